package Raldeno;

/**
 * The track piece node names a track file refers to by number: the Singapore pieces, then the
 * Australia pieces, as GameAssets registers them.
 */
public final class TrackNames {
    public static String getNodeName(int nameId) {
        int count = GameAssets.singaporeNodeNames.length;
        return nameId < count ? GameAssets.singaporeNodeNames[nameId] : GameAssets.australiaNodeNames[nameId - count];
    }
}
