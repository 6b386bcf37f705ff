package Raldeno;

/**
 * Sends a career race result to the results server and keeps the reply, the track's best five
 * rows, for OnlineRankingView. Only the last submit counts.
 */
public final class OnlineScores implements ResultListener {
    /** The track of the last submit. */
    public volatile int track = -1;
    /** 0 = waiting for the reply, 1 = loaded, -1 = failed. */
    public volatile int state = 0;
    /** The rows of the last OK reply, "name;time"; null when it had none. */
    public volatile String[] rows;

    public final void submit(int track, String name, long time) {
        this.track = track;
        rows = null;
        state = 0;
        send("gocarts/submit.do", track, name, time, this);
    }

    /** Sends one result to the server's path; a player without a name sends the default name. */
    static void send(String path, int track, String name, long time, ResultListener listener) {
        if (name == null || name.length() == 0) {
            name = Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        }
        ResultsRequest request = new ResultsRequest("SeesionLess", OptionsScreen.netResultsUrl, path);
        request.addParam("track_id", String.valueOf(track));
        request.addParam("name", name);
        request.addParam("time", String.valueOf(time));
        request.send(listener);
    }

    public final void onResultsLoaded(NetResponse response) {
        rows = response.rows;
        state = 1;
    }

    public final void markFailed() {
        rows = null;
        state = -1;
    }
}
