package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * A screen's title, drawn centred in the title bar.
 */
public final class MenuItem extends DrawableItem {
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public final void paint(Graphics graphics, int x, int y, int width, int type) {
        BaseScreen.drawText(graphics, text, x + width / 2, y, Graphics.HCENTER | Graphics.TOP, 0);
    }
}
