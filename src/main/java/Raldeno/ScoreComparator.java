/*
 * Orders karts by totalTime, lowest first, comparing nothing else. isLess is strict while
 * isLessOrEqual also accepts ties. Both arguments must be GameObjects, or the casts fail.
 */
package Raldeno;

public final class ScoreComparator implements Comparator {

    public final boolean isLess(Object playerA, Object playerB) {
        GameObject kartA = (GameObject) playerA;
        GameObject kartB = (GameObject) playerB;

        if (kartA.totalTime < kartB.totalTime) {
            return true;
        }
        return false;
    }

    public final boolean isLessOrEqual(Object playerA, Object playerB) {
        GameObject kartA = (GameObject) playerA;
        GameObject kartB = (GameObject) playerB;

        return kartA.totalTime <= kartB.totalTime;
    }
}
