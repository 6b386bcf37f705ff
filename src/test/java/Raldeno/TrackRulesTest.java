package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Track geometry, laps and the ghost on track 0: 8 tiles of 4 points; tile 0 runs along +x from
 * (10, 0) to (30, 0) with edges at z = -4.75 and 4.75; tile 4 is the straight at z = -40.
 */
public class TrackRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        TestTrack.install();
    }

    @Test
    public void nearestPointCountsOnlyVisibleTiles() throws Exception {
        TestTrack.race(3, 0);
        RaceTrack track = GameState.track;
        // (20.5, 1) is nearest to point 2, around x = 20 in the middle of tile 0.
        assertEquals(2, track.findNearestPoint(20.5F, 1));
        // render(null) in TestTrack.race left tile 4 hidden, so its points are skipped in the next
        // search.
        assertFalse(track.isSegmentVisible(4));
        // (20, -40) is point 18 on the hidden tile 4; the nearest visible one is the end of tile 3
        assertEquals(15, track.findNearestPoint(20, -40));
    }

    @Test
    public void movesAcrossAnEdgeAreFoundWithTheirAngle() throws Exception {
        TestTrack.race(3, 0);
        RaceTrack track = GameState.track;
        // Straight from (21, 0) to (21, -6) crosses the left edge z = -4.75 square on, so the
        // corner dot is 0.
        assertTrue(track.intersectsTrackEdge(21, 0, 21, -6, false));
        assertEquals(0, track.getCornerDot(), 1e-4);
        // With the last argument true, the same crossing is not reported.
        assertFalse(track.intersectsTrackEdge(21, 0, 21, -6, true));
        // Moving 2 back in x for 2 in z crosses z = -4.75 at 45° to the edge, which gives
        // sqrt(0.5) ≈ 0.7071.
        assertTrue(track.intersectsTrackEdge(22, -6, 20, -4, false));
        assertEquals(Math.sqrt(0.5), track.getCornerDot(), 1e-4);
        // This move stays between the edges, so neither call reports a crossing.
        assertFalse(track.intersectsTrackEdge(20, 0, 25, 1, false));
        assertFalse(track.intersectsTrackEdge(20, 0, 25, 1, true));
        assertTrue(track.intersectsTrackEdge(9, 0, 9, -8, false)); // the edge from the last point back to the first
    }

    @Test
    public void positionAcrossTheTrackIsClampedToTheEdges() throws Exception {
        TestTrack.race(3, 0);
        // At point 2 the track spans z = 4.75 (0) to -4.75 (1), so z = 0 gives 0.5 and z = 2.375
        // gives (4.75 - 2.375) / 9.5 = 0.25.
        assertEquals(0.5F, RaceTrack.projectOntoSegment(2, 22, 0), 1e-4);
        assertEquals(0.25F, RaceTrack.projectOntoSegment(2, 22, 2.375F), 1e-4);
        // Positions past an edge are clamped: z = -9 gives 1 and z = 9 gives 0, never values
        // outside [0, 1].
        assertEquals(1, RaceTrack.projectOntoSegment(2, 22, -9), 0);
        assertEquals(0, RaceTrack.projectOntoSegment(2, 22, 9), 0);
    }

    /** Puts the player on point i and lets the track find its tile. */
    private static void driveTo(int point) {
        // The point's height is dropped and the kart is placed at y = 0.
        float[] c = RaceTrack.getPoint(point).coords;
        GameState.getPlayer().setPosition(c[0], 0, c[2]);
        // render(null) finds the player's tile, and the lap tests rely on this call to count laps.
        GameState.track.render(null);
    }

    private static void lap(long millis) {
        // Visits points 6, 10, ..., 30, one on each of tiles 1 to 7 in order, so the whole loop is
        // seen before tile 0 is entered again.
        for (int tile = 1; tile < 8; tile++) {
            driveTo(4 * tile + 2);
        }
        // The time is added before point 2 completes the lap, the same order as addLapTime then
        // completeLap.
        GameState.getPlayer().addLapTime(millis);
        driveTo(2);
    }

    @Test
    public void enteringTileZeroCompletesALapAndBackingOutTakesItBack() throws Exception {
        GameObject player = TestTrack.race(3, 0);
        // Two laps to finish, so the first lap stores no best track time.
        GameState.lapCount = 2;
        // Clears the best times, so the 9000 checked below can only come from this race.
        Application.bestTimes.reset();
        lap(5000);
        assertEquals(1, player.lap);
        assertEquals(5000, player.totalTime);
        assertEquals(0, Application.bestTimes.getTrackTime(0));
        // Point 30 is on tile 7: backing into it from tile 0 takes the lap back to 0, and entering
        // tile 0 again restores it.
        driveTo(30);
        assertEquals(0, player.lap);
        driveTo(2);
        assertEquals(1, player.lap);
        lap(4000);
        assertEquals(2, player.lap);
        // With lap 2 of 2 done, the stored track time is the total, 5000 + 4000 = 9000.
        assertEquals(9000, Application.bestTimes.getTrackTime(0));
    }

    @Test
    public void lapTimesAddUpAndOnlyAFasterLapIsBest() throws Exception {
        GameObject kart = TestTrack.race(3, 0);
        long[] laps = {3000, 5000, 2000};
        // The best stays 3000 after the slower 5000 lap, then drops to 2000; the total is 3000 +
        // 5000 + 2000 = 10000.
        long[] best = {3000, 3000, 2000};
        for (int i = 0; i < 3; i++) {
            kart.addLapTime(laps[i]);
            kart.completeLap();
            assertEquals(best[i], kart.getBestTime());
        }
        assertEquals(10000, kart.totalTime);
        assertEquals(3, kart.lap);
    }

    @Test
    public void ghostReplaysBetweenSamplesAndWaitsWhenFarAhead() throws Exception {
        TestTrack.race(1, 0);
        OptionsScreen.ghostCarEnabled = true;
        // Empties the buffers, so only the four samples below are replayed.
        GhostPlayer.resetBuffers();
        for (int i = 0; i < 4; i++) {
            // Samples a second apart (0 to 3000 ms) at x = 10 to 13, z = 0 to -3, heading 180 to
            // 210.
            GhostPlayer.recordSample(10 + i, 0, -i, 180 + 10 * i, 1000 * i, -1);
        }
        GhostPlayer.commitRecording();
        GhostPlayer.commitRecording(); // nothing new recorded: the ghost stays
        GhostPlayer ghost = (GhostPlayer) GameState.karts.elementAt(1);
        assertTrue(ghost.isOnRoad());
        ghost.start();
        // 1.5 s lands halfway between samples 1 and 2, giving x 11.5, z -1.5 and heading 195.
        ghost.update(1.5F);
        assertEquals(11.5F, ghost.getPosition()[0], 1e-4);
        assertEquals(-1.5F, ghost.getPosition()[2], 1e-4);
        assertEquals(195, ghost.heading, 1e-4);
        ghost.nearestPoint = 10; // 10 points ahead of the player: time runs at a sixth
        ghost.update(3);
        // 3 s at a sixth is 0.5 s, so time reaches 2000 ms and the ghost sits on sample 2 at x =
        // 12.
        assertEquals(12, ghost.getPosition()[0], 1e-4);
    }
}
