/*
 * Checks how result tables order karts and where the player lands. A SortedVector with
 * ScoreComparator is checked alone. The rider table and medal are checked after a race set up by
 * TestTrack.race, writing the player's time and adding karts to GameState directly.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** How the result screens order the karts and place the player. */
public class ResultTablesTest {
    @BeforeClass
    public static void start() throws Exception {
        TestTrack.install();
    }

    /**
     * Builds a bare kart with only a total time and a finished lap count.
     */
    private static Kart kart(long time, int lap) {
        Kart kart = new Kart();
        kart.totalTime = time;
        kart.lap = (byte) lap;
        return kart;
    }

    @Test
    public void scoreBoardSortsByTimeAndTiesKeepTheirOrder() {
        SortedVector board = new SortedVector(new ScoreComparator());
        Kart[] karts = {kart(300, 1), kart(100, 1), kart(200, 1), kart(100, 1)};
        for (int i = 0; i < karts.length; i++) {
            board.addElement(karts[i]);
        }
        board.sort();
        // Times 300, 100, 200, 100 sort as indices 1, 3, 2, 0: the two 100 ms karts keep their
        // insertion order.
        int[] order = {1, 3, 2, 0};
        for (int i = 0; i < order.length; i++) {
            assertSame(karts[order[i]], board.elementAt(i));
        }
    }

    /**
     * Sets the player's time, enters a new rider table and reads its private name list.
     */
    private static Vector riders(long time) throws Exception {
        GameState.getPlayer().totalTime = time;
        RiderSelectScreen screen = new RiderSelectScreen(false);
        screen.enter();
        return (Vector) TestTrack.get(screen, "nameList");
    }

    @Test
    public void careerTablePutsThePlayerBeforeTheFirstSlowerRider() throws Exception {
        TestTrack.race(5, 0); // riders from 40500 to 43500 ms on track 0
        GameState.lastRiderIndex = 7;
        NameEntryScreen.playerName = "Ann";
        // 1000 ms beats every rider, so the player comes first and ranks 0.
        assertEquals("Ann", riders(1000).elementAt(0));
        assertEquals(0, TrackData.playerRank);
        Vector names = riders(40500); // as fast as rider 0 does not beat him
        assertEquals("Ann", names.elementAt(1));
        assertEquals(1, TrackData.playerRank);
        // 50000 ms is slower than all riders: eight names with the player last, rank 7.
        names = riders(50000);
        assertEquals(8, names.size());
        assertEquals("Ann", names.elementAt(7));
        assertEquals(7, TrackData.playerRank);
    }

    @Test
    public void medalIsThePlaceAmongFinishedKarts() throws Exception {
        TestTrack.race(5, 0);
        GameState.lapCount = 1;
        Kart player = (Kart) GameState.getPlayer();
        player.totalTime = 100;
        player.lap = 1;
        Kart faster = kart(50, 1);
        GameState.karts.addElement(faster);
        GameState.karts.addElement(kart(10, 0)); // not finished
        GameState.karts.addElement(kart(100, 1)); // as fast
        // Only the 50 ms kart counts as ahead: the 10 ms kart has not finished and the 100 ms kart
        // ties.
        assertEquals(1, GameState.getMedal(player));
        assertEquals(0, GameState.getMedal(faster));
    }
}
