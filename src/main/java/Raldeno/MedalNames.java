package Raldeno;

/**
 * Career unlock state and the track name keys. trackKeys has one key per track, as many as
 * TrackSelectScreen.flagImages. unlocked holds the 18 tracks, kartUnlocked the 4 karts.
 */
public final class MedalNames {
    public static String[] trackKeys = {
        "TRACK_NAME_1", "TRACK_NAME_2", "TRACK_NAME_3", "TRACK_NAME_4", "TRACK_NAME_5", "TRACK_NAME_6",
        "TRACK_NAME_7", "TRACK_NAME_8", "TRACK_NAME_9", "TRACK_NAME_10", "TRACK_NAME_11", "TRACK_NAME_12",
        "TRACK_NAME_13", "TRACK_NAME_14", "TRACK_NAME_15", "TRACK_NAME_16", "TRACK_NAME_17", "TRACK_NAME_18"
    };
    public static boolean[] unlocked = new boolean[18];
    public static boolean[] kartUnlocked = new boolean[4];

    static {
        reset();
    }

    /** Start state: tracks 0 and 1 open, only kart 0 owned. */
    public static void reset() {
        for (int i = 0; i < unlocked.length; i++) {
            unlocked[i] = i < 2;
        }
        for (int i = 0; i < kartUnlocked.length; i++) {
            kartUnlocked[i] = i == 0;
        }
    }
}
