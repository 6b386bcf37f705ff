package Raldeno;

/**
 * Shown before a linked race (mode 4): the chosen track and lap count. OK starts the race, back
 * returns to the track selection.
 */
public final class RaceSetupScreen extends MenuScreen {
    public RaceSetupScreen() {
        super(false);
        initialize();
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_RACE_SETUP")));
        useTextLayout();
        setText(new StringBuffer().append(Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[TrackSelectScreen.selectedTrack])).append(Application.font.convert("+")).append(Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_NUM_LAPS")).append(Application.font.convert(" " + GameState.lapCount)).toString());
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
    }

    protected final void onConfirm() {
        Application.getGame().startGame();
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new TrackSelectScreen());
    }
}
