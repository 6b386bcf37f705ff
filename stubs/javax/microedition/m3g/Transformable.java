// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Transformable keeps the translation set on it.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {

    private float tx;
    private float ty;
    private float tz;

    public void getTranslation(float[] xyz) {
        if (xyz.length < 3) {
            throw new IllegalArgumentException("translation needs an array of at least 3 floats");
        }
        xyz[0] = tx;
        xyz[1] = ty;
        xyz[2] = tz;
    }

    public void setTranslation(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }
}
