package Raldeno;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Best total race time per track in milliseconds, 0 for none yet, kept in one record of the
 * store "BestResults".
 */
public final class BestTimes {
    private long[] times = new long[18];

    public final long getTrackTime(int track) {
        return times[track];
    }

    /** Keeps the time when the track has none yet or it is strictly faster, and saves it. */
    public final void submit(int track, long time) {
        if (times[track] == 0L || time < times[track]) {
            times[track] = time;
            save();
        }
    }

    public final void reset() {
        for (int i = 0; i < times.length; i++) {
            times[i] = 0L;
        }
    }

    /** A missing store or a short record leaves no times. */
    public final void load() {
        try {
            DataInputStream in = RecordStores.read("BestResults");
            for (int i = 0; i < times.length; i++) {
                times[i] = in.readLong();
            }
        } catch (Exception e) {
            reset();
        }
    }

    /** Single record, added on the first save and overwritten afterwards. */
    public final void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < times.length; i++) {
                out.writeLong(times[i]);
            }
        } catch (IOException e) {
        }
        RecordStores.write("BestResults", bytes);
    }
}
