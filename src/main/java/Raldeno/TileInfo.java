package Raldeno;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/**
 * One track piece of a track: which piece, its grid cell, its quarter-turn rotation and whether it
 * is driven backwards. A piece runs along its local x axis and is centred on its cell.
 */
public final class TileInfo {
    /** Side of a grid cell, in track units. */
    public static final float TILE_SIZE = 20.0F;
    /** Tiles set active this frame, ordered by segmentIndex once sorted. */
    public static SortedVector activeTiles = new SortedVector(new SegmentOrder());
    public int nameId;
    public int reversed;
    public int segmentIndex;
    /** Heading of the piece in degrees: rotation * 90, turned by 180 when reversed. */
    public float direction;
    private int gridX;
    private int gridZ;
    private int rotation;
    private int type;
    private int assetIndex;
    private boolean active = false;
    private boolean lit = false;
    private Transform transform = new Transform();

    /** Reads nameId, gridX, gridZ, rotation (ints), reversed (byte) and type (int). */
    public static TileInfo load(DataInputStream data) throws IOException {
        TileInfo tile = new TileInfo();
        tile.nameId = data.readInt();
        tile.gridX = data.readInt();
        tile.gridZ = data.readInt();
        tile.rotation = data.readInt();
        tile.reversed = data.readByte();
        tile.type = data.readInt();
        tile.direction = (tile.rotation * 90 + (tile.reversed != 0 ? 180 : 0)) % 360;
        tile.transform.postTranslate(tile.gridX * TILE_SIZE, 0.0F, tile.gridZ * TILE_SIZE);
        tile.transform.postRotate(tile.rotation * 90.0F, 0.0F, 1.0F, 0.0F);
        return tile;
    }

    public final Transform getTransform() {
        return transform;
    }

    /** 0 straight, 1 long straight, 2 turn. */
    public final int getType() {
        return type;
    }

    public final boolean isVisible() {
        return active;
    }

    /** A tile becoming active joins activeTiles. */
    public final void setActive(boolean value) {
        if (value && !active) {
            activeTiles.addElement(this);
        }
        active = value;
    }

    public final void setLit(boolean value) {
        lit = value;
    }

    /** The lane list index GameAssets gives this piece. */
    public final void setAssetIndex(int index) {
        assetIndex = index;
    }

    /** True when x, z lies in this tile's grid cell. */
    public final boolean containsPoint(float[] pos) {
        float half = TILE_SIZE / 2.0F;
        float dx = pos[0] - gridX * TILE_SIZE;
        float dz = pos[2] - gridZ * TILE_SIZE;
        return dx >= -half && dx <= half && dz >= -half && dz <= half;
    }

    public final void render(Graphics3D g3d) {
        Node node = GameAssets.getTrackNode(TrackNames.getNodeName(nameId));
        if (node != null) {
            g3d.render(node, transform);
        }
    }

    private static final class SegmentOrder implements Comparator {
        public final boolean isLess(Object a, Object b) {
            return ((TileInfo) a).segmentIndex < ((TileInfo) b).segmentIndex;
        }

        public final boolean isLessOrEqual(Object a, Object b) {
            return ((TileInfo) a).segmentIndex <= ((TileInfo) b).segmentIndex;
        }
    }
}
