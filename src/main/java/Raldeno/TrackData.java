package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * The career (race, points, rank, unlocks) and the four karts' stats. Stat levels 0..3 map to the
 * values below; speeds are track units per 0.1 s, as Kart moves 10 * dt * speed.
 */
public final class TrackData {
    private static final float[] topSpeeds = {2.0F, 2.3F, 2.6F, 3.0F};
    private static final float[] accelerations = {1.5F, 1.8F, 2.1F, 2.5F};
    /** Degrees per second. */
    private static final float[] turnRates = {90.0F, 105.0F, 120.0F, 140.0F};
    private static final float[] decelerations = {2.0F, 2.5F, 3.0F, 3.5F};
    private static final float[] boostBonuses = {0.5F, 0.7F, 0.9F, 1.1F};
    private static TrackSegment[] karts = {
        new TrackSegment(0, 1, 1, 0),
        new TrackSegment(1, 2, 1, 1),
        new TrackSegment(2, 1, 2, 2),
        new TrackSegment(3, 3, 2, 3)
    };
    /** Best top speed plus the best boost: the HUD shows speed as a share of it. */
    public static float maxSpeed = topSpeeds[3] + boostBonuses[3];
    /** Points for a first place; the same for every race of the career. */
    public static final int prize = 1000;
    public static int selected = 0;
    public static int raceIndex = 0;
    public static int playerRank = 0;
    public static int points = 0;
    public static boolean raceActive = false;
    public static boolean championship = false;

    public static TrackSegment getKartStats(int kart) {
        return karts[kart];
    }

    public static float getTopSpeed(int stat) {
        return topSpeeds[stat];
    }

    public static float getAcceleration(int stat) {
        return accelerations[stat];
    }

    public static float getTurnRate(int stat) {
        return turnRates[stat];
    }

    public static float getDeceleration(int stat) {
        return decelerations[stat];
    }

    public static float getBoostBonus(int stat) {
        return boostBonuses[stat];
    }

    public static void addPoints(int amount) {
        points += amount;
    }

    /** Cup c opens tracks 2c and 2c + 1. */
    public static void unlockCup(int cup) {
        MedalNames.unlocked[2 * cup] = true;
        MedalNames.unlocked[2 * cup + 1] = true;
    }

    public static void unlockKart(int kart) {
        MedalNames.kartUnlocked[kart] = true;
        Application.achievements.checkAllCarsUnlock();
        Application.achievements.save();
    }

    public static void unlockAll() {
        for (int i = 1; i <= 3; i++) {
            unlockCup(i);
            unlockKart(i);
        }
    }

    /** A new career: first race, no points, kart 0, no upgrades, start unlocks, no saved career. */
    public static void reset() {
        selected = 0;
        raceIndex = 0;
        playerRank = 0;
        points = 0;
        raceActive = false;
        championship = false;
        for (int i = 0; i < karts.length; i++) {
            for (int j = 0; j < karts[i].upgradeLevels.length; j++) {
                karts[i].upgradeLevels[j] = 0;
            }
        }
        MedalNames.reset();
        try {
            RecordStore.deleteRecordStore("GameState");
        } catch (Exception e) {
        }
    }

    /** Must mirror load field for field. */
    public static void save(DataOutputStream out) throws IOException {
        out.writeInt(selected);
        out.writeInt(raceIndex);
        out.writeInt(points);
        out.writeInt(playerRank);
        out.writeBoolean(raceActive);
        out.writeBoolean(championship);
        for (int i = 0; i < karts.length; i++) {
            for (int j = 0; j < karts[i].upgradeLevels.length; j++) {
                out.writeInt(karts[i].upgradeLevels[j]);
            }
        }
        for (int i = 0; i < MedalNames.unlocked.length; i++) {
            out.writeBoolean(MedalNames.unlocked[i]);
        }
        for (int i = 0; i < MedalNames.kartUnlocked.length; i++) {
            out.writeBoolean(MedalNames.kartUnlocked[i]);
        }
    }

    public static void load(DataInputStream in) throws IOException {
        selected = in.readInt();
        raceIndex = in.readInt();
        points = in.readInt();
        playerRank = in.readInt();
        raceActive = in.readBoolean();
        championship = in.readBoolean();
        for (int i = 0; i < karts.length; i++) {
            for (int j = 0; j < karts[i].upgradeLevels.length; j++) {
                karts[i].upgradeLevels[j] = in.readInt();
            }
        }
        for (int i = 0; i < MedalNames.unlocked.length; i++) {
            MedalNames.unlocked[i] = in.readBoolean();
        }
        for (int i = 0; i < MedalNames.kartUnlocked.length; i++) {
            MedalNames.kartUnlocked[i] = in.readBoolean();
        }
    }
}
