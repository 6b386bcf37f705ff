/*
 * Yes/no text screen with OK and Cancel soft keys and labels in the current language. Each answer
 * writes the flag first, then switches the sensor.
 */
package Raldeno;

/**
 * Sensor prompt. Both answers lead to OptionsScreen and differ only in ApplicationAction.sensorEnabled
 * and the sensor state.
 */
public final class SplashScreen extends MenuScreen {
    protected final void onConfirm() {
        ApplicationAction.sensorEnabled = true;
        Application.enableSensor();
        Application.getScreenManager().show(new OptionsScreen());
    }

    protected final void onCancel() {
        ApplicationAction.sensorEnabled = false;
        Application.disableSensor();
        Application.getScreenManager().show(new OptionsScreen());
    }

    public SplashScreen() {
        super(false);
        // The text layout shows the prompt as a block of text.
        useTextLayout();
        setText(Application.texts.getString(OptionsScreen.language, "SPLASH_ENABLESENSOR"));
        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbCancelImage);
        setSoftKeyLabels(Application.texts.getString(OptionsScreen.language, "ID_YES"), Application.texts.getString(OptionsScreen.language, "ID_NO"));
    }
}
