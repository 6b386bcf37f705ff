/*
 * Name entry field that starts with the stored playerName. Confirm saves the typed text and opens
 * ProfileMenu, and cancel returns to GameModeMenu.
 */
package Raldeno;

public final class NameEntryScreen extends MultiTapTextInput {
    public static String playerName = "";

    /**
     * Only this path copies the typed text into playerName. onCancel leaves the stored name
     * unchanged.
     */
    protected final void onConfirm() {
        playerName = text;
        // Saves the configuration right after the name changes.
        OptionsScreen.saveConfiguration();
        Application.getScreenManager().show(new ProfileMenu());
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new GameModeMenu());
    }

    protected final void onSelectionChanged(int position) {
    }

    public NameEntryScreen() {
        // The field starts with the last confirmed name, which is empty until a name has been
        // confirmed.
        super(playerName);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_ENTER_PLAYER_NAME")));
    }
}
