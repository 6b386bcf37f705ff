package Raldeno;

/**
 * How to play, scrolled with up and down. OK returns to where it was opened from: the main menu,
 * or the pause menu during a race.
 */
public final class HelpScreen extends MenuScreen {
    public HelpScreen() {
        super(true);
        initialize();
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_HELP")));
        setText(Application.texts.getString(OptionsScreen.language, "ID_HELP_TEXT"));
        setSoftKeys(GameAssets.sbOkImage, null);
    }

    protected final void onConfirm() {
        if (Application.canvas.state == AppCanvas.MENUS) {
            Application.getScreenManager().show(new MainMenuScreen());
        } else {
            Application.getScreenManager().show(new PauseMenu());
        }
    }
}
