package Raldeno;

/**
 * A point of the track in world coordinates, with the index of the tile it lies on.
 */
public final class TrackPoint {
    public float[] coords = new float[3];
    public int index;

    public TrackPoint(int index) {
        this.index = index;
    }
}
