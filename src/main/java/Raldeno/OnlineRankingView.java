/*
 * enter resets the state and checks Application.onlineScores at once. While state stays 0, update
 * checks again every frame, and takeReply copies the reply's rows into names and scores through
 * GraphicsUtil.fillTables. paint draws the track header and a divider, then, by state, five
 * ranking rows, a blinking waiting text or an error text. While the game is paused, paint and
 * keyPressed return early, and confirm leaves to the menu.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * After a career race: the track's five best online results, as the results server answered the
 * race's submit (Application.onlineScores). OK goes back to the menu.
 */
public final class OnlineRankingView implements GameView {
    private Vector names = new Vector();
    private Vector scores = new Vector();
    // 0 = waiting for the reply, 1 = loaded, -1 = error
    private int state = 0;
    private float time = 0.0F;

    public final void enter() {
        state = 0;
        time = 0.0F;
        takeReply();
    }

    public final void exit() {
    }

    /** The reply may arrive while the view shows, so it is looked for every frame until it has. */
    public final void update(float delta) {
        // time grows by three times each frame's delta and drives only the loading text's blink.
        time += delta * 3.0F;
        if (state == 0) {
            takeReply();
        }
    }

    private void takeReply() {
        OnlineScores online = Application.onlineScores;
        // An OnlineScores state of 0 leaves this view at 0, so the next update looks again.
        if (online.state == -1) {
            state = -1;
        } else if (online.state == 1) {
            // Clearing first stops a later fill from adding to rows already taken.
            names.removeAllElements();
            scores.removeAllElements();
            String[] rows = online.rows;
            // Null rows count as loaded with no entries, so all five lines show "...". A false
            // result from fillTables gives the error state.
            state = (rows != null && !GraphicsUtil.fillTables(names, scores, rows)) ? -1 : 1;
        }
    }

    public final void paint(Graphics g) {
        if (Application.getGame().isPaused()) return;
        int column = Application.screenWidth / 16;
        int y = GameConstants.rowHeight;
        String label = Application.texts.getString(OptionsScreen.language, "ID_TRACK_NAME");
        BaseScreen.drawText(g, label, column * 2, y, Graphics.LEFT | Graphics.VCENTER, 0);
        // The track name starts where the label ends, at the label's x plus its text width.
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[Application.onlineScores.track]), column * 2 + BaseScreen.textWidth(label, 0), y, Graphics.LEFT | Graphics.VCENTER, 0);
        y += Application.font.getHeight();
        g.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.VCENTER);
        if (state == 1) {
            // Five rows as in BestResultsScreen; a missing row shows "...".
            y += 13;
            int lineHeight = Application.font.getHeight();
            for (int i = 0; i < 5; i++) {
                BaseScreen.drawText(g, Application.font.convert((i + 1) + "."), column * 2, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                // A row counts only when both vectors reach index i, so vectors of different
                // lengths are never read past the shorter one.
                String name = i < names.size() && i < scores.size() ? (String) names.elementAt(i) : "...";
                String score = i < names.size() && i < scores.size() ? (String) scores.elementAt(i) : "...";
                BaseScreen.drawText(g, Application.font.convert(name), column * 7, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                BaseScreen.drawText(g, Application.font.convert(score), column * 13, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
            }
        } else if (state == 0) {
            // The loading text blinks like BestResultsScreen's.
            if ((int) time % 2 == 0) {
                // The text shows while the integer part of time is even. For example, time 1.4
                // truncates to 1 and hides it, and time 2.1 shows it again.
                BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_RETRIVAL"), Application.screenWidth >> 1, y + (GameConstants.lineHeight >> 1), Graphics.HCENTER | Graphics.VCENTER, 0);
            }
        } else {
            BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_ERROR"), Application.screenWidth >> 1, y + (GameConstants.lineHeight >> 1), Graphics.HCENTER | Graphics.VCENTER, 0);
        }
        SoftKeys.draw(g, GameAssets.sbOkImage, null);
    }

    public final void keyPressed(int keyCode) {
        if (Application.getGame().isPaused()) return;
        if (keyCode == Application.confirmKey) {
            Application.getGame().exitToMenu();
        }
    }

    public final void onRecord(SaveRecord record) {
    }

    public final boolean pointerPressed(int x, int y) {
        int result;
        if ((result = SoftKeys.hitTest(x, y, GameAssets.sbOkImage, null)) == 0) {
            keyPressed(Application.cancelKey);
            return true;
        }
        // The left soft key acts as confirm. keyPressed then ignores it while the game is paused,
        // but the touch is still reported as handled.
        if (result == 1) {
            keyPressed(Application.confirmKey);
            return true;
        }
        return false;
    }
}
