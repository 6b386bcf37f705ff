package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Soft key images in the bottom corners. hitTest answers 1 for the left key, 0 for the right key
 * and -1 for neither; a key without an image is not hit.
 */
public final class SoftKeys {
    public static void draw(Graphics g, Image left, Image right) {
        if (left != null) {
            g.drawImage(left, 0, Application.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (right != null) {
            g.drawImage(right, Application.screenWidth, Application.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /** The race's pause key, drawn in the right corner only while shown is set. */
    public static void paint(Graphics g, Image image, boolean shown) {
        if (shown) {
            draw(g, null, image);
        }
    }

    public static int hitTest(int x, int y, Image left, Image right) {
        if (left != null && x < left.getWidth() && y > Application.screenHeight - left.getHeight()) {
            return 1;
        }
        if (right != null && x > Application.screenWidth - right.getWidth() && y > Application.screenHeight - right.getHeight()) {
            return 0;
        }
        return -1;
    }

    static int width(Image image) {
        return image == null ? 0 : image.getWidth();
    }
}
