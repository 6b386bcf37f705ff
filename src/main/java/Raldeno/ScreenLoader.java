package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * Loading screen shown between menus: it draws once with the title of what is being opened and
 * then shows the screen it was handed.
 */
public final class ScreenLoader extends BaseScreen {
    public static final int CAREER = 1;
    public static final int TIME_ATTACK = 2;
    public static final int LOCAL_RECORDS = 3;
    public static final int WORLD_RECORDS = 4;
    public static final int SYNC_RECORDS = 5;
    /** Title per kind; kind 0 is hot seat. */
    private static String[] titleKeys = {"GAME_TYPE_HOT_SEAT", "GAME_TYPE_CHAMPIONSHIPS", "GAME_TYPE_TIMEATTACK", "RECORDS_LOCAL", "RECORDS_WORLDWIDE", "RECORDS_SYNCHRONIZE"};
    private BaseScreen target;
    private boolean drawn = false;

    private ScreenLoader(BaseScreen target, int kind) {
        this.target = target;
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, titleKeys[kind])));
    }

    public static void load(BaseScreen target, int kind) {
        Application.getScreenManager().show(new ScreenLoader(target, kind));
    }

    public final void paint(Graphics g) {
        drawText(g, Application.texts.getString(OptionsScreen.language, "ID_PLEASE_WAIT"), width / 2, top + contentHeight / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
        drawn = true;
    }

    public final void update(float dt) {
        super.update(dt);
        if (drawn) {
            Application.getScreenManager().show(target);
        }
    }
}
