package Raldeno;

/**
 * The track piece node names a track file refers to by number: the Singapore pieces, then the
 * Australia pieces, as GameAssets registers them.
 */
public final class TrackNames {
    private static final String[] names = {
        "AA_L4_LONG2",
        "AA_L4_TRACK6",
        "AA_L4_TURN1",
        "AA_L4_TRACK_SMALL1",
        "AA_L4_TURN2",
        "AA_L4_LONG",
        "AA_L5_W2_LONG1",
        "AA_L5_W2_LONG2_IN",
        "AA_L5_W2_LONG2_OUT",
        "AA_L5_W2_LONG2_UP",
        "AA_L5_TRACK_SMALL",
        "AA_L5_TURN2",
        "AA_L5_TURN2_TRAP",
        "AA_L5_TURN2_UP",
        "AA_L5_TURN1",
        "AA_L5_TURN1_TRAP",
        "AA_L5_TURN1_UP",
        "AA_L5_TRACK6",
        "AA_L5_TRACK7"
    };

    public static String getTrackName(int nameId) {
        return names[nameId];
    }
}
