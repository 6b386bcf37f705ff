package Raldeno;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn with one of the phone's fonts in one colour. Texts are converted to the characters
 * the font can show before drawing; the text file's 16-bit codes are decoded to characters.
 */
public final class TextFont {
    private Font font;
    private int color;

    public TextFont(int size, int color) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size);
        this.color = color;
    }

    public final int getHeight() {
        return font.getHeight();
    }

    /** Characters outside Latin-1, which the phone font lacks, become '?'. */
    public final String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 255) {
                chars[i] = '?';
            }
        }
        return new String(chars);
    }

    /** The text file stores UTF-16 code units. */
    public final int decode(int code) {
        return code & 0xFFFF;
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /** Anchors as in lcdui; VCENTER (2), which drawString lacks, centres on the line height. */
    public final void draw(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= font.getHeight() / 2;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        g.drawString(text, x, y, anchor);
    }
}
