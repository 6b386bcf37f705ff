package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One-time race hints. Each hint is shown the first time its warning fires, pausing the race; the
 * seen flags are kept in the Configuration record.
 */
public final class Hints extends MenuScreen {
    public static int timeLowHint = 0;
    public static int countEmptyHint = 1;
    public static int timeOutHint = 2;
    public static int timeUpHint = 3;
    private static String[] textKeys = {"ID_HINT_TIME_LOW", "ID_HINT_COUNT_EMPTY", "ID_HINT_TIME_OUT", "ID_HINT_TIME_UP"};
    private static boolean[] seen = new boolean[4];
    private Callback onClose;

    private Hints(Callback onClose, int hint, String headerKey) {
        super(false);
        this.onClose = onClose;
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, headerKey)));
        setText(Application.texts.getString(OptionsScreen.language, textKeys[hint]));
        useTextLayout();
        setSoftKeys(GameAssets.sbOkImage, null);
    }

    /** Shows the hint over the paused race unless it was seen before. */
    public static void show(Callback onClose, int hint, String headerKey) {
        if (seen[hint]) {
            return;
        }
        seen[hint] = true;
        Application.flushSettings();
        Application.getGame().pause();
        Application.getScreenManager().show(new Hints(onClose, hint, headerKey));
    }

    protected final void onConfirm() {
        Application.getScreenManager().show(null);
        Application.getGame().resume();
        if (onClose != null) {
            onClose.onEvent();
        }
    }

    public static void save(DataOutputStream out) throws IOException {
        for (int i = 0; i < seen.length; i++) {
            out.writeBoolean(seen[i]);
        }
    }

    public static void load(DataInputStream in) throws IOException {
        for (int i = 0; i < seen.length; i++) {
            seen[i] = in.readBoolean();
        }
    }
}
