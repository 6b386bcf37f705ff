package Raldeno;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Medals won and pole positions per track, kept in one record of the store "Replays". Medal 0 is
 * gold, 1 silver, 2 bronze.
 */
public final class MedalStats {
    private int[][] counts = new int[18][3];
    private int[] poles = new int[18];

    public final void setMedal(int track, int medal) {
        counts[track][medal]++;
    }

    public final int getMedalCount(int track, int medal) {
        return counts[track][medal];
    }

    /** A career race won from first place: counted and saved at once. */
    public final void recordWin(int track) {
        poles[track]++;
        save();
    }

    public final int getPolePositions(int track) {
        return poles[track];
    }

    public final void clear() {
        for (int i = 0; i < counts.length; i++) {
            for (int j = 0; j < 3; j++) {
                counts[i][j] = 0;
            }
            poles[i] = 0;
        }
    }

    /** A missing store or a short record leaves every count at 0. */
    public final void load() {
        try {
            DataInputStream in = RecordStores.read("Replays");
            for (int i = 0; i < counts.length; i++) {
                for (int j = 0; j < 3; j++) {
                    counts[i][j] = in.readInt();
                }
                poles[i] = in.readInt();
            }
        } catch (Exception e) {
            clear();
        }
    }

    /** Single record, added on the first save and overwritten afterwards. */
    public final void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < counts.length; i++) {
                for (int j = 0; j < 3; j++) {
                    out.writeInt(counts[i][j]);
                }
                out.writeInt(poles[i]);
            }
        } catch (IOException e) {
        }
        RecordStores.write("Replays", bytes);
    }
}
