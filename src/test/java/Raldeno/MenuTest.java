/*
 * Drives the menus through TestHost and checks what each screen draws. It matches against
 * TestHost.shown(), in which each drawn string stands between bars, as text() and icon() build
 * them, and against screen(), the screen on top. The tests share static game state, so the test
 * that changes the screen height restores it, and the tests that need medal counts clear the
 * statistics first.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    /**
     * These are the MIDP game action codes, sent with TestHost.action or turned into key codes
     * with getKeyCode.
     */
    static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
    }

    static void press(int action, int times) {
        for (int i = 0; i < times; i++) {
            TestHost.action(action);
        }
    }

    static void opens(int key, Class<?> screen) {
        TestHost.key(key);
        assertEquals(screen, TestHost.screen().getClass());
    }

    static String text(String key) {
        return "|" + Application.texts.getString(OptionsScreen.language, key) + "|";
    }

    /** Steps with the action until the screen shows the text, at most 18 steps. */
    static void find(int action, String text) {
        // The loop stops at the first step that shows the text, so it lands on the first match in
        // that direction.
        for (int i = 0; i < 18 && !TestHost.shown().contains(text); i++) {
            TestHost.action(action);
        }
        assertTrue(TestHost.shown().contains(text));
    }

    /** The mark drawn() leaves for achievement image 0 (unlocked) or 1 (locked). */
    static String icon(int image) {
        // identityHashCode tells the two image objects apart; their pixels play no part.
        return "@" + System.identityHashCode(GameAssets.achievementImages[image]) + "|";
    }

    @Test
    public void mainMenuWrapsAndEachEntryOpensAndReturns() {
        Application.getScreenManager().show(new MainMenuScreen());
        TestHost.tap(Application.screenWidth / 12, Application.screenHeight - 20);
        press(LEFT, 2);
        // Credits and Help are left with the left soft key, the other screens with the right one.
        opens(Application.canvas.getKeyCode(FIRE), CreditsScreen.class);
        opens(TestHost.LEFT_SOFT, MainMenuScreen.class);
        press(RIGHT, 2);
        opens(Application.canvas.getKeyCode(FIRE), GameModeMenu.class);
        opens(TestHost.RIGHT_SOFT, MainMenuScreen.class);
        Class<?>[] entries = {SelectionScreen.class, OptionsScreen.class, HelpScreen.class};
        int[] back = {TestHost.RIGHT_SOFT, TestHost.RIGHT_SOFT, TestHost.LEFT_SOFT};
        for (int i = 0; i < 3; i++) {
            press(RIGHT, 1);
            opens(Application.canvas.getKeyCode(FIRE), entries[i]);
            opens(back[i], MainMenuScreen.class);
        }
    }

    /** On a screen with room for two rows, a wrap past either end shows the row it selects. */
    @Test
    public void listsShowTheRowAWrapSelects() {
        int height = Application.screenHeight;
        // At 100 pixels only two rows fit, so a wrap must scroll the list to the far end to show
        // the selected row.
        Application.screenHeight = 100;
        try {
            Application.getScreenManager().show(new OptionsScreen());
            press(UP, 1);
            assertTrue(TestHost.shown().contains(text("OPTIONS_MORE")));
            press(DOWN, 1);
            assertTrue(TestHost.shown().contains(text(Application.sound.isEnabled() ? "OPTIONS_SOUND_ON" : "OPTIONS_SOUND_OFF")));
            Application.getScreenManager().show(new LocalRecordsScreen());
            press(UP, 1);
            assertTrue(TestHost.shown().contains(text("TRACK_NAME_8")));
            press(DOWN, 1);
            assertTrue(TestHost.shown().contains(text("TRACK_NAME_1")));
        } finally {
            Application.screenHeight = height;
        }
        Application.getScreenManager().show(new MainMenuScreen());
    }

    @Test
    public void statisticsOpensRecordsAchievementsAndMedals() {
        Application.medalStats.clear();
        // Track index 17 gets two medals of kind 0, one of kind 2 and one recorded win, which the
        // medal screen shows under TRACK_NAME_18 with x 2, x 1 and 1 among the drawn strings.
        Application.medalStats.setMedal(17, 0);
        Application.medalStats.setMedal(17, 0);
        Application.medalStats.setMedal(17, 2);
        Application.medalStats.recordWin(17);
        Application.getScreenManager().show(new SelectionScreen());
        opens(Application.canvas.getKeyCode(FIRE), RecordsMenu.class);
        opens(TestHost.RIGHT_SOFT, SelectionScreen.class);
        press(DOWN, 1);
        TestHost.action(FIRE);
        assertTrue(TestHost.screen() instanceof AchievementsScreen);
        find(LEFT, text("ACHIEVEMENTS_HEADER_OVERTAKES"));
        press(RIGHT, 1);
        assertTrue(TestHost.shown().contains(text("ACHIEVEMENTS_HEADER_ALL_CARS")));
        press(LEFT, 2);
        assertTrue(TestHost.shown().contains(text("ACHIEVEMENTS_HEADER_SPEED")));
        // Eleven steps go once round the list and come back to the same entry, which matches the
        // eleven achievement slots.
        press(LEFT, 11);
        assertTrue(TestHost.shown().contains(text("ACHIEVEMENTS_HEADER_SPEED")));
        opens(TestHost.RIGHT_SOFT, SelectionScreen.class);
        press(DOWN, 2);
        opens(Application.canvas.getKeyCode(FIRE), MedalScreen.class);
        find(LEFT, text("TRACK_NAME_1"));
        press(RIGHT, 1);
        String shown = TestHost.shown();
        assertTrue(shown, shown.contains(text("TRACK_NAME_18")) && shown.contains("|x 2|") && shown.contains("|x 1|") && shown.contains("|1|"));
        press(LEFT, 1);
        assertTrue(TestHost.shown().contains(text("TRACK_NAME_1")));
        opens(TestHost.RIGHT_SOFT, SelectionScreen.class);
    }

    @Test
    public void achievementsAndMedalsSurviveReload() {
        AchievementsScreen saved = Application.achievements;
        // Resetting after the save clears memory only, so the new screen's load must bring back
        // the saved unlock, progress and counter.
        saved.reset();
        AchievementsScreen.unlock(1);
        saved.incrementProgress(3);
        saved.incrementCounter(1, 2);
        saved.save();
        saved.reset();
        AchievementsScreen loaded = new AchievementsScreen();
        assertTrue(loaded.load());
        assertEquals(1, loaded.getProgress(3));
        assertEquals(1, loaded.getCounter(1, 2));
        Application.getScreenManager().show(loaded);
        find(LEFT, text("ACHIEVEMENTS_HEADER_OVERTAKES"));
        // The overtakes entry is still shown locked, and the entry to its left shows as unlocked.
        assertTrue(TestHost.shown().contains(icon(1)));
        press(LEFT, 1);
        assertTrue(TestHost.shown().contains(icon(0)));

        Application.medalStats.clear();
        Application.medalStats.setMedal(5, 1);
        Application.medalStats.recordWin(5);
        MedalStats medals = new MedalStats();
        // A fresh MedalStats reads back what setMedal and recordWin stored, with no explicit save;
        // recordWin comes back as a pole position.
        medals.load();
        assertEquals(1, medals.getMedalCount(5, 1));
        assertEquals(0, medals.getMedalCount(5, 0));
        assertEquals(1, medals.getPolePositions(5));
    }

    @Test
    public void achievementsShowTheLoadedStateAtOnce() {
        for (int i = 0; i < 11; i++) {
            AchievementsScreen.unlock(i);
        }
        Application.achievements.save();
        Application.achievements.reset();
        Application.achievements.load();
        SelectionScreen statistics = new SelectionScreen();
        Application.getScreenManager().show(statistics);
        // onSelect(1) opens the achievements, the same entry that DOWN then FIRE reaches, and the
        // first drawing already shows the unlocked icon.
        statistics.onSelect(1);
        assertTrue(TestHost.shown().contains(icon(0)));
    }
}
