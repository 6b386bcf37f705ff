/*
 * Builds the game-mode menu, adding a Continue entry only when a saved race exists, and maps the
 * chosen entry to a gameMode value (3 career, 1 time trial, 5 hot seat) before loading the next
 * screen.
 */
package Raldeno;

public final class GameModeMenu extends ImageMenuList {

	public GameModeMenu() {

		try {
			java.lang.Class.forName("javax.bluetooth.LocalDevice");
		} catch (java.lang.ClassNotFoundException e) {
		}
		selectionMode = 1;

		if (GameState.hasSavedRace()) {
			addItem(Application.texts.getString(OptionsScreen.language, "ID_CONTINUE"), "/icon_mode_timeattack.png");
		}
		addItem(Application.texts.getString(OptionsScreen.language, "ID_START"), "/icon_mode_timeattack.png"); // Career
		addItem(Application.texts.getString(OptionsScreen.language, "GAME_TYPE_TIMEATTACK"), "/icon_mode_timeattack.png"); // Time trial
		addItem(Application.texts.getString(OptionsScreen.language, "GAME_TYPE_HOT_SEAT"), "/icon_mode_hotseat.png"); // Hot Seat

		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), null);

		Application.getGame().setPending(null);
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_START")));
		selectedIcon = GraphicsUtil.loadImage("/icon_mode_career.png");
	}

	public static int gameMode = 6;

	@Override
	public void onSelect(int index) {
		// without a saved race there is no "Continue" entry
		if (!GameState.hasSavedRace()) {
			// Shifts indexes so they match the case labels: with no saved race the first entry,
			// Start, is index 0 and becomes case 1.
			index++;
		}

		switch (index) {
		default:
			break;

		case 0: // Continue
			gameMode = 3;
			try {
				// The saved race is cleared before ContinueRaceScreen is shown, and a failure to
				// clear it is ignored.
				GameState.clearSavedRace();
			} catch (Exception e) {
			}
			Application.getScreenManager().show(new ContinueRaceScreen());
			break;
		case 1: // Career
			gameMode = 3;
			// A saved race exists here only when Continue is listed, so Start then asks before
			// overwriting the saved career; otherwise progress is reset and name entry follows.
			if (GameState.hasSavedRace()) {
				Application.getScreenManager().show(new ResetConfirmScreen(1));
				break;
			}
			TrackData.reset();
			ScreenLoader.load(new NameEntryScreen(), ScreenLoader.CAREER);
			break;

		case 2: // Time trial
			gameMode = 1;
			GhostPlayer.resetBuffers();
			ResultScreen.resetTimes();
			ScreenLoader.load(new TrackSelectScreen(), ScreenLoader.TIME_ATTACK);
			break;

		case 3: // Hot Seat
			LeaderboardScreen.resetScores();
			gameMode = 5;
			ScreenLoader.load(new TrackSelectScreen(), 0);
			break;
		}
	}

	protected void onCancel() {
		Application.getScreenManager().show(new MainMenuScreen());
	}

	protected void onConfirm() {
		onSelect(selectedIndex);
	}
}
