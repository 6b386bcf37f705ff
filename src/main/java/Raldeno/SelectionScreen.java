/*
 * Builds three icon items with localized labels under the statistics title. onConfirm passes the
 * highlighted index to onSelect, which shows the records menu, the achievements screen or the
 * medal screen by position. Back shows a new main menu.
 */
package Raldeno;

/**
 * Statistics menu: records, achievements and medals; back returns to the main menu.
 */
public final class SelectionScreen extends ImageMenuList {
    public SelectionScreen() {
        addItem(Application.texts.getString(OptionsScreen.language, "ID_BEST_RESULTS"), "/icon_hiscore_local.png");
        addItem(Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_OTHERS"), "/icon_achievements.png");
        addItem(Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_TRACK_MEDALS"), "/icon_medals.png");
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_STATISTICS")));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_BACK"));
        // The starting icon is the first item's icon.
        selectedIcon = GraphicsUtil.loadImage("/icon_hiscore_local.png");
    }

    public final void onSelect(int index) {
        // The cases follow the order of the addItem calls above, so reordering the items means
        // reordering the cases. Any other index changes nothing.
        switch (index) {
            case 0:
                Application.getScreenManager().show(new RecordsMenu());
                break;
            case 1:
                Application.getScreenManager().show(new AchievementsScreen());
                break;
            case 2:
                Application.getScreenManager().show(new MedalScreen());
                break;
        }
    }

    /**
     * Confirm reuses onSelect, so the key and a direct selection open the same screen.
     */
    protected final void onConfirm() {
        onSelect(selectedIndex);
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new MainMenuScreen());
    }
}
