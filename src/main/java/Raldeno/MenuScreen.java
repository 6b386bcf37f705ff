package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Text screen: the text is split into lines at each "+" and wrapped to the screen width. A
 * scrollable screen moves the text a line at a time with up and down.
 */
public class MenuScreen extends BaseScreen {
    private Vector lines = new Vector();
    private boolean centered = false;
    private int firstLine = 0;

    public MenuScreen(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void initialize() {
        super.initialize();
        lines = new Vector();
        firstLine = 0;
    }

    public final void setText(String text) {
        lines = GraphicsUtil.wrapText(text, "+", contentWidth - 2 * GameConstants.padding, 0);
        firstLine = 0;
    }

    /** Centres the text block vertically in the content area instead of starting at its top. */
    public final void useTextLayout() {
        centered = true;
    }

    public void paint(Graphics g) {
        int lineHeight = Application.font.getHeight();
        int visible = contentHeight / lineHeight;
        int y = top + offsetY;
        if (centered && lines.size() < visible) {
            y += (contentHeight - lines.size() * lineHeight) / 2;
        }
        for (int i = firstLine; i < lines.size() && i < firstLine + visible; i++) {
            drawText(g, (String) lines.elementAt(i), offsetX + contentWidth / 2, y, Graphics.HCENTER | Graphics.TOP, 0);
            y += lineHeight;
        }
    }

    protected void handleKey(int keyCode) {
        if (!scrollable) {
            return;
        }
        int action = Application.canvas.getGameAction(keyCode);
        if (action == Canvas.UP && firstLine > 0) {
            firstLine--;
        } else if (action == Canvas.DOWN && firstLine < lines.size() - contentHeight / Application.font.getHeight()) {
            firstLine++;
        }
    }
}
