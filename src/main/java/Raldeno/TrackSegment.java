package Raldeno;

/**
 * One kart's stats (levels 0..3) and its upgrade slots. Kart reads upgradeLevels[0] as the time
 * level and upgradeLevels[3] as the boost tier; each slot is in -1..3 and starts at 0.
 */
public final class TrackSegment {
    public int topSpeedStat;
    public int accelerationStat;
    public int handlingStat;
    public int boostStat;
    public int[] upgradeLevels = new int[4];

    public TrackSegment(int topSpeed, int acceleration, int handling, int boost) {
        topSpeedStat = topSpeed;
        accelerationStat = acceleration;
        handlingStat = handling;
        boostStat = boost;
    }
}
