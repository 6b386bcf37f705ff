package Raldeno;

/**
 * Fits the layout sizes to the screen before the screens are built: the fixed 40 px title bar is
 * meant for 320 px high screens, so a shorter screen gets a title bar two font lines high.
 */
public final class AssetInitializer {

    public static void init() {
        if (Application.screenHeight < 320) {
            GameConstants.rowHeight = 2 * Application.font.getHeight();
        }
    }
}
