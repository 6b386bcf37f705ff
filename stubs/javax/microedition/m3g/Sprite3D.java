// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Sprite3D keeps its image, appearance and alpha factor.
package javax.microedition.m3g;

public class Sprite3D extends Node {

    private final boolean scaled;
    private final Image2D image;
    private final Appearance appearance;
    private float alphaFactor = 1.0f;

    public Sprite3D(boolean scaled, Image2D image, Appearance appearance) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        this.scaled = scaled;
        this.image = image;
        this.appearance = appearance;
    }

    public void setAlphaFactor(float alphaFactor) {
        if (alphaFactor < 0.0f || alphaFactor > 1.0f) {
            throw new IllegalArgumentException("alpha factor must be in [0, 1]: " + alphaFactor);
        }
        this.alphaFactor = alphaFactor;
    }
}
