package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the five best network results for one track. `state` decides what paint draws, and every
 * track change resets it to loading.
 */
public final class BestResultsScreen extends BaseScreen implements ResultListener {
    // 0 = loading, 1 = loaded, -1 = error
    private int state = 0;
    private Vector playerNames = new Vector();
    private Vector scores = new Vector();

    private int                     trackIndex                = 0;

    public BestResultsScreen() {
        setSoftKeys(null, GameAssets.sbBackImage);
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_BEST_RESULTS")));
        requestResults();
    }

    public final void paint(Graphics g) {
        int i0 = Application.screenWidth / 16;
        int i2 = BaseScreen.textWidth(Application.texts.getString(OptionsScreen.language, "ID_TRACK_NAME"), 0);
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_TRACK_NAME"), i0 * 2, top, 6, 0);
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[trackIndex]), i0 * 2 + i2, top, 6, 0);
        g.drawImage(GameAssets.lapArrowImages[(int) time % 2], i0 * 13, top, 6);
        int i3 = Application.font.getHeight() + top;
        g.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, i3, 3);
        if (state == 1) {
            i3 += 13;
            int i4 = Application.font.getHeight();
            // Always draws five rows. A row without both a name and a score shows "..."
            // placeholders, so a short or uneven reply still fills the table.
            for (int i5 = 0; i5 < 5; i5++) {
                int i6 = i5;
                BaseScreen.drawText(g, Application.font.convert(new StringBuffer().append(i6 + 1).append(".").toString()), i0 * 2, i3 + i6 * i4, 3, 0);
                if ((i6 < playerNames.size()) && (i6 < scores.size())) {
                    BaseScreen.drawText(g, Application.font.convert((String) playerNames.elementAt(i6)), i0 * 7, i3 + i6 * i4, 3, 0);
                    BaseScreen.drawText(g, Application.font.convert((String) scores.elementAt(i6)), i0 * 13, i3 + i6 * i4, 3, 0);
                } else {
                    BaseScreen.drawText(g, Application.font.convert("..."), i0 * 7, i3 + i6 * i4, 3, 0);
                    BaseScreen.drawText(g, Application.font.convert("..."), i0 * 13, i3 + i6 * i4, 3, 0);
                }
            }
            return;
        }
        if (state == 0) {
            // The loading text blinks: it is drawn only while the integer part of time is
            // even.
            if ((int) time % 2 == 0) {
                BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_RETRIVAL"), Application.screenWidth >> 1, top + (GameConstants.lineHeight >> 1), 3, 0);
            }
            return;
        }
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_ERROR"), Application.screenWidth >> 1, top + (GameConstants.lineHeight >> 1), 3, 0);
    }

    protected final void onConfirm() {}

    public final void initialize() {}

    protected final void onKeyReleased(int p0) {}

    public final void update(float p0) {
        time += p0 * 3.0F;
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new RecordsMenu());
    }

    protected final void handleKey(int p0) {
        switch (Application.canvas.getGameAction(p0)) {
            case 2:
                trackIndex--;
                break;
            case 5:
                trackIndex++;
                break;
        }
        // The index wraps both ways. With four tracks, stepping left from 0 gives 3 and stepping
        // right from 3 gives 0.
        if (trackIndex < 0) {
            trackIndex = MedalNames.trackKeys.length - 1;
        }
        if (trackIndex == MedalNames.trackKeys.length) {
            trackIndex = 0;
        }
        requestResults();
    }

    private void requestResults() {
        state = 0;
        ResultsRequest request = new ResultsRequest("SeesionLess", OptionsScreen.netResultsUrl, "gocarts/best.do");
        // The track index is sent as a plain decimal string, e.g. "2".
        request.addParam("track_id", new StringBuffer().append("").append(trackIndex).toString());
        request.send(this);
    }

    public final void markFailed() {
        state = -1;
    }

    public final void onResultsLoaded(NetResponse p0) {
        // Both tables are cleared first. A null `rows` therefore counts as loaded with no entries,
        // and all five rows show "...".
        playerNames.removeAllElements();
        scores.removeAllElements();
        if ((p0.rows != null) && !GraphicsUtil.fillTables(playerNames, scores, p0.rows)) {
            state = -1;
            return;
        }
        state = 1;
    }

    public final void onPointer(PointerEvent p0) {
        super.onPointer(p0);
        if (!p0.pressed) {
            // A release in the left 13/16 of the screen steps back a track, and the right strip
            // steps forward. On a 240-pixel screen the split is at x = 195, where the arrow is
            // drawn.
            if (p0.x < 13 * Application.screenWidth / 16) {
                handleKey(Application.canvas.getKeyCode(2));
            } else {
                handleKey(Application.canvas.getKeyCode(5));
            }
        }
    }
}
