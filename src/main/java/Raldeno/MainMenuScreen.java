/*
 * Sets the canvas state to MENUS on construction, and HelpScreen's OK checks that state to return
 * here rather than to the pause menu. Keys and pointer taps both change the static selected index.
 * paint reads that index on each frame to choose the large picture, its caption and the raised
 * small picture. onConfirm maps the index to the next screen.
 */
package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu: six entries, one large picture at a time with the small pictures in a row below;
 * left and right step through them with wrap-around, select opens the entry.
 */
public final class MainMenuScreen extends BaseScreen {
    /**
     * Caption keys, indexed by selected together with mainMenuImages and smallMenuImages, so their
     * order must match onConfirm's cases.
     */
    private static String[] keys = {"ID_PLAY", "ID_STATISTICS", "ID_OPTIONS", "ID_HELP", "ID_CREDITS", "ID_EXIT"};
    /** Static, so coming back to the menu keeps the entry last used. */
    private static int selected = 0;

    public MainMenuScreen() {
        Application.canvas.state = AppCanvas.MENUS;
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "GAME_TITLE")));
        setSoftKeys(GameAssets.sbOkImage, null);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), null);
    }

    public final void paint(Graphics g) {
        // The picture's centre is 20 px above the content centre, which leaves room below for the
        // caption and the row of small pictures; onPointer repeats this formula, so the two must
        // stay in step.
        int centerY = top + contentHeight / 2 - 20;
        g.drawImage(GameAssets.mainMenuImages[selected], width / 2, centerY, Graphics.HCENTER | Graphics.VCENTER);
        // The arrows swing outward and back by up to 4 px, following sin(4·time).
        int dx = (int) (4.0D * Math.sin(4.0F * time));
        int half = GameAssets.mainMenuImages[selected].getWidth() / 2;
        g.drawImage(GameAssets.mainMenuArrowImages[0], width / 2 - half - 8 - dx, centerY, Graphics.RIGHT | Graphics.VCENTER);
        g.drawImage(GameAssets.mainMenuArrowImages[1], width / 2 + half + 8 + dx, centerY, Graphics.LEFT | Graphics.VCENTER);
        int y = centerY + GameAssets.mainMenuImages[selected].getHeight() / 2 + 4;
        drawText(g, Application.texts.getString(OptionsScreen.language, keys[selected]), width / 2, y, Graphics.HCENTER | Graphics.TOP, 0);
        y += Application.font.getHeight() + 4;
        // The width is cut into six equal slots: width 240 gives step 40, so picture i is centred
        // at 40·i+20, and the selected one sits 4 px higher.
        int step = width / 6;
        for (int i = 0; i < 6; i++) {
            g.drawImage(GameAssets.smallMenuImages[i], step * i + step / 2, y + (i == selected ? 0 : 4), Graphics.HCENTER | Graphics.TOP);
        }
    }

    protected final void handleKey(int keyCode) {
        switch (Application.canvas.getGameAction(keyCode)) {
            case Canvas.LEFT:
                // Adding 5 modulo 6 steps back with wrap-around, so 0 becomes 5.
                selected = (selected + 5) % 6;
                break;
            case Canvas.RIGHT:
                selected = (selected + 1) % 6;
                break;
            case Canvas.FIRE:
                onConfirm();
                break;
        }
    }

    /** A tap on a small picture selects its entry; a tap on the large one opens it. */
    public final void onPointer(PointerEvent event) {
        super.onPointer(event);
        if (event.consumed || !event.pressed) {
            return;
        }
        int centerY = top + contentHeight / 2 - 20;
        // Half the large picture's height, measured from the same centre as in paint.
        int half = GameAssets.mainMenuImages[selected].getHeight() / 2;
        // Taps below the picture and caption fall in the small-picture row, and x·6/width picks
        // the slot: x=130 on width 240 gives 3; min keeps a tap at x equal to width from giving 6.
        if (event.y > centerY + half + Application.font.getHeight() + 8) {
            selected = Math.min(5, event.x * 6 / width);
        } else if (event.y > centerY - half && event.y < centerY + half) {
            onConfirm();
        }
    }

    protected final void onConfirm() {
        switch (selected) {
            case 0:
                Application.getScreenManager().show(new GameModeMenu());
                break;
            case 1:
                Application.getScreenManager().show(new SelectionScreen());
                break;
            case 2:
                Application.getScreenManager().show(new OptionsScreen());
                break;
            case 3:
                Application.getScreenManager().show(new HelpScreen());
                break;
            case 4:
                Application.getScreenManager().show(new CreditsScreen());
                break;
            // Index 5 and any other value end the application.
            default:
                Application.getInstance().exit();
                break;
        }
    }
}
