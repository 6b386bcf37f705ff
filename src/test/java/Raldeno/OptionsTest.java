/*
 * Checks the options menus through canvas keys and taps: that toggles reach the stored
 * configuration, that help and options return to the pause menu during a race, that the language
 * cycles and reset wipes saved records, and that tilt readings given through a system property are
 * scaled and set. select() moves relative to the current cursor, so a run of select(1) calls walks
 * down one row per call. Tests share the running host and static options, and put back what they
 * change where later tests depend on it.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {
    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
    }

    /**
     * Moves down row rows from wherever the cursor is, then fires; it does not count from the top.
     */
    static void select(int row) {
        MenuTest.press(MenuTest.DOWN, row);
        TestHost.action(MenuTest.FIRE);
    }

    @Test
    public void optionRowsToggleAndAreSaved() {
        Application.getScreenManager().show(new MainMenuScreen());
        // This tap selects the main menu entry whose FIRE then opens OptionsScreen.
        TestHost.tap(Application.screenWidth * 5 / 12, Application.screenHeight - 20);
        MenuTest.opens(Application.canvas.getKeyCode(MenuTest.FIRE), OptionsScreen.class);
        NameEntryScreen.playerName = "RALD";
        boolean sound = Application.sound.isEnabled(), gfx = OptionsScreen.gfxEnabled;
        boolean vibration = OptionsScreen.vibrationEnabled, ghost = OptionsScreen.ghostCarEnabled;
        // Toggles rows 0 to 3 once each: sound, graphics, vibration, ghost.
        select(0);
        select(1);
        select(1);
        select(1);
        assertEquals(!sound, Application.sound.isEnabled());
        assertTrue(TestHost.shown().contains(MenuTest.text(gfx ? "OPTIONS_GFX_OFF" : "OPTIONS_GFX_ON")));
        // Memory is put back to the values before the toggles, so loadConfiguration must restore
        // the toggled ones from storage.
        Application.sound.sendEvent(sound ? 15 : 16, null);
        OptionsScreen.gfxEnabled = gfx;
        OptionsScreen.vibrationEnabled = vibration;
        OptionsScreen.ghostCarEnabled = ghost;
        // A blank name here shows that the saved name comes back too.
        NameEntryScreen.playerName = "";
        assertTrue(OptionsScreen.loadConfiguration());
        assertEquals(!sound, Application.sound.isEnabled());
        assertEquals(!gfx, OptionsScreen.gfxEnabled);
        assertEquals(!vibration, OptionsScreen.vibrationEnabled);
        assertEquals(!ghost, OptionsScreen.ghostCarEnabled);
        assertEquals("RALD", NameEntryScreen.playerName);
        // Three rows up returns the cursor from row 3 to row 0, and the second round of toggles
        // restores every option.
        MenuTest.press(MenuTest.UP, 3);
        select(0);
        select(1);
        select(1);
        select(1);
        assertEquals(sound, Application.sound.isEnabled());
        assertEquals(ghost, OptionsScreen.ghostCarEnabled);
        MenuTest.opens(TestHost.RIGHT_SOFT, MainMenuScreen.class);
    }

    @Test
    public void helpAndOptionsReturnToThePauseMenuDuringARace() {
        // In the race state, help and options go back to the pause menu, not the main menu.
        Application.canvas.state = AppCanvas.RACE;
        Application.getScreenManager().show(new PauseMenu());
        select(2);
        MenuTest.opens(TestHost.LEFT_SOFT, PauseMenu.class);
        select(3);
        MenuTest.opens(TestHost.RIGHT_SOFT, PauseMenu.class);
        // Leaves the main menu shown for the next test.
        Application.getScreenManager().show(new MainMenuScreen());
    }

    @Test
    public void moreCyclesLanguagesAndResetWipesSavedData() throws Exception {
        Application.getScreenManager().show(new OptionsScreen());
        select(4);
        assertTrue(TestHost.screen() instanceof ResetOptionsScreen);
        int count = Application.texts.getLanguageCount(), first = OptionsScreen.language;
        // The first select moves to the language row and later ones fire in place; each press adds
        // one modulo the count, so with 3 languages from 2 the order is 0, 1, 2, ending back at
        // the first.
        for (int i = 1; i <= count; i++) {
            StringTable before = Application.texts;
            select(i == 1 ? 1 : 0);
            assertEquals((first + i) % count, OptionsScreen.language);
            assertEquals(OptionsScreen.language, StringTable.currentLanguage);
            assertNotSame(before, Application.texts);
        }

        // One value in each kind of saved data, so the reset below must clear all of them.
        Application.bestTimes.submit(4, 50000);
        Application.medalStats.recordWin(4);
        TrackData.unlockCup(2);
        OptionsScreen.vibrationEnabled = true;
        OptionsScreen.saveConfiguration();
        // One row up from the language row is the reset entry; the left soft key on its
        // confirmation wipes the data and returns to options.
        MenuTest.press(MenuTest.UP, 1);
        MenuTest.opens(Application.canvas.getKeyCode(MenuTest.FIRE), ResetAppScreen.class);
        MenuTest.opens(TestHost.LEFT_SOFT, OptionsScreen.class);
        BestTimes times = new BestTimes();
        times.load();
        MedalStats medals = new MedalStats();
        medals.load();
        // Memory and a fresh load from storage must both read zero.
        assertEquals(0, Application.bestTimes.getTrackTime(4) + times.getTrackTime(4));
        assertEquals(0, Application.medalStats.getPolePositions(4) + medals.getPolePositions(4));
        assertTrue(!MedalNames.unlocked[4] && !OptionsScreen.vibrationEnabled);
        OptionsScreen.loadConfiguration();
        assertTrue(!OptionsScreen.vibrationEnabled);
    }

    @Test
    public void sensorGivesScaledTiltFromTheFirstReading() throws Exception {
        // Readings are given as three comma-separated numbers.
        System.setProperty("raldeno.tilt", "50,-20,100");
        Application.getScreenManager().show(new ResetOptionsScreen());
        select(2);
        MenuTest.opens(TestHost.LEFT_SOFT, OptionsScreen.class);
        TestHost.frames(300);
        assertEquals(0.01F, GameState.axisScale, 1e-6F);
        assertEquals(-2.0, GameState.minX, 1e-5);
        assertEquals(2.0, GameState.maxY, 1e-5);
        assertEquals(-2.0, GameState.minY, 1e-5);
        assertEquals(2.0, GameState.maxX, 1e-5);
        // The first reading sets tiltX and baseY: 50 and -20 times the 0.01 scale give 0.5 and
        // -0.2.
        assertEquals(0.5F, GameState.tiltX, 1e-5F);
        assertEquals(-0.2F, GameState.baseY, 1e-5F);
        System.setProperty("raldeno.tilt", "10,30,100");
        TestHost.frames(300);
        // A later reading moves tiltY (30 times 0.01) while baseX keeps 0.5 from the first
        // reading.
        assertEquals(0.3F, GameState.tiltY, 1e-5F);
        assertEquals(0.5F, GameState.baseX, 1e-5F);
        Application.getScreenManager().show(new ResetOptionsScreen());
        // Row 2 switches the sensor off again, as its label then shows.
        select(2);
        System.setProperty("raldeno.tilt", "0,0,100");
        TestHost.frames(300);
        assertEquals(0.1F, GameState.tiltX, 1e-5F);
        assertTrue(TestHost.shown().contains(MenuTest.text("OPTIONS_SENSOR_OFF")));
    }

    @Test
    public void sensorSwitchedOffAtOnceDoesNotThrow() {
        // Switching off right after switching on must not throw.
        Application.enableSensor();
        Application.disableSensor();
    }

    @Test
    public void tiltStaysOffWhenNoSensorIsFound() {
        // With no sensor reported, enabling clears the flag instead of leaving it set.
        System.setProperty("raldeno.sensor", "off");
        ApplicationAction.sensorEnabled = true;
        Application.enableSensor();
        System.clearProperty("raldeno.sensor");
        assertFalse(ApplicationAction.sensorEnabled);
    }

    @Test
    public void resetAppDataSwitchesSoundBackOn() {
        // Sound event 16 is sent before the reset, and afterwards the options must label sound as
        // on.
        Application.sound.sendEvent(16, null);
        Application.getScreenManager().show(new ResetAppScreen());
        TestHost.key(TestHost.LEFT_SOFT);
        assertTrue(TestHost.shown().contains(MenuTest.text("OPTIONS_SOUND_ON")));
    }
}
