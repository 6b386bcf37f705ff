/*
 * Asks whether to reset the game data. Confirming resets TrackData and moves on to name entry,
 * while cancel returns to the main menu.
 */
package Raldeno;

public final class ResetConfirmScreen extends MenuScreen {
    private int choice = 1;

    public ResetConfirmScreen(int messageId) {
        super(false);
        initialize();
        setText(Application.texts.getString(OptionsScreen.language, "RESET_GAME_DATA"));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "GAME_TYPE_CHAMPIONSHIPS")));
    }

    protected final void onConfirm() {
        // choice starts at 1, which selects the reset branch. Any other value returns to the
        // options screen instead.
        if (this.choice == 1) {
            TrackData.reset();
            Application.getScreenManager().show(new NameEntryScreen());
            return;
        }
        Application.getScreenManager().show(new OptionsScreen());
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new MainMenuScreen());
    }
}
