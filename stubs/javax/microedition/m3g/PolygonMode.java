// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// PolygonMode keeps its culling mode and perspective correction flag.
package javax.microedition.m3g;

public class PolygonMode extends Object3D {

    // The M3G culling modes: CULL_BACK (160), CULL_FRONT (161), CULL_NONE (162).
    private static final int CULL_BACK = 160;
    public static final int CULL_NONE = 162;

    private int culling = CULL_BACK;
    private boolean perspectiveCorrection;

    public void setCulling(int mode) {
        if (mode < CULL_BACK || mode > CULL_NONE) {
            throw new IllegalArgumentException("unknown culling mode " + mode);
        }
        culling = mode;
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
        perspectiveCorrection = enable;
    }
}
