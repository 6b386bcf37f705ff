/*
 * Wraps a two-dimensional grid of Tile objects, held by reference in a public field.
 */
package Raldeno;

public final class TileMap {
	public Tile[][] tiles;

	public TileMap(Tile[][] tileArray) {
		this.tiles = tileArray;
	}
}
