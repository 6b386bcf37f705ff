/*
 * A yes/no confirmation reached from the pause menu's main-menu item. Declining reopens a new
 * PauseMenu. Confirming clears the shown screen and leaves the race through the game's exitToMenu,
 * and in game mode 3 it first calls GameState.abort.
 */
package Raldeno;

public final class AbortGameDialog extends MenuScreen {
	public AbortGameDialog() {
		super(false);
		initialize();
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ABORT_GAME_HEADER")));
		setText(Application.texts.getString(OptionsScreen.language, "ABORT_GAME_TEXT"));
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
	}

	@Override
	protected final void onCancel() {
		Application.getScreenManager().show(new PauseMenu());
	}

	@Override
	protected final void onConfirm() {
		if (GameModeMenu.gameMode == 3) {
			GameState.abort();
		}
		Application.getScreenManager().show(null);
		Application.getGame().exitToMenu();
	}
}
