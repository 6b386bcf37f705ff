package Raldeno;

/**
 * Tells that an achievement was won. OK shows the next one waiting, else returns to returnTo, or
 * with closeOnExit closes the menu layer so the race goes on.
 */
public final class AchievementPopup extends MenuScreen {
    private boolean closeOnExit;
    private BaseScreen returnTo;

    public AchievementPopup(boolean closeOnExit, BaseScreen returnTo, String name) {
        super(false);
        this.closeOnExit = closeOnExit;
        this.returnTo = returnTo;
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_UNLOCKED")));
        setText(name);
        useTextLayout();
        setSoftKeys(GameAssets.sbOkImage, null);
    }

    protected final void onConfirm() {
        if (Application.achievements.showNextPending(closeOnExit, returnTo)) {
            return;
        }
        if (returnTo != null) {
            Application.getScreenManager().show(returnTo);
        } else if (closeOnExit) {
            Application.getScreenManager().show(null);
        }
    }
}
