// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Image2D keeps the format and size of the lcdui Image it was made from.
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {

    // The M3G image formats run from ALPHA (96) to RGBA (100).
    private static final int ALPHA = 96;
    public static final int RGB = 99;
    public static final int RGBA = 100;

    private final int format;
    private final int width;
    private final int height;

    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        if (format < ALPHA || format > RGBA) {
            throw new IllegalArgumentException("unknown image format " + format);
        }
        if (!(image instanceof Image)) {
            throw new IllegalArgumentException("image must be a javax.microedition.lcdui.Image");
        }
        this.format = format;
        this.width = ((Image) image).getWidth();
        this.height = ((Image) image).getHeight();
    }
}
