package Raldeno;

import java.util.Vector;

/**
 * The record queues of the linked two-player mode (mode 4): records to send and records received,
 * which dispatch hands to the current view each frame. No transport exists on this host, so
 * outgoing records are only queued and counted, and nothing calls receive.
 */
public final class CommandQueue {
    public Vector incoming = new Vector();
    private Vector outgoing = new Vector();
    public int receivedTotal = 0;
    public int sentTotal = 0;
    public int loopCount = 0;

    public final void send(SaveRecord record) {
        outgoing.addElement(record);
        sentTotal++;
    }

    public final void post(Command command) {
        send(command);
    }

    public final void receive(SaveRecord record) {
        incoming.addElement(record);
        receivedTotal++;
    }

    /** Hands every received record to view.onRecord, oldest first, and empties the queue. */
    public final void dispatch(GameView view) {
        loopCount++;
        Vector records = incoming;
        incoming = new Vector();
        for (int i = 0; i < records.size(); i++) {
            view.onRecord((SaveRecord) records.elementAt(i));
        }
    }

    public final int getOutgoingCount() {
        return outgoing.size();
    }
}
