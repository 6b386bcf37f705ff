/*
 * Shows the next player's number and the track name, centred, with an OK soft key. Pressing the
 * confirm key or touching the left soft key asks the game to switch to a new RaceController. The
 * lifecycle, update and record hooks are empty, so the view keeps only the two ints given at
 * construction.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * Hot seat: between turns, names the next player and the track; OK starts that player's race.
 */
public final class NextPlayerView implements GameView {
    private int track;
    private int player;

    public NextPlayerView(int track, int player) {
        this.track = track;
        this.player = player;
    }

    public final void enter() {
    }

    public final void exit() {
    }

    public final void update(float delta) {
    }

    public final void onRecord(SaveRecord record) {
    }

    public final void paint(Graphics g) {
        // The first line starts a third of the way down the screen, and the track name sits two
        // font heights below it.
        int y = Application.screenHeight / 3;
        // The player number is appended after a space, so player 2 gives the default-player label
        // followed by " 2", passed through the font's convert.
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_DEFAULT_PLAYER") + Application.font.convert(" " + player), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 0);
        y += Application.font.getHeight() * 2;
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[track]), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 0);
        SoftKeys.draw(g, GameAssets.sbOkImage, null);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == Application.confirmKey) {
            Application.getGame().setView(new RaceController());
        }
    }

    public final boolean pointerPressed(int x, int y) {
        // Only the left key has an image here, so hitTest can return only 1 or -1, and any other
        // touch is reported as not handled.
        if (SoftKeys.hitTest(x, y, GameAssets.sbOkImage, null) == 1) {
            keyPressed(Application.confirmKey);
            return true;
        }
        return false;
    }
}
