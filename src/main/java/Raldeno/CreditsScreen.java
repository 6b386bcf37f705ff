/*
 * Builds a credits screen whose text joins the localized title, a font-converted "+", a version
 * label, Application.version and the credits body. Only the OK soft key leaves, returning to the
 * main menu.
 */
package Raldeno;

public final class CreditsScreen extends MenuScreen {
    public CreditsScreen() {
        super(false);
        initialize();
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_CREDITS")));
        String text = new StringBuffer().append(Application.texts.getString(OptionsScreen.language, "GAME_TITLE")).append(Application.font.convert("+")).append(Application.texts.getString(OptionsScreen.language, "GAME_VERSION")).append(Application.font.convert(Application.version)).append(Application.texts.getString(OptionsScreen.language, "ID_CREDITS_TEXT")).toString();
        setText(text);
        setSoftKeys(GameAssets.sbOkImage, null);
    }

    /**
     * Left empty, so cancel keeps the credits shown.
     */
    protected final void onCancel() {
    }

    protected final void onConfirm() {
        Application.getScreenManager().show(new MainMenuScreen());
    }
}
