/*
 * Startup runs in a fixed order: application properties, fonts, the canvas (whose size becomes the
 * screen size), sound, the saved configuration, texts in the configured language, art, then the
 * saved achievements, best times, medals and career. Only after that does a first screen get shown
 * and the canvas loop start. Most fields are static and are shared with the other screens and the
 * race code. The key helpers read the canvas key bitmask, so they work only after startApp has
 * built the canvas.
 */
package Raldeno;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.sensor.SensorManager;

/**
 * The MIDlet: loads texts, settings and art, owns the one canvas and the shared game objects,
 * and starts on the main menu.
 */
public final class Application extends MIDlet {
    private static Application instance;
    private static Game game = new Game();
    private static CommandQueue commandQueue = new CommandQueue();
    private static AccelerometerReader accelerometer;
    public static AppCanvas canvas;
    public static StringTable texts;
    public static TextFont font;
    public static TextFont smallFont;
    public static TextFont charset;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static String version;
    public static Sound sound;
    public static AchievementsScreen achievements;
    public static BestTimes bestTimes;
    public static MedalStats medalStats;
    public static OnlineScores onlineScores;
    public static boolean trailsEnabled = true;
    public static boolean shadowsEnabled = true;
    public static boolean sensorSupported = false;
    public static boolean languageSelectable = false;
    public static boolean loading = false;
    public static int softKeyLeft = -6;
    public static int softKeyRight = -7;
    public static int confirmKey = -6;
    public static int cancelKey = -7;

    public Application() {
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Game getGame() {
        return game;
    }

    public static AppCanvas getScreenManager() {
        return canvas;
    }

    public final CommandQueue getCommandQueue() {
        return commandQueue;
    }

    protected final void startApp() {
        // A second startApp, such as a resume after pauseApp, only puts the existing canvas back
        // on the display; without this check everything would reload and a second loop thread
        // would start.
        if (canvas != null) {
            Display.getDisplay(this).setCurrent(canvas);
            return;
        }
        version = getStringSetting("MIDlet-Version", "1.0");
        trailsEnabled = getBooleanSetting("Effects_Trails", true);
        shadowsEnabled = getBooleanSetting("Effects_Shadows", true);
        font = new TextFont(Font.SIZE_MEDIUM, 0xFFFFFF);
        smallFont = new TextFont(Font.SIZE_SMALL, 0xC8C8C8);
        // charset is the same object as font, not a third font.
        charset = font;
        canvas = new AppCanvas();
        // These values replace the 240 x 320 defaults and are read from the canvas, which is
        // already in full screen mode from its constructor.
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        sound = new Sound(true);
        OptionsScreen.loadConfiguration();
        // Texts load after loadConfiguration, with OptionsScreen.language as it stands at that
        // point.
        texts = StringTable.load("/gameTexts.EEE", OptionsScreen.language);
        // Choosing a language is offered only when the text table holds more than one.
        languageSelectable = texts.getLanguageCount() > 1;
        GameAssets.loadResources();
        achievements = new AchievementsScreen();
        achievements.load();
        bestTimes = new BestTimes();
        bestTimes.load();
        medalStats = new MedalStats();
        medalStats.load();
        onlineScores = new OnlineScores();
        GameState.loadSavedRace();
        // Any accelerometer found for the "user" context counts as support.
        sensorSupported = SensorManager.findSensors("acceleration", "user").length > 0;
        if (sensorSupported) {
            // With a sensor, the first screen asks whether to use it; closeDialog then acts on the
            // answer and shows the main menu.
            canvas.show(new ApplicationAction(texts.getString(OptionsScreen.language, "ID_SENSOR"), texts.getString(OptionsScreen.language, "SPLASH_ENABLESENSOR"), 0, null, 0, 0L, this));
        } else {
            canvas.show(new MainMenuScreen());
        }
        Display.getDisplay(this).setCurrent(canvas);
        Music.play(1);
        // The loop starts last, so its first frame already has a screen and loaded art.
        canvas.start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        // This only clears the loop flag, so the loop thread ends after its current frame.
        canvas.stop();
    }

    /** Ends the MIDlet, as the main menu's exit entry does. */
    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /** The start dialog closed: the sensor follows the answer, then the main menu shows. */
    public final void closeDialog() {
        if (ApplicationAction.sensorEnabled) {
            enableSensor();
        } else {
            disableSensor();
        }
        canvas.show(new MainMenuScreen());
    }

    public static void flushSettings() {
        OptionsScreen.saveConfiguration();
    }

    public static void enableSensor() {
        // Any earlier reader is stopped first, so repeated calls never leave two readers running.
        disableSensor();
        accelerometer = new AccelerometerReader();
        // If the reader fails to start, both the reader and the flag are cleared, so sensorEnabled
        // reads false afterwards.
        if (!accelerometer.initSensors()) {
            accelerometer = null;
            ApplicationAction.sensorEnabled = false;
        }
    }

    public static void disableSensor() {
        if (accelerometer != null) {
            try {
                accelerometer.stopListening();
            } catch (NullPointerException e) {
                // The reader opens its connection on its own thread; until then there is no listener to remove.
            }
            accelerometer = null;
        }
    }

    /** Settings are the MIDlet's application properties; a missing one gives the default. */
    public final String getStringSetting(String key, String defaultValue) {
        String value = getAppProperty(key);
        // Values are trimmed, for example " 1.2 " gives "1.2".
        return value == null ? defaultValue : value.trim();
    }

    public final boolean getBooleanSetting(String key, boolean defaultValue) {
        String value = getAppProperty(key);
        // Only "true", in any letter case, gives true; a present value such as "yes" or "1" gives
        // false, not the default.
        return value == null ? defaultValue : value.trim().equalsIgnoreCase("true");
    }

    public final int getIntSetting(String key, int defaultValue) {
        String value = getAppProperty(key);
        try {
            // For example, " 42 " gives 42, while "4x" falls back to the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The race view took over: the canvas leaves the menus and the race music starts. */
    public static void beginRace() {
        canvas.state = AppCanvas.RACE;
        Music.play(3);
    }

    /** After a championship race: the next race of the career, which exitToMenu saves. */
    public static void continueGame() {
        // The index moves on before exitToMenu, so a career save made there already points at the
        // next race; ProfileMenu then replaces the main menu that exitToMenu showed.
        TrackData.raceIndex++;
        game.exitToMenu();
        canvas.show(new ProfileMenu());
    }

    public static void vibrate(int millis) {
        if (OptionsScreen.vibrationEnabled) {
            Display.getDisplay(instance).vibrate(millis);
        }
    }

    private static boolean isPressed(int mask) {
        // Without a canvas, every key reads as not pressed.
        return canvas != null && (canvas.getKeyStates() & mask) != 0;
    }

    public static boolean isLeftPressed() {
        return isPressed(GameCanvas.LEFT_PRESSED);
    }

    public static boolean isRightPressed() {
        return isPressed(GameCanvas.RIGHT_PRESSED);
    }

    public static boolean isUpPressed() {
        return isPressed(GameCanvas.UP_PRESSED);
    }

    public static boolean isDownPressed() {
        return isPressed(GameCanvas.DOWN_PRESSED);
    }

    /**
     * Brake uses the same down key as isDownPressed, and boost is either up or fire.
     */
    public static boolean isBrakePressed() {
        return isPressed(GameCanvas.DOWN_PRESSED);
    }

    public static boolean isBoostPressed() {
        return isPressed(GameCanvas.UP_PRESSED | GameCanvas.FIRE_PRESSED);
    }
}
