package Raldeno;

/**
 * Continue: shows the saved career taken back from the store (name, points, race) and goes on to
 * the career menu.
 */
public final class ContinueRaceScreen extends MenuScreen {
    public ContinueRaceScreen() {
        super(false);
        initialize();
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_CONTINUE")));
        setText(NameEntryScreen.playerName + "+" + Application.texts.getString(OptionsScreen.language, "ID_POINTS") + " " + TrackData.points + "+" + Application.texts.getString(OptionsScreen.language, "ID_RACE") + " " + (TrackData.raceIndex + 1));
        useTextLayout();
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
    }

    protected final void onConfirm() {
        Application.getScreenManager().show(new ProfileMenu());
    }

    protected final void onCancel() {
        GameState.saveRace();
        Application.getScreenManager().show(new GameModeMenu());
    }
}
