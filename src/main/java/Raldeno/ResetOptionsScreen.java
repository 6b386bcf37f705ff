/*
 * Builds the second options page and acts on a selection, then saves the configuration and
 * rebuilds the rows so their labels match the new state.
 */
package Raldeno;

/**
 * Second options page: a reset row, a language row, then a sensor row that exists only when the
 * sensor is supported.
 */
public final class ResetOptionsScreen extends ImageMenuList {
    public ResetOptionsScreen() {
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_MORE")));
        buildMenu();
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), null);
        layoutStyle = 2;
        headerImage = GraphicsUtil.loadImage("/icon_options_reset.png");
    }

    private void buildMenu() {
        clearItems();
        if (OptionsScreen.language != StringTable.currentLanguage) {
            Application.texts = StringTable.load("/gameTexts.EEE", OptionsScreen.language);
            setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_OPTIONS")));
            setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
            setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_SELECT"), Application.texts.getString(OptionsScreen.language, "SOFT_BUTTON_BACK"));
        }
        addItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_RESETAPP_DATA"), "/icon_options_reset.png");
        addItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_LANGUAGE"), "/icon_options_language.png");
        // Because the sensor row is added last, it holds index 2 whenever it exists.
        if (Application.sensorSupported) {
            if (ApplicationAction.sensorEnabled) {
                addItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_SENSOR_ON"), null);
            } else {
                addItem(Application.texts.getString(OptionsScreen.language, "OPTIONS_SENSOR_OFF"), null);
            }
        }
        headerImage = GraphicsUtil.loadImage("/icon_options_reset.png");
    }

    protected final void onConfirm() {
        onSelect(selectedIndex);
    }

    public final void onSelect(int index) {
        if (index == 0) {
            Application.getScreenManager().show(new ResetAppScreen());
        } else if (index == 2) {
            // With the sensor on, row 2 switches it off directly. With it off, the splash screen
            // is shown instead.
            if (ApplicationAction.sensorEnabled) {
                ApplicationAction.sensorEnabled = false;
                Application.disableSensor();
            } else {
                Application.getScreenManager().show(new SplashScreen());
            }
        } else if (index == 1 && Application.languageSelectable) {
            OptionsScreen.language++;
        }
        // After every selection the language wraps into 0 to count - 1. With 3 languages, 2 + 1
        // becomes 0, and a negative value such as -1 becomes 2.
        if (OptionsScreen.language < 0) {
            OptionsScreen.language = Application.texts.getLanguageCount() - 1;
        }
        if (OptionsScreen.language >= Application.texts.getLanguageCount()) {
            OptionsScreen.language = 0;
        }
        // Saving after each row keeps the chosen language in the stored configuration. buildMenu
        // then reloads the texts when the language has changed.
        OptionsScreen.saveConfiguration();
        buildMenu();
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new OptionsScreen());
    }
}
