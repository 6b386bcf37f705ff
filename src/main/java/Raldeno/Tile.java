package Raldeno;

/**
 * A cell of a TileMap grid, holding the track piece placed there.
 */
public final class Tile {
    public TileInfo info;

    public Tile(TileInfo info) {
        this.info = info;
    }
}
