// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Texture2D keeps the image it was made from.
package javax.microedition.m3g;

public class Texture2D extends Transformable {

    private final Image2D image;

    public Texture2D(Image2D image) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        this.image = image;
    }
}
