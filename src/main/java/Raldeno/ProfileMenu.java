/*
 * Builds a two-item icon menu whose title is the player name followed by TrackData.points.
 * Selecting an item sets TrackData's championship and race flags and opens track selection behind
 * the career loading screen. Back saves the race state and shows the game mode menu.
 */
package Raldeno;

/**
 * The career's menu after the name: a championship race, which counts for points against the
 * riders, or a single race, whose result goes online.
 */
public final class ProfileMenu extends ImageMenuList {
    public ProfileMenu() {
        addItem(Application.texts.getString(OptionsScreen.language, "GAME_TYPE_CHAMPIONSHIPS"), "/icon_mode_career.png");
        addItem(Application.texts.getString(OptionsScreen.language, "GAME_TYPE_SINGLE_RACE"), "/icon_mode_timeattack.png");
        setTitle(new MenuItem(NameEntryScreen.playerName + " " + TrackData.points));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_BACK"));
        selectedIcon = GraphicsUtil.loadImage("/icon_mode_career.png");
    }

    public final void onSelect(int index) {
        // Only index 0 makes the race a championship; index 1 leaves the flag false for a single
        // race.
        TrackData.championship = index == 0;
        TrackData.raceActive = true;
        ScreenLoader.load(new TrackSelectScreen(), ScreenLoader.CAREER);
    }

    protected final void onConfirm() {
        onSelect(selectedIndex);
    }

    protected final void onCancel() {
        // The save runs before the game mode menu replaces this screen.
        GameState.saveRace();
        Application.getScreenManager().show(new GameModeMenu());
    }
}
