/*
 * Presents and persists the game options. The settings live in static fields: loadConfiguration
 * fills them from record 1 of the "Configuration" store and falls back to loadOptions, which reads
 * named application settings, while saveConfiguration writes them back in the same order. Sound is
 * not kept in a field here; it is switched through sound events 15 and 16 and read back with
 * isEnabled. Selecting a row toggles one option, saves at once and rebuilds the menu so the labels
 * show the new state.
 */
package Raldeno;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class OptionsScreen extends ImageMenuList {

    public static boolean gfxEnabled = true;
    public static boolean vibrationEnabled = false;
    /**
     * Index into the loaded string table. ResetOptionsScreen cycles it and wraps it back into
     * range.
     */
    public static int language = 1;
    public static boolean ghostCarEnabled = true;
    public static String netResultsUrl = "";

    public OptionsScreen() {
        setTitle(new MenuItem(Application.texts.getString(language, "ID_OPTIONS")));
        buildMenu();
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
        setSoftKeyLabels(Application.texts.getString(language, "SOFT_BUTTON_SELECT"), null);
        layoutStyle = 2;
        headerImage = GraphicsUtil.loadImage("/icon_options_sound.png");
    }

    /**
     * The texts are reloaded only when the stored language differs from the previous one, so an
     * unchanged language keeps the current table.
     */
    public static void refreshLanguage() {
        int previousLanguage = language;
        loadOptions();
        if (previousLanguage != language) {
            Application.texts = StringTable.load("/gameTexts.EEE", language);
        }
    }

    public static void loadOptions() {
        gfxEnabled = Application.getInstance().getBooleanSetting("Options_GFXOnOff", false);
        vibrationEnabled = Application.getInstance().getBooleanSetting("Options_Vibration", false);
        ghostCarEnabled = Application.getInstance().getBooleanSetting("Options_GhostCar", true);
        // Event 15 is sent when the stored sound flag is true and 16 when it is false. onSelect
        // sends the opposite of the current state, which toggles between the two.
        Application.sound.sendEvent(Application.getInstance().getBooleanSetting("Options_Sound", true) ? 15 : 16, null);
        // A missing language setting gives -1. ResetOptionsScreen.onSelect maps any negative value
        // to the last language.
        language = Application.getInstance().getIntSetting("Options_Language", -1);
        netResultsUrl = Application.getInstance().getStringSetting("netResultsURL", "http://results.example:8080/");
    }

    public static boolean loadConfiguration() {
        RecordStore records = null;
        try {
            records = RecordStore.openRecordStore("Configuration", false);
            records.enumerateRecords(null, null, true);
            // The field order must match saveConfiguration exactly: four booleans, the language
            // int, the URL, the player name, then whatever Hints stores. Any failure, including a
            // missing store, falls back to loadOptions. That call overwrites every field read here
            // except the player name.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.getRecord(1)));
            gfxEnabled = in.readBoolean();
            vibrationEnabled = in.readBoolean();
            ghostCarEnabled = in.readBoolean();
            Application.sound.sendEvent(in.readBoolean() ? 15 : 16, null);
            language = in.readInt();
            netResultsUrl = in.readUTF();
            NameEntryScreen.playerName = in.readUTF();
            Hints.load(in);
        } catch (Exception e) {
            loadOptions();
        }
        try {
            if (records != null) {
                records.closeRecordStore();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveConfiguration() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeBoolean(gfxEnabled);
            dos.writeBoolean(vibrationEnabled);
            dos.writeBoolean(ghostCarEnabled);
            // The sound flag is taken from the sound system at save time, since no field in this
            // class holds it.
            dos.writeBoolean(Application.sound.isEnabled());
            dos.writeInt(language);
            dos.writeUTF(netResultsUrl);
            dos.writeUTF(NameEntryScreen.playerName);
            Hints.save(dos);
        } catch (IOException e) {
        }
        RecordStores.write("Configuration", baos);
    }

    private void buildMenu() {
        clearItems();
        // When the language has changed, the string table is reloaded first, so the title, the
        // soft-key labels and every row below use the new texts.
        if (language != StringTable.currentLanguage) {
            Application.texts = StringTable.load("/gameTexts.EEE", language);
            setTitle(new MenuItem(Application.texts.getString(language, "ID_OPTIONS")));
            setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
            setSoftKeyLabels(Application.texts.getString(language, "SOFT_BUTTON_SELECT"), Application.texts.getString(language, "SOFT_BUTTON_BACK"));
        }
        // The row order here fixes the indexes onSelect tests: 0 sound, 1 effects, 2 vibration, 3
        // ghost car, 4 more options.
        if (Application.sound.isEnabled()) {
            addItem(Application.texts.getString(language, "OPTIONS_SOUND_ON"), "/icon_options_sound.png");
        } else {
            addItem(Application.texts.getString(language, "OPTIONS_SOUND_OFF"), "/icon_options_sound.png");
        }
        if (gfxEnabled) {
            addItem(Application.texts.getString(language, "OPTIONS_GFX_ON"), "/icon_options_effects.png");
        } else {
            addItem(Application.texts.getString(language, "OPTIONS_GFX_OFF"), "/icon_options_effects.png");
        }
        if (vibrationEnabled) {
            addItem(Application.texts.getString(language, "OPTIONS_VIBRATION_ON"), "/icon_options_vibrations.png");
        } else {
            addItem(Application.texts.getString(language, "OPTIONS_VIBRATION_OFF"), "/icon_options_vibrations.png");
        }
        if (ghostCarEnabled) {
            addItem(Application.texts.getString(language, "OPTIONS_GHOST_ON"), "/icon_options_vibrations.png");
        } else {
            addItem(Application.texts.getString(language, "OPTIONS_GHOST_OFF"), "/icon_options_vibrations.png");
        }
        addItem(Application.texts.getString(language, "OPTIONS_MORE"), "/icon_options_reset.png");
        headerImage = GraphicsUtil.loadImage("/icon_options_sound.png");
    }

    protected final void onConfirm() {
        onSelect(selectedIndex);
    }

    public final void onSelect(int index) {
        if (index == 0) {
            Application.sound.sendEvent(Application.sound.isEnabled() ? 16 : 15, new Integer(Application.canvas.state));
        } else if (index == 1) {
            gfxEnabled = !gfxEnabled;
        } else if (index == 2) {
            vibrationEnabled = !vibrationEnabled;
        } else if (index == 3) {
            ghostCarEnabled = !ghostCarEnabled;
        } else if (index == 4) {
            Application.getScreenManager().show(new ResetOptionsScreen());
        }
        // Every selection is saved and the rows are rebuilt so their labels show the toggled
        // state. Row 4 only opens another screen before saving.
        saveConfiguration();
        buildMenu();
    }

    protected final void onCancel() {
        // Back leads to the main menu only from canvas state MENUS. From any other state it returns to
        // the pause menu.
        if (Application.canvas.state != AppCanvas.MENUS) {
            Application.getScreenManager().show(new PauseMenu());
        } else {
            Application.getScreenManager().show(new MainMenuScreen());
        }
    }
}
