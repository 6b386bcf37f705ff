package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every menu screen: a title bar on top, the content area below it and the soft key bar
 * (18 px) at the bottom. The canvas hands keys and pointer events to the screen on show.
 */
public abstract class BaseScreen {
    /** Seconds since the screen was set up; drives the blinking and wobbling. */
    protected float time = 0.0F;
    /** Top of the content area, below the title bar. */
    protected int top;
    protected int width;
    protected int height;
    protected int offsetX;
    protected int offsetY;
    protected int contentWidth;
    protected int contentHeight;
    protected boolean scrollable;
    /** 1: the fire key confirms, as the left soft key does, before the screen sees it. */
    protected int selectionMode = 0;
    /** 1 draws headerImage above the soft key bar, 2 draws it at the right of the title bar. */
    protected int layoutStyle = 0;
    protected Image headerImage;
    private MenuItem title;
    private Image leftSoftKey;
    private Image rightSoftKey;
    private String leftLabel;
    private String rightLabel;

    public BaseScreen() {
        width = Application.screenWidth;
        top = GameConstants.rowHeight;
        height = Application.screenHeight - top - 18;
        resetLayout();
    }

    public abstract void paint(Graphics graphics);

    public void update(float dt) {
        time += dt;
    }

    /** Puts the content area back to the whole space between the title and the soft keys. */
    public void resetLayout() {
        offsetX = 0;
        offsetY = 0;
        contentWidth = width;
        contentHeight = height;
    }

    public void initialize() {
        time = 0.0F;
        resetLayout();
    }

    protected void onConfirm() {
    }

    protected void onCancel() {
    }

    protected void handleKey(int keyCode) {
    }

    protected void onKeyReleased(int keyCode) {
    }

    /** Called each time the screen is shown, for screens whose soft keys differ when shown again. */
    protected void refreshSoftKeys() {
    }

    /** A press on a soft key acts as that key and consumes the event. */
    public void onPointer(PointerEvent event) {
        if (!event.pressed) {
            return;
        }
        int hit = SoftKeys.hitTest(event.x, event.y, leftSoftKey, rightSoftKey);
        if (hit == 1) {
            event.consumed = true;
            onConfirm();
        } else if (hit == 0) {
            event.consumed = true;
            onCancel();
        }
    }

    /** Left soft key confirms, right soft key cancels; every other key goes to handleKey. */
    public final void keyPressed(int keyCode) {
        if (keyCode == Application.softKeyLeft && leftSoftKey != null) {
            onConfirm();
        } else if (keyCode == Application.softKeyRight && rightSoftKey != null) {
            onCancel();
        } else if (selectionMode == 1 && Application.canvas.getGameAction(keyCode) == Canvas.FIRE) {
            onConfirm();
        } else {
            handleKey(keyCode);
        }
    }

    public final void setTitle(MenuItem item) {
        title = item;
    }

    public final void setSoftKeys(Image left, Image right) {
        leftSoftKey = left;
        rightSoftKey = right;
    }

    public final void setSoftKeyLabels(String left, String right) {
        leftLabel = left;
        rightLabel = right;
    }

    /** Background, title bar, the screen's own content, then the soft key bar. */
    public final void drawScreen(Graphics g) {
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
        if (GameAssets.menuBackgroundImage != null) {
            g.drawImage(GameAssets.menuBackgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        if (GameAssets.topBackgroundImage != null) {
            g.drawImage(GameAssets.topBackgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        if (title != null) {
            title.paint(g, 0, (top - Application.font.getHeight()) / 2, Application.screenWidth, 1);
        }
        if (headerImage != null && layoutStyle == 2) {
            g.drawImage(headerImage, Application.screenWidth, top / 2, Graphics.RIGHT | Graphics.VCENTER);
        }
        paint(g);
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        if (headerImage != null && layoutStyle == 1) {
            g.drawImage(headerImage, Application.screenWidth / 2, Application.screenHeight - 18, Graphics.HCENTER | Graphics.BOTTOM);
        }
        SoftKeys.draw(g, leftSoftKey, rightSoftKey);
        int y = Application.screenHeight - 9 - Application.smallFont.getHeight() / 2;
        if (leftLabel != null) {
            drawText(g, leftLabel, SoftKeys.width(leftSoftKey) + 2, y, Graphics.LEFT | Graphics.TOP, 2);
        }
        if (rightLabel != null) {
            drawText(g, rightLabel, Application.screenWidth - SoftKeys.width(rightSoftKey) - 2, y, Graphics.RIGHT | Graphics.TOP, 2);
        }
    }

    /** fontIndex 2 uses the small font, any other value the main font. */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int fontIndex) {
        if (text == null) {
            return;
        }
        TextFont font = fontIndex == 2 ? Application.smallFont : Application.font;
        font.draw(g, text, x, y, anchor);
    }

    public static int textWidth(String text, int fontIndex) {
        TextFont font = fontIndex == 2 ? Application.smallFont : Application.font;
        return font.stringWidth(text);
    }
}
