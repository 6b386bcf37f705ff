package Raldeno;

/**
 * Sensor prompt. Both answers lead to OptionsScreen and differ only in ApplicationAction.confirmed
 * and the sensor state.
 */
public final class SplashScreen extends MenuScreen {
    protected final void chooseSensor() {
        // The flag records the choice before the sensor is switched on.
        ApplicationAction.confirmed = true;
        Application.enableSensor();
        Application.getMenuManager().show(new OptionsScreen());
    }

    protected final void chooseNoSensor() {
        ApplicationAction.confirmed = false;
        Application.disableSensor();
        Application.getMenuManager().show(new OptionsScreen());
    }

    public SplashScreen() {
        super(false);
        useTextLayout();
        setMessage(Application.localization.getText(OptionsScreen.language, "SPLASH_ENABLESENSOR"));
        setSoftKeyImages(GameAssets.sbOkImage, GameAssets.sbCancelImage);
        setSoftKeyLabels(Application.localization.getText(OptionsScreen.language, "ID_YES"), Application.localization.getText(OptionsScreen.language, "ID_NO"));
    }
}
