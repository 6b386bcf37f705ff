/*
 * Runs one-lap races through the real game loop and then checks the achievement at index 4,
 * reading and resetting AchievementsScreen's private unlocked array through TestTrack. Each race
 * first replaces that array with eleven false entries, so a win can only come from the race just
 * run.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** "No collisions" is won by a race finished without a contact, and shows its popup. */
public class AchievementsTest {
    @BeforeClass
    public static void start() throws Exception {
        TestTrack.install();
    }

    /** A one-lap time trial through the canvas loop, with a wall contact when asked, to the line. */
    private static void race(boolean wall) throws Exception {
        TestTrack.set(AchievementsScreen.class, "unlocked", new boolean[11]);
        GameState.lapCount = 1;
        TestTrack.start(1);
        // Holding the canvas lock keeps any code that locks the canvas from running between the
        // wall contact and the lap completion.
        synchronized (Application.canvas) {
            if (wall) {
                TestTrack.hitLeftEdge((Kart) GameState.getPlayer());
            }
            GameState.getInstance().onLapComplete();
        }
    }

    private static boolean won(int index) throws Exception {
        return ((boolean[]) TestTrack.get(AchievementsScreen.class, "unlocked"))[index];
    }

    @Test
    public void aCleanRaceWinsNoCollisionsWithOnePopupAndKeepsIt() throws Exception {
        race(false);
        TestTrack.waitFor(() -> TestHost.screen() instanceof AchievementPopup);
        assertTrue(TestHost.shown().contains(MenuTest.text("ACHIEVEMENTS_HEADER_NO_COLLISIONS")));
        TestHost.key(TestHost.LEFT_SOFT);
        assertEquals(null, TestHost.screen());
        // Clearing the array and loading again shows that the win was saved, not just set in
        // memory.
        TestTrack.set(AchievementsScreen.class, "unlocked", new boolean[11]);
        Application.achievements.load();
        assertTrue(won(4));
        TestTrack.set(AchievementsScreen.class, "selected", 4);
        Application.getScreenManager().show(new AchievementsScreen());
        assertTrue(TestHost.shown().contains(MenuTest.icon(0)));
    }

    @Test
    public void aWallContactWinsNothing() throws Exception {
        race(true);
        TestTrack.waitFor(() -> Application.getGame().getView() instanceof ResultScreen);
        // A hundred more frames give a popup time to appear before the test checks that none did.
        TestHost.frames(100);
        assertFalse(won(4));
        assertEquals(null, TestHost.screen());
    }
}
