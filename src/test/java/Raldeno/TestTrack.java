package Raldeno;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;

/**
 * Stands in for the missing M3G scenes: one straight piece (lane index 0, along local +x from
 * x = -10 to 10, left edge z = -4.75, right z = 4.75) and one left turn (lane index 1, leaving
 * through local -z), registered under the piece names the track files use, and kart nodes. Plus
 * small helpers.
 */
final class TestTrack {
    static void install() throws Exception {
        TestHost.start();
        synchronized (Application.canvas) {
            Vector left = new Vector();
            Vector right = new Vector();
            left.addElement(lane(-4.75F, 0));
            right.addElement(lane(4.75F, 0));
            left.addElement(lane(0, 5.25F));
            right.addElement(lane(0, 14.75F));
            GameAssets.leftLanePoints = left;
            GameAssets.rightLanePoints = right;
            Hashtable names = (Hashtable) get(GameAssets.class, "nodeIndices");
            for (int id : new int[] {2, 3, 10, 14}) {
                names.put(TrackNames.getNodeName(id), Integer.valueOf(id == 2 || id == 14 ? 1 : 0));
            }
            for (int i = 0; i < 4; i++) {
                GameAssets.kartNodes[i] = new javax.microedition.m3g.Group(); // karts.m3g is missing too
            }
            // every warning hint counts as seen, so none pauses a race by surprise
            Hints.load(new DataInputStream(new ByteArrayInputStream(new byte[] {1, 1, 1, 1})));
        }
    }

    /** Five samples from the entry to the exit: a line at z, or an arc of the radius about (-10, -10). */
    private static Vector lane(float z, float radius) {
        Vector lane = new Vector();
        for (int j = 0; j < 5; j++) {
            double t = j * Math.PI / 8;
            lane.addElement(radius == 0 ? new EdgeSample(-10 + 5 * j, 0, z)
                    : new EdgeSample(-10 + radius * (float) Math.sin(t), 0, -10 + radius * (float) Math.cos(t)));
        }
        return lane;
    }

    /** Loads the track for the mode without the race flow (no view, so the canvas loop leaves the karts alone). */
    static Kart race(int mode, int track) throws Exception {
        toMenu();
        GameModeMenu.gameMode = mode;
        TrackSelectScreen.selectedTrack = track;
        GameState.setupRace(track);
        GameState.raceStarted = true;
        GameState.track.render(null);
        return (Kart) GameState.getPlayer();
    }

    /** Starts a race of the mode on track 0 through the race flow, as the track screen's OK does. */
    static void start(int mode) throws Exception {
        toMenu();
        GameModeMenu.gameMode = mode;
        TrackSelectScreen.selectedTrack = 0;
        Application.getGame().startGame();
        waitFor(() -> Application.getGame().getView() instanceof RaceController);
    }

    /** One step of the kart at (20, -4) on track 0's straight, forward towards +x and -z, into the left edge. */
    static void hitLeftEdge(Kart kart) {
        kart.setPosition(20, 0, -4);
        kart.heading = 135;
        kart.speed = -2;
        kart.update(0.1F);
    }

    static void toMenu() throws Exception {
        synchronized (Application.canvas) {
            ((Vector) get(Application.achievements, "pending")).removeAllElements(); // no popup won elsewhere
            Application.getGame().exitToMenu();
        }
    }

    /** Holds (or lets go of) a game action's key, as the emulator's keypad records it. */
    static void hold(int gameAction, boolean down) {
        if (down) {
            MIDletBridge.getGameCanvasKeyAccess(Application.canvas).recordKeyPressed(Application.canvas, gameAction);
        } else {
            MIDletBridge.getGameCanvasKeyAccess(Application.canvas).recordKeyReleased(Application.canvas, gameAction);
            Application.canvas.getKeyStates();
        }
    }

    /** Waits until the condition holds between two frames of the canvas loop. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            synchronized (Application.canvas) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A private field of the object, or a static one when given a Class. */
    static Object get(Object target, String name) throws Exception {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target instanceof Class ? null : target, value);
    }
}
