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
        if (name == null || name.length() == 0) {
            name = Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        }
        this.track = track;
        rows = null;
        state = 0;
        ResultsRequest request = new ResultsRequest("SeesionLess", OptionsScreen.netResultsUrl, "gocarts/submit.do");
        request.addParam("track_id", String.valueOf(track));
        request.addParam("name", name);
        request.addParam("time", String.valueOf(time));
        request.send(this);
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
