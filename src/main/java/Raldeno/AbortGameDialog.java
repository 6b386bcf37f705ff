package Raldeno;

public final class AbortGameDialog extends MenuScreen {
	public AbortGameDialog() {
		super(false);
		clear();
		setTitle(new MenuItem(Application.strings.getString(OptionsScreen.language, "ABORT_GAME_HEADER")));
		setText(Application.strings.getString(OptionsScreen.language, "ABORT_GAME_TEXT"));
		setSoftKeyLabels(Application.strings.getString(OptionsScreen.language, "ID_YES"), Application.strings.getString(OptionsScreen.language, "ID_NO"));
		setSoftKeyIcons(GameAssets.sbOkImage, GameAssets.sbCancelImage);
	}

	@Override
	protected final void onCancel() {
		Application.getScreenManager().show(new PauseMenu());
	}

	@Override
	protected final void onConfirm() {
		// Only mode 3 aborts the race explicitly. Every mode then clears the screen and returns to
		// the main menu.
		if (GameModeMenu.gameMode == 3) {
			Race.abort();
		}
		Application.getScreenManager().show((Screen) null);
		Application.getInstance().returnToMainMenu();
	}
}
