/*
 * Tests Kart.update directly. TestTrack.race(mode, 0) returns the player's kart; the test sets its
 * speed, position or lateral offset, calls update with a fixed dt, and checks the heading, speed,
 * position, time left or the boost level read from a private field. At heading 180 a negative
 * speed moves the kart towards +x, so -2 is driving forward at kart 0's top speed of 2.0. The game
 * actions are the MIDP codes: 1 up, 2 left, 5 right.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The kart's physics on track 0, whose tile 0 runs along +x from (10, 0) to (30, 0), edges at z = -4.75 and 4.75. */
public class KartRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        TestTrack.install();
    }

    /** Sign of the heading change after one update with the key held at the given speed. */
    private static float turn(int gameAction, float speed) throws Exception {
        Kart kart = TestTrack.race(3, 0);
        kart.speed = speed;
        TestTrack.hold(gameAction, true);
        kart.update(0.1F);
        TestTrack.hold(gameAction, false);
        // Only the sign of the change from the starting heading of 180 is compared, so the turn
        // rate itself does not matter.
        return Math.signum(kart.heading - 180);
    }

    @Test
    public void steeringFollowsTheKeysAndMirrorsWhenReversing() throws Exception {
        assertEquals(-1, turn(2, -1), 0); // left turns towards -z, the kart's left on +x
        assertEquals(1, turn(5, -1), 0);
        assertEquals(1, turn(2, 1), 0);
        assertEquals(-1, turn(5, 1), 0);
    }

    @Test
    public void gripLossNearTheEdgeSlowsAndDrainsTheTimeSlots() throws Exception {
        Kart kart = TestTrack.race(3, 0);
        kart.speed = -2;
        kart.lateralPosition = 0.1F;
        kart.update(0.1F);
        // One 0.1 s step slows the kart by 0.3 * 2.5 * 0.1 = 0.075, which gives -1.925.
        assertEquals(-2 + 0.3F * 2.5F * 0.1F, kart.speed, 1e-4);
        assertFalse(kart.isTimeUp());
        // Each step puts the kart back at x 20, so it stays on tile 0 while 45 half-second steps
        // drain the time.
        for (int i = 0; i < 45; i++) {
            kart.setPosition(20, 0, 0);
            kart.lateralPosition = 0.1F;
            kart.update(0.5F);
        }
        assertTrue(kart.isTimeUp());
        assertEquals(0, kart.getCount(0) * kart.getCount(1) * kart.getCount(2) * kart.getCount(3));
    }

    private static float steps(Kart kart, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // x 12 keeps the kart near the start of tile 0 for every step.
            kart.setPosition(12, 0, 0);
            kart.update(0.5F);
        }
        return (Float) TestTrack.get(kart, "boostLevel");
    }

    @Test
    public void boostFillsThenRaisesTheSpeedCapUntilDrained() throws Exception {
        Kart kart = TestTrack.race(3, 0);
        TestTrack.hold(1, true);
        assertTrue(steps(kart, 10) < 1); // not full yet: the key does nothing
        assertTrue(kart.speed >= -2);
        TestTrack.hold(1, false);
        assertEquals(1, steps(kart, 30), 0);
        TestTrack.hold(1, true);
        assertTrue(steps(kart, 4) < 1);
        // Past -2.2 the kart is above its unboosted top speed of 2.0, which the earlier check
        // without a full meter held it to.
        assertTrue(kart.speed < -2.2F);
        TestTrack.hold(1, false);
        steps(kart, 20);
        assertTrue(kart.speed > -2.05F);
    }

    @Test
    public void tiltBoostsOnlyWithAFullMeter() throws Exception {
        Kart kart = TestTrack.race(3, 0);
        ApplicationAction.sensorEnabled = true;
        GameState.tiltX = GameState.baseX = GameState.baseY = 0;
        GameState.tiltY = -0.5F; // tilted forward
        try {
            assertTrue(steps(kart, 10) < 1);
            assertTrue(kart.speed >= -2);
        } finally {
            // The sensor flag is static, so it is switched off even when an assertion fails.
            ApplicationAction.sensorEnabled = false;
        }
    }

    @Test
    public void hittingTheEdgeDeflectsAndCostsTime() throws Exception {
        Kart kart = TestTrack.race(3, 0);
        TestTrack.hitLeftEdge(kart);
        // Hitting the -z edge turns the heading to about 135 + 60 * 0.393 = 158.6, pins z at -4
        // inside the -4.75 edge, and takes 60 from the 899 left.
        assertEquals(135 + 60 * (1.1F - (float) Math.sqrt(0.5)), kart.heading, 0.01);
        assertEquals(-4, kart.getPosition()[2], 0);
        assertEquals(899 - 60, kart.getTimeLeft());
    }

    /** Distance left between the player, driving at another kart 1.6 ahead, and that kart. */
    private static float bump(int mode) throws Exception {
        Kart kart = TestTrack.race(mode, 0);
        Kart other = new Kart();
        other.setPosition(21.6F, 0, 0);
        other.heading = 180;
        GameState.karts.addElement(other);
        kart.setPosition(20, 0, 0);
        kart.speed = -1;
        // At speed -1, a 0.05 s step moves 10 * 0.05 * 1 = 0.5, which leaves 1.1 between the karts
        // unless a push restores the gap to 1.5.
        kart.update(0.05F);
        assertEquals(mode == 3 ? 899 - 40 : 899, kart.getTimeLeft());
        return other.getPosition()[0] - kart.getPosition()[0];
    }

    @Test
    public void kartsTooCloseArePushedApartExceptInTimeTrialAndHotSeat() throws Exception {
        assertEquals(1.5F, bump(3), 1e-3);
        assertTrue(bump(1) < 1.2F);
        assertTrue(bump(5) < 1.2F);
    }

    @Test
    public void raceEndsWhenTheTimeRunsOut() throws Exception {
        TestTrack.start(1);
        Hints.load(new DataInputStream(new ByteArrayInputStream(new byte[] {1, 1, 0, 1})));
        synchronized (Application.canvas) {
            Kart kart = (Kart) GameState.getPlayer();
            for (int i = 0; i < 15; i++) {
                // Fifteen hits at 60 each take 900, which empties the 899 left.
                TestTrack.hitLeftEdge(kart);
            }
            assertEquals(0, kart.getTimeLeft());
        }
        TestTrack.waitFor(() -> TestHost.screen() instanceof Hints);
        assertTrue(Application.getGame().isPaused());
        assertTrue(Application.getGame().getView() instanceof RaceController);
        TestHost.key(TestHost.LEFT_SOFT);
        TestTrack.waitFor(() -> Application.getGame().getView() instanceof ResultScreen);
    }
}
