package Raldeno;

/**
 * Name entry prompt. The input starts with the last stored playerName.
 */
public final class NameEntryScreen extends MultiTapTextInput {
    public static String playerName;

    protected final void confirmName() {
        Application.getMenuManager().show(new ProfileMenu());
    }

    /**
     * Only this path copies the typed text into playerName. confirmName leaves the stored name
     * unchanged.
     */
    protected final void cancelName() {
        playerName = text;
        Application.getMenuManager().show(new ModeSelectMenu());
    }

    protected final void onSelectionChanged(int position) {
    }

    public NameEntryScreen() {
        super(playerName);
        setSoftKeyLabels(Application.localization.getText(OptionsScreen.language, "ID_YES"), Application.localization.getText(OptionsScreen.language, "ID_NO"));
        setSoftKeyImages(GameAssets.sbOkImage, GameAssets.sbCancelImage);
        addItem(new MenuItem(Application.localization.getText(OptionsScreen.language, "ID_ENTER_PLAYER_NAME")));
    }
}
