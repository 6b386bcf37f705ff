/*
 * Offers three record views and loads the screen for the chosen one through ScreenLoader, each
 * with its own load tag; Back returns to SelectionScreen.
 */
package Raldeno;

public final class RecordsMenu extends ImageMenuList {
	/**
	 * Item order must match the case numbers in onSelect.
	 */
	public RecordsMenu() {
		selectionMode = 1;
		addItem(Application.texts.getString(OptionsScreen.language, "RECORDS_LOCAL"), "/icon_hiscore_local.png"); // Results
		addItem(Application.texts.getString(OptionsScreen.language, "RECORDS_WORLDWIDE"), "/icon_hiscore_global.png"); // Leaderboards
		addItem(Application.texts.getString(OptionsScreen.language, "RECORDS_SYNCHRONIZE"), "/icon_hiscore_upload.png"); // Upload all records
		
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
		setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_BACK"));
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_BEST_RESULTS")));
		selectedIcon = GraphicsUtil.loadImage("/icon_hiscore_local.png");
	}

	@Override
	public void onSelect(int index) {
		// Indexes outside 0 to 2 fall to default and do nothing.
		switch (index) {
		default:
			break;
		case 0: // Results
			ScreenLoader.load(new LocalRecordsScreen(), ScreenLoader.LOCAL_RECORDS);
			break;

		case 1: // Leaderboards
			ScreenLoader.load(new BestResultsScreen(), ScreenLoader.WORLD_RECORDS);
			break;

		case 2: // Upload all records
			ScreenLoader.load(new RecordsSyncScreen(false), ScreenLoader.SYNC_RECORDS);
			break;
		}
	}

	protected void onCancel() {
		Application.getScreenManager().show(new SelectionScreen());
	}

	/**
	 * Confirm acts like selecting the highlighted item, so both paths share the switch in
	 * onSelect.
	 */
	protected void onConfirm() {
		onSelect(selectedIndex);
	}
}
