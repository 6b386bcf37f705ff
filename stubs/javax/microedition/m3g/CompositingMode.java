// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// CompositingMode keeps its blending mode and depth flags.
package javax.microedition.m3g;

public class CompositingMode extends Object3D {

    // The M3G blending modes run from ALPHA (64) to REPLACE (68).
    public static final int ALPHA = 64;
    private static final int REPLACE = 68;

    private int blending = REPLACE;
    private boolean depthTest = true;
    private boolean depthWrite = true;

    public void setBlending(int mode) {
        if (mode < ALPHA || mode > REPLACE) {
            throw new IllegalArgumentException("unknown blending mode " + mode);
        }
        blending = mode;
    }

    public void setDepthTestEnable(boolean enable) {
        depthTest = enable;
    }

    public void setDepthWriteEnable(boolean enable) {
        depthWrite = enable;
    }
}
