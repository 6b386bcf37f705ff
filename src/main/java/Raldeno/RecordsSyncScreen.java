package Raldeno;

/**
 * Uploads every local best time to the results server, one request after the other, and shows
 * how far it got: sending, then the number of records sent or the error text. OK and back both
 * return to the records menu.
 */
public final class RecordsSyncScreen extends MenuScreen implements ResultListener {
    private int[] tracks = new int[18];
    private long[] times = new long[18];
    private int count = 0;
    private int sent = 0;
    /** Set by the network thread; update copies it to the screen text when it changes. */
    private volatile String status;
    private String shown;

    public RecordsSyncScreen(boolean scrollable) {
        super(scrollable);
        initialize();
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "RECORDS_SYNCHRONIZE")));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
        for (int t = 0; t < 18; t++) {
            long time = Application.bestTimes.getTrackTime(t);
            if (time > 0) {
                tracks[count] = t;
                times[count] = time;
                count++;
            }
        }
        status = Application.texts.getString(OptionsScreen.language, "RECORDS_SYNC_SENDING");
        sendNext();
    }

    /** Sends the next record, or shows the done text once all have been stored. */
    private void sendNext() {
        if (sent == count) {
            status = new StringBuffer().append(Application.texts.getString(OptionsScreen.language, "RECORDS_SYNC_DONE")).append(' ').append(count).toString();
            return;
        }
        OnlineScores.send("gocarts/upload.do", tracks[sent], NameEntryScreen.playerName, times[sent], this);
    }

    public final void onResultsLoaded(NetResponse response) {
        sent++;
        sendNext();
    }

    public final void markFailed() {
        status = Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_ERROR");
    }

    public final void update(float dt) {
        super.update(dt);
        String text = status;
        if (text != shown) {
            shown = text;
            setText(text);
        }
    }

    protected final void onConfirm() {
        Application.getScreenManager().show(new RecordsMenu());
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new RecordsMenu());
    }
}
