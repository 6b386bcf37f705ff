/*
 * Builds a two-column list once, in the constructor: each of the first 8 tracks adds a name cell
 * to column 0 and a time cell to column 1, so rows pair up by insertion order; Back returns to the
 * records menu.
 */
package Raldeno;

/**
 * Local records: each track's name and the best time kept on the phone.
 */
public final class LocalRecordsScreen extends ScrollableItemList {
    public LocalRecordsScreen() {
        // Clears any existing columns so the list holds only these two.
        columns.removeAllElements();
        columns.addElement(new ItemColumn(0.6F, 0));
        columns.addElement(new ItemColumn(0.35F, 1));
        for (int track = 0; track < 8; track++) {
            addItem(new TextItem(Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[track])), 0);
            long best = Application.bestTimes.getTrackTime(track);
            // A best time of 0 or less counts as no record and shows a dash placeholder.
            addItem(new TextItem(best > 0 ? RaceController.formatTime(best) : Application.font.convert("-:--.--")), 1);
        }
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "RECORDS_LOCAL")));
        setSoftKeys(null, GameAssets.sbBackImage);
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new RecordsMenu());
    }
}
