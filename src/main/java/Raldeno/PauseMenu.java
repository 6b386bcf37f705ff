/*
 * The in-race pause menu offers resume, restart, help, options and main menu, handled by list
 * position in onSelect. Resuming also serves as the cancel action. In game mode 4 it first sends
 * command 2 through the command queue, then resumes the game and clears the shown screen.
 */
package Raldeno;

public final class PauseMenu extends ImageMenuList {
	public PauseMenu() {
		addItem(Application.texts.getString(OptionsScreen.language, "ID_MENU_RESUME"), "/play.png");
		addItem(Application.texts.getString(OptionsScreen.language, "ID_MENU_RESTART"), "/icon_options_reset.png");
		addItem(Application.texts.getString(OptionsScreen.language, "ID_HELP"), "/help.png");
		addItem(Application.texts.getString(OptionsScreen.language, "ID_OPTIONS"), "/options.png");
		addItem(Application.texts.getString(OptionsScreen.language, "ID_MAIN_MENU"), "/exit.png");
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_EXIT"));
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_PAUSE_MENU")));
		layoutStyle = 1;
		headerImage = GraphicsUtil.loadImage("/icon_options_sound.png");
	}

	@Override
	protected final void refreshSoftKeys() {
		// Uses the cancel image, where the constructor set the back image.
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_EXIT"));
	}

	@Override
	public final void onSelect(int index) {
		// Indices follow the addItem order in the constructor, so the two must change together.
		switch (index) {
			case 0 -> onCancel();
			case 1 -> {
				// Restart rebuilds the track, installs a new RaceController and resets race state
				// before resuming through onCancel.
				Application.getGame().restartTrack(TrackSelectScreen.selectedTrack);
				Application.getGame().setView(new RaceController());
				GameState.restartRace();
				onCancel();
			}
			case 2 -> Application.getScreenManager().show(new HelpScreen());
			case 3 -> Application.getScreenManager().show(new OptionsScreen());
			case 4 -> Application.getScreenManager().show(new AbortGameDialog());
		}
	}

	@Override
	protected final void onCancel() {
		CommandQueue commandQueue;
		// The assignment inside the condition fetches the queue and skips the send when it is
		// null.
		if (GameModeMenu.gameMode == 4 && (commandQueue = Application.getInstance().getCommandQueue()) != null) {
			commandQueue.send(new Command(2));
		}
		Application.getGame().resume();
		Application.getScreenManager().show(null);
	}

	@Override
	protected final void onConfirm() {
		onSelect(selectedIndex);
	}
}
