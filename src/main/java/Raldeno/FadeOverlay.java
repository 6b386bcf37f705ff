/*
 * Paints a screen-sized black layer whose opacity is set by setLevel, drawn one row at a time.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * Darkens the whole screen with translucent black; level n gives alpha n * 64 - 1.
 */
public final class FadeOverlay {
    private static int alpha = 0;
    private static int[] row = new int[0];

    public static void setLevel(int level) {
        // For example, level 2 gives 127, level 0 gives -1 and is clamped to 0, and level 4 or
        // more clamps to 255.
        alpha = level * 64 - 1;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
    }

    public static void paint(Graphics g) {
        int width = Application.screenWidth;
        // The row buffer is reused and is only reallocated when the screen width changes.
        if (row.length != width) {
            row = new int[width];
        }
        int color = alpha << 24;
        for (int i = 0; i < width; i++) {
            row[i] = color;
        }
        for (int y = 0; y < Application.screenHeight; y++) {
            // processAlpha is true, so the alpha byte blends the black over what is already drawn.
            g.drawRGB(row, 0, width, 0, y, width, 1, true);
        }
    }
}
