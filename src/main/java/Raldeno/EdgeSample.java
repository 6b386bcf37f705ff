package Raldeno;

/**
 * A lane edge marker of a track piece, in the piece's own coordinates.
 */
public final class EdgeSample {
    public float x;
    public float y;
    public float z;

    public EdgeSample(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
