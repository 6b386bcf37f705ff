package Raldeno;

/**
 * Yes/no dialog: a title, a message and an optional icon. keys bit 1 shows the yes soft key, bit
 * 2 the no soft key, bit 4 centres the message. id and delay are not used by this dialog.
 */
public abstract class ActionCommand extends MenuScreen {
    public ActionCommand(String title, String text, int id, String iconPath, int keys, long delay) {
        super(false);
        setTitle(new MenuItem(title));
        setText(text);
        if ((keys & 4) != 0) {
            useTextLayout();
        }
        if (iconPath != null) {
            headerImage = GraphicsUtil.loadImage(iconPath);
            layoutStyle = 1;
        }
        setSoftKeys((keys & 1) != 0 ? GameAssets.sbOkImage : null, (keys & 2) != 0 ? GameAssets.sbCancelImage : null);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
    }
}
