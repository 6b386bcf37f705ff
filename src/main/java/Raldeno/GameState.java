package Raldeno;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.m3g.Transform;
import javax.microedition.rms.RecordStore;

/**
 * Static race state: the track, the karts (the player is kart 0), laps, the race clock, tilt
 * readings and the saved career race. The instance receives the track's calls about the player.
 */
public final class GameState {
    private static GameState instance = new GameState();
    public static RaceTrack track;
    public static Vector karts = new Vector();
    public static TrackMap trackMap;
    public static int lapCount = 3;
    public static boolean raceStarted = false;
    public static int lastRiderIndex = 7;
    public static float modeScale = 1.0F;
    /** Weather icon per track. */
    public static int[] trackWeather = {0, 1, 0, 3, 1, 2, 0, 3, 1, 0, 2, 3, 0, 1, 2, 0, 3, 1};
    public static float tiltX;
    public static float tiltY;
    public static float baseX;
    public static float baseY;
    public static float axisScale = 1.0F;
    public static double minX;
    public static double maxX;
    public static double minY;
    public static double maxY;
    private static long raceTime = 0L;

    public static GameState getInstance() {
        return instance;
    }

    public static GameObject getPlayer() {
        return (GameObject) karts.elementAt(0);
    }

    /** The remote kart of the linked mode is kart 1. */
    public static KartPhysics getPhysics() {
        return (KartPhysics) karts.elementAt(1);
    }

    /** Loads /track_N.dat and puts the karts on the start, facing along the track. */
    public static void setupRace(int trackIndex) throws Exception {
        raceStarted = false;
        raceTime = 0L;
        InputStream in = GameState.class.getResourceAsStream("/track_" + trackIndex + ".dat");
        if (in == null) {
            throw new Exception("no data for track " + trackIndex);
        }
        DataInputStream data = new DataInputStream(in);
        track = RaceTrack.load(data);
        data.close();
        karts = new Vector();
        Kart player = new Kart();
        player.setName(GameModeMenu.gameMode == 3 ? NameEntryScreen.playerName : Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_DEFAULT_PLAYER"));
        karts.addElement(player);
        if (GameModeMenu.gameMode == 1) {
            karts.addElement(new GhostPlayer());
        } else if (GameModeMenu.gameMode == 4) {
            karts.addElement(new KartPhysics());
        }
        trackMap = new TrackMap(karts.size());
        TrackPoint start = RaceTrack.getPoint(0);
        TrackPoint next = RaceTrack.getPoint(1);
        float heading = (float) Math.toDegrees(Math.atan2(next.coords[2] - start.coords[2], next.coords[0] - start.coords[0]));
        for (int i = 0; i < karts.size(); i++) {
            GameObject kart = (GameObject) karts.elementAt(i);
            kart.rank = i;
            kart.setModelIndex(i);
            kart.setPosition(start.coords[0], 0.0F, start.coords[2]);
            // Forward is negative speed, so the kart faces away from the next point.
            kart.heading = heading + 180.0F;
            kart.nearestPoint = 0;
        }
    }

    /** Advances the race clock and every kart; laps still running collect their time. */
    public final void update(float dt) {
        if (!raceStarted) {
            return;
        }
        long millis = (long) (dt * 1000.0F);
        raceTime += millis;
        for (int i = 0; i < karts.size(); i++) {
            GameObject kart = (GameObject) karts.elementAt(i);
            kart.tick(dt);
            if (kart.lap < lapCount) {
                kart.addLapTime(millis);
            }
        }
        Camera.follow(getPlayer());
    }

    /** Puts a transform on the track point, at the track's height there. */
    public final void placeOnTrack(Transform transform, int pointIndex) {
        TrackPoint point = RaceTrack.getPoint(pointIndex);
        transform.setIdentity();
        transform.postTranslate(point.coords[0], point.coords[1], point.coords[2]);
    }

    public final long getTime() {
        return raceTime;
    }

    public final void fillPosition(float[] out) {
        getPlayer().copyPosition(out);
    }

    public final float[] getPlayerPosition() {
        return getPlayer().getPosition();
    }

    /**
     * The player entered tile 0: a lap is done; after the last one the best time is kept, and a
     * race without a contact wins "No collisions".
     */
    public final void onLapComplete() {
        GameObject player = getPlayer();
        if (player.lap >= lapCount) {
            return;
        }
        player.finishLap();
        if (player.lap == lapCount) {
            if (AchievementsScreen.noCollisions) {
                AchievementsScreen.unlock(4);
            }
            Application.bestTimes.submit(TrackSelectScreen.selectedTrack, player.totalTime);
            Application.achievements.save();
        }
    }

    /** The player backed out of tile 0 over the line, so the lap counted there is taken back. */
    public final void onLapReset() {
        getPlayer().undoLap();
    }

    public final void onTrackChanged(int tileIndex) {
        getPlayer().setTileIndex(tileIndex);
    }

    public static void pause() {
        Application.getGame().pause();
    }

    public static void restartRace() {
        Application.getGame().restartTrack(TrackSelectScreen.selectedTrack);
        Application.getGame().setView(new RaceController());
    }

    /**
     * Medal 0 gold, 1 silver, 2 bronze: the kart's place by total time among the karts, and in a
     * career among the riders on the track too.
     */
    public static int getMedal(GameObject kart) {
        int place = 0;
        if (GameModeMenu.gameMode == 3) {
            RiderSelectScreen riders = new RiderSelectScreen(false);
            for (int i = 0; i <= lastRiderIndex; i++) {
                if (riders.getRiderTime(i) <= kart.totalTime) {
                    place++;
                }
            }
        }
        for (int i = 0; i < karts.size(); i++) {
            GameObject other = (GameObject) karts.elementAt(i);
            if (other != kart && other.lap >= lapCount && other.totalTime < kart.totalTime) {
                place++;
            }
        }
        return place;
    }

    public static boolean isLocked(int trackIndex) {
        return !MedalNames.unlocked[trackIndex];
    }

    public static boolean isCompleted(int trackIndex) {
        return Application.medalStats.getMedalCount(trackIndex, 0) + Application.medalStats.getMedalCount(trackIndex, 1) + Application.medalStats.getMedalCount(trackIndex, 2) > 0;
    }

    /** Leaving a career race keeps it, so Continue can resume the career. */
    public static void abort() {
        saveRace();
    }

    /** Record store "GameState" holds the career: name, track, laps and TrackData. */
    public static void saveRace() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(NameEntryScreen.playerName);
            out.writeInt(TrackSelectScreen.selectedTrack);
            out.writeInt(lapCount);
            TrackData.save(out);
            RecordStores.write("GameState", bytes);
        } catch (Exception e) {
        }
    }

    /** Reads the saved career, if any, at start. */
    public static void loadSavedRace() {
        try {
            DataInputStream in = RecordStores.read("GameState");
            NameEntryScreen.playerName = in.readUTF();
            TrackSelectScreen.selectedTrack = in.readInt();
            lapCount = in.readInt();
            TrackData.load(in);
        } catch (Exception e) {
        }
    }

    public static boolean hasSavedRace() {
        try {
            RecordStore store = RecordStore.openRecordStore("GameState", false);
            int count = store.getNumRecords();
            store.closeRecordStore();
            return count > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The saved career is taken into memory and removed from the store. */
    public static void clearSavedRace() throws Exception {
        loadSavedRace();
        RecordStore.deleteRecordStore("GameState");
    }
}
