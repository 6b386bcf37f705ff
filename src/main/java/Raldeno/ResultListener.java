package Raldeno;

/**
 * Receives the outcome of a ResultsRequest. Both methods are called on the request's own thread,
 * so an implementation only sets fields that its paint or update reads.
 */
public interface ResultListener {
    /** The server answered OK; the rows of the reply are in response.rows. */
    public void onResultsLoaded(NetResponse response);

    /** The request failed: no connection, a status other than 200, or an ERROR reply. */
    public void markFailed();
}
