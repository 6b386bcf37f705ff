// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Camera keeps its perspective projection settings.
package javax.microedition.m3g;

public class Camera extends Node {

    private float fovy;
    private float aspectRatio;
    private float near;
    private float far;

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        if (fovy <= 0.0f || fovy >= 180.0f || aspectRatio <= 0.0f
                || near <= 0.0f || far <= 0.0f || near == far) {
            throw new IllegalArgumentException("bad perspective: fovy " + fovy + ", aspect "
                    + aspectRatio + ", near " + near + ", far " + far);
        }
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}
