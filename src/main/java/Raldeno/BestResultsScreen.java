/*
 * Shows the top five online results for one track at a time. The constructor and each key or tap
 * call requestResults, which sets the loading state and sends a request carrying the track index.
 * The request later calls markFailed or onResultsLoaded, which switch to the error or loaded state
 * and, on success, refill the two parallel vectors. paint draws the track header plus five ranked
 * rows, a blinking loading line or an error line, depending on state.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class BestResultsScreen extends BaseScreen implements ResultListener {
    // 0 = loading, 1 = loaded, -1 = error
    private int state = 0;
    /**
     * Names and scores are parallel: paint reads index i from both and uses an entry only when
     * both vectors hold it.
     */
    private Vector playerNames = new Vector();
    private Vector scores = new Vector();

    /**
     * Index into MedalNames.trackKeys, kept within 0..length-1 by handleKey and sent as track_id.
     */
    private int                     trackIndex                = 0;

    public BestResultsScreen() {
        setSoftKeys(null, GameAssets.sbBackImage);
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_BEST_RESULTS")));
        requestResults();
    }

    /**
     * Layout uses sixteenths of the screen width: at 240 pixels a column is 15, so ranks sit at
     * x=30, names at 105, and scores and the arrow at 195.
     */
    public final void paint(Graphics g) {
        int column = Application.screenWidth / 16;
        int labelWidth = BaseScreen.textWidth(Application.texts.getString(OptionsScreen.language, "ID_TRACK_NAME"), 0);
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_TRACK_NAME"), column * 2, top, Graphics.LEFT | Graphics.VCENTER, 0);
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[trackIndex]), column * 2 + labelWidth, top, Graphics.LEFT | Graphics.VCENTER, 0);
        g.drawImage(GameAssets.lapArrowImages[(int) time % 2], column * 13, top, Graphics.LEFT | Graphics.VCENTER);
        int y = Application.font.getHeight() + top;
        g.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.VCENTER);
        if (state == 1) {
            y += 13;
            int lineHeight = Application.font.getHeight();
            for (int i = 0; i < 5; i++) {
                BaseScreen.drawText(g, Application.font.convert(new StringBuffer().append(i + 1).append(".").toString()), column * 2, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                // Five rows are always drawn; ranks past the loaded entries show "..." in both
                // columns.
                if ((i < playerNames.size()) && (i < scores.size())) {
                    BaseScreen.drawText(g, Application.font.convert((String) playerNames.elementAt(i)), column * 7, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                    BaseScreen.drawText(g, Application.font.convert((String) scores.elementAt(i)), column * 13, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                } else {
                    BaseScreen.drawText(g, Application.font.convert("..."), column * 7, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                    BaseScreen.drawText(g, Application.font.convert("..."), column * 13, y + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER, 0);
                }
            }
            return;
        }
        if (state == 0) {
            // The loading text blinks: it is drawn only while the integer part of time is
            // even.
            if ((int) time % 2 == 0) {
                BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_RETRIVAL"), Application.screenWidth >> 1, top + (GameConstants.lineHeight >> 1), Graphics.HCENTER | Graphics.VCENTER, 0);
            }
            return;
        }
        // Reached only when state is neither 1 nor 0, that is, after markFailed or a rejected
        // response.
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_ERROR"), Application.screenWidth >> 1, top + (GameConstants.lineHeight >> 1), Graphics.HCENTER | Graphics.VCENTER, 0);
    }

    protected final void onConfirm() {}

    public final void initialize() {}

    protected final void onKeyReleased(int keyCode) {}

    public final void update(float dt) {
        // time grows three units per second, so (int) time % 2 flips about every third of a
        // second, driving the arrow frame and the blinking text.
        time += dt * 3.0F;
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new RecordsMenu());
    }

    /**
     * Any key reaches requestResults, not only LEFT and RIGHT. Wrapping handles single steps: with
     * four tracks, LEFT at 0 gives -1 and becomes 3, and RIGHT at 3 gives 4 and becomes 0.
     */
    protected final void handleKey(int keyCode) {
        switch (Application.canvas.getGameAction(keyCode)) {
            case Canvas.LEFT:
                trackIndex--;
                break;
            case Canvas.RIGHT:
                trackIndex++;
                break;
        }
        if (trackIndex < 0) {
            trackIndex = MedalNames.trackKeys.length - 1;
        }
        if (trackIndex == MedalNames.trackKeys.length) {
            trackIndex = 0;
        }
        requestResults();
    }

    private void requestResults() {
        // Resetting to 0 makes paint show the loading text until a callback sets 1 or -1.
        state = 0;
        ResultsRequest request = new ResultsRequest("SeesionLess", OptionsScreen.netResultsUrl, "gocarts/best.do");
        request.addParam("track_id", new StringBuffer().append("").append(trackIndex).toString());
        request.send(this);
    }

    public final void markFailed() {
        state = -1;
    }

    public final void onResultsLoaded(NetResponse response) {
        playerNames.removeAllElements();
        scores.removeAllElements();
        // Null rows skip filling and still yield state 1, so all five rows show placeholders; a
        // false result from fillTables sets the error state instead.
        if ((response.rows != null) && !GraphicsUtil.fillTables(playerNames, scores, response.rows)) {
            state = -1;
            return;
        }
        state = 1;
    }

    public final void onPointer(PointerEvent event) {
        super.onPointer(event);
        // Acts on release only: taps left of 13/16 of the width go to the previous track, others
        // to the next; at 240 pixels the split is x=195, where the arrow is drawn.
        if (!event.pressed) {
            if (event.x < 13 * Application.screenWidth / 16) {
                handleKey(Application.canvas.getKeyCode(Canvas.LEFT));
            } else {
                handleKey(Application.canvas.getKeyCode(Canvas.RIGHT));
            }
        }
    }
}
