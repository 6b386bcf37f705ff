/*
 * Asks whether to wipe saved data; Yes deletes four record stores and resets the matching
 * in-memory data, and either answer returns to OptionsScreen.
 */
package Raldeno;

import javax.microedition.rms.RecordStore;

public final class ResetAppScreen extends MenuScreen {
	public ResetAppScreen() {
		super(false);
		initialize();
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_RESETAPP_DATA"))); // reset application data
		setText(Application.texts.getString(OptionsScreen.language, "RESET_APPLICATION_TB")); // reset application
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
	}

	protected void onCancel() {
		Application.getScreenManager().show(new OptionsScreen());
	}

	protected void onConfirm() {
		// Each deletion runs on its own, so a missing store does not stop the others.
		deleteRecordStore("BestResults");
		deleteRecordStore("Configuration");
		deleteRecordStore("Replays");
		deleteRecordStore("GameState");
		// With the stores gone, the in-memory copies are reset so they match the emptied storage.
		TrackData.reset();
		OptionsScreen.refreshLanguage();
		Application.bestTimes.reset();
		Application.medalStats.clear();
		Application.getScreenManager().show(new OptionsScreen());
	}

	private static void deleteRecordStore(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}
}
