package Raldeno;

public final class CreditsScreen extends MenuScreen {
    public CreditsScreen() {
        super(false);
        initialize();
        addItem(new MenuItem(Application.localizer.getString(OptionsScreen.language, "ID_CREDITS")));
        // Only the "+" separator and the version number go through font.convert. The localized
        // strings are appended as returned.
        String text = new StringBuffer().append(Application.localizer.getString(OptionsScreen.language, "GAME_TITLE")).append(Application.font.convert("+")).append(Application.localizer.getString(OptionsScreen.language, "GAME_VERSION")).append(Application.font.convert(Application.version)).append(Application.localizer.getString(OptionsScreen.language, "ID_CREDITS_TEXT")).toString();
        setText(text);
        setSoftKeys(GameAssets.sbOkImage, null);
    }

    protected final void onRightSoftKey() {
    }

    protected final void onLeftSoftKey() {
        // OK on the left soft key returns to the main menu. The right soft key does nothing.
        Application.getDisplay().setScreen(new MainMenuScreen());
    }
}
