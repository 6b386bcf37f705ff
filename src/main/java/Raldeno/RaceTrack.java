/*
 * Loads a race track from a stream as a list of tiles, builds inner and outer edge polylines from
 * each tile's lane samples, and derives a centreline from midpoints of paired edge points. The
 * three point lists are static, so each load replaces them for every RaceTrack. Each frame, render
 * works out which tile the player is on, raises lap and track-change events on GameState, marks a
 * window of upcoming tiles active and draws the visible ones. Collision helpers test movement
 * against the closed edge polylines.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;

public final class RaceTrack
{
	public static TrackPoint getPoint(int index)
	{
		return ( TrackPoint )points.elementAt(index);
	}

	public static int getPointCount()
	{
		return points.size();
	}

	public TileInfo getSegmentAfter(int index)
	{
		index = (index + 1) % m_tiles.size();
		return ( TileInfo )m_tiles.elementAt(index);
	}

	public TileInfo getCurrentSegment()
	{
		return ( TileInfo )m_tiles.elementAt(m_currentIndex);
	}

	public boolean isSegmentVisible(int index)
	{
		return ( ( TileInfo )m_tiles.elementAt(index) ).isVisible();
	}

	public static RaceTrack load(DataInputStream data) throws IOException
	{
		RaceTrack track = new RaceTrack();
		// Stream layout read here: an int tile count followed by that many tiles in
		// TileInfo.load's format.
		int tileCount = data.readInt();
		track.m_tiles = new Vector();
		for( int i = 0; i < tileCount; i++ )
		{
			TileInfo tile = TileInfo.load(data);
			track.m_tiles.addElement(tile);
		}
		points = new Vector();
		innerBounds = new Vector();
		outerBounds = new Vector();
		track.buildEdges(innerBounds, true);
		track.buildEdges(outerBounds, false);
		// Inner and outer points are paired by index, so the outer list must hold at least as many
		// points as the inner one.
		for( int i = 0; i < innerBounds.size(); i++ )
		{
			TrackPoint inner = ( TrackPoint )innerBounds.elementAt(i);
			TrackPoint outer = ( TrackPoint )outerBounds.elementAt(i);
			TrackPoint mid = new TrackPoint(inner.index);
			mid.coords[0] = (inner.coords[0] + outer.coords[0]) / 2.0F;
			mid.coords[1] = (inner.coords[1] + outer.coords[1]) / 2.0F;
			mid.coords[2] = (inner.coords[2] + outer.coords[2]) / 2.0F;
			points.addElement(mid);
		}
		return track;
	}

	private void buildEdges(Vector edges, boolean isInner)
	{
		for( int i = 0; i < m_tiles.size(); i++ )
		{
			TileInfo tile = ( TileInfo )m_tiles.elementAt(i);
			// Index of this tile's first point in the edge list; the outer pass overwrites the
			// value the inner pass set.
			tile.segmentIndex = edges.size();
			String nodeName = TrackNames.getNodeName(tile.nameId);
			int nodeIndex = GameAssets.getNodeIndex(nodeName);
			tile.setAssetIndex(nodeIndex);
			Vector lane;
			// A reversed tile swaps its left and right lanes and walks the samples in reverse
			// order.
			if( !isInner )
			{
				lane = ( Vector )GameAssets.rightLanePoints.elementAt(nodeIndex);
				if( tile.reversed != 0 )
					lane = ( Vector )GameAssets.leftLanePoints.elementAt(nodeIndex);
			}
			else
			{
				lane = ( Vector )GameAssets.leftLanePoints.elementAt(nodeIndex);
				if( tile.reversed != 0 )
					lane = ( Vector )GameAssets.rightLanePoints.elementAt(nodeIndex);
			}
			if( tile.reversed == 0 )
			{
				// Each lane adds all but its final sample in walking order: five samples forward
				// add 0 to 3, reversed add 4 down to 1.
				for( int j = 0; j < lane.size() - 1; j++ )
				{
					EdgeSample sample = ( EdgeSample )lane.elementAt(j);
					addEdgePoint(edges, sample, tile, i);
				}
				continue;
			}
			for( int j = lane.size() - 1; j > 0; j-- )
			{
				EdgeSample sample = ( EdgeSample )lane.elementAt(j);
				addEdgePoint(edges, sample, tile, i);
			}
		}
	}

	private static void addEdgePoint(Vector edges, EdgeSample sample, TileInfo tile, int tileIndex)
	{
		// The sample lies on y = 0 with w = 1, so the tile transform's translation applies as well
		// as its rotation; the point is built with the tile index, which findNearestPoint uses for
		// visibility.
		float[] coords = new float[4];
		coords[0] = sample.x;
		coords[1] = 0.0F;
		coords[2] = sample.z;
		coords[3] = 1.0F;
		tile.getTransform().transform(coords);
		TrackPoint point = new TrackPoint(tileIndex);
		point.coords[0] = coords[0];
		point.coords[1] = coords[1];
		point.coords[2] = coords[2];
		edges.addElement(point);
	}

	public int findNearestPoint(float x, float z)
	{
		// Point 0 is the starting candidate even if its tile is hidden; later points count only
		// when their tile is visible. Distances are squared and use X and Z only.
		int nearest = 0;
		TrackPoint point = getPoint(0);
		float dx = point.coords[0] - x;
		float dz = point.coords[2] - z;
		float bestDist = dx * dx + dz * dz;
		for( int i = 1; i < points.size(); i++ )
		{
			TrackPoint node = getPoint(i);
			if( !isSegmentVisible(node.index) )
				continue;
			float nx = node.coords[0] - x;
			float nz = node.coords[2] - z;
			float dist = nx * nx + nz * nz;
			if( dist < bestDist )
			{
				bestDist = dist;
				nearest = i;
			}
		}
		return nearest;
	}

	/**
	 * Heading in degrees of the tile after the player's current one, as set each frame by
	 * GameObject.updateReferenceDirection.
	 */
	public static void setReferenceDirection(float direction)
	{
		referenceDirection = direction;
	}

	public float getCornerDot()
	{
		return m_cornerDot;
	}

	/**
	 * The signed distance is divided by 9.5 and clamped to [0, 1]; a distance of 4.75 gives 0.5.
	 */
	public static float projectOntoSegment(int segmentIndex, float x, float z)
	{
		// Uses the outer edge; the last segment wraps back to point 0.
		Vector bounds = outerBounds;
		int count = bounds.size();
		TrackPoint start = ( TrackPoint )bounds.elementAt(segmentIndex);
		TrackPoint end = ( TrackPoint )bounds.elementAt((segmentIndex + 1) % count);
		float ux = start.coords[0];
		float uz = start.coords[2];
		float vx = end.coords[0];
		float vz = end.coords[2];
		float ratio = GraphicsUtil.signedDistance(x, z, ux, uz, vx, vz);
		ratio /= 9.5F;
		if( ratio < 0.0F )
			return 0.0F;
		if( ratio > 1.0F )
			return 1.0F;
		return ratio;
	}

	public boolean intersectsTrackEdge(float x, float z, float endX, float endZ, boolean useOuter)
	{
		Vector bounds = useOuter ? outerBounds : innerBounds;
		int count = bounds.size();
		// Stops at the first edge crossed, in list order, and records the absolute cosine between
		// the movement and that edge: 1 when moving parallel to it, 0 when meeting it square on.
		for( int i = 0; i < count; i++ )
		{
			TrackPoint p1 = ( TrackPoint )bounds.elementAt(i);
			TrackPoint p2 = ( TrackPoint )bounds.elementAt((i + 1) % count);
			float cx = p1.coords[0];
			float cz = p1.coords[2];
			float dx = p2.coords[0];
			float dz = p2.coords[2];
			boolean intersects = GraphicsUtil.segmentsIntersect(x, z, endX, endZ, cx, cz, dx, dz);
			if( intersects )
			{
				float dx1 = endX - x;
				float dx2 = p2.coords[0] - p1.coords[0];
				float dz1 = endZ - z;
				float dz2 = p2.coords[2] - p1.coords[2];
				float len1 = (float)Math.sqrt(dx1 * dx1 + dz1 * dz1);
				float len2 = (float)Math.sqrt(dx2 * dx2 + dz2 * dz2);
				dx1 /= len1;
				dx2 /= len2;
				dz1 /= len1;
				dz2 /= len2;
				m_cornerDot = dx1 * dx2 + dz1 * dz2;
				if( m_cornerDot < 0.0F )
					m_cornerDot = -m_cornerDot;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the cosine between a heading in degrees on the X-Z plane and the centreline segment
	 * from index to the next point; heading 0 along a segment pointing to +X gives 1, heading 180
	 * gives -1.
	 */
	public static float alignmentWithSegment(float angle, int index)
	{
		TrackPoint p1 = getPoint(index);
		TrackPoint p2 = getPoint((index + 1) % points.size());
		float dx = p2.coords[0] - p1.coords[0];
		float dz = p2.coords[2] - p1.coords[2];
		float len = (float)Math.sqrt(dx * dx + dz * dz);
		dx /= len;
		dz /= len;
		float dirX = (float)Math.cos(Math.toRadians(angle));
		float dirZ = (float)Math.sin(Math.toRadians(angle));
		return dx * dirX + dz * dirZ;
	}

	private void resetSegments()
	{
		for( int i = 0; i < m_tiles.size(); i++ )
		{
			TileInfo tile = ( TileInfo )m_tiles.elementAt(i);
			tile.setActive(false);
		}
	}

	public void render(Graphics3D g3d)
	{
		int tileCount = m_tiles.size();
		GameState.getInstance().fillPosition(tmpPosition);
		// find the tile the player is currently on
		TileInfo tile = ( TileInfo )m_tiles.elementAt(m_currentIndex);
		// The search tries the current tile, then the next, then the previous, and only then scans
		// all tiles; entering tile 0 counts as a finished lap and leaving it backwards undoes one.
		if( !tile.containsPoint(tmpPosition) )
		{
			tile = getSegmentAfter(m_currentIndex);
			if( tile.containsPoint(tmpPosition) )
			{
				m_currentIndex = (m_currentIndex + 1) % tileCount;
				if( m_currentIndex == 0 )
					GameState.getInstance().onLapComplete();
				GameState.getInstance().onTrackChanged(m_currentIndex);
			}
			else
			{
				int nextIndex = (m_currentIndex + 1) % m_tiles.size();
				int prevIndex = (m_currentIndex - 1 + m_tiles.size()) % m_tiles.size();
				TileInfo next = ( TileInfo )m_tiles.elementAt(nextIndex);
				if( next.containsPoint(tmpPosition) )
				{
					m_currentIndex = nextIndex;
					if( m_currentIndex == 0 )
						GameState.getInstance().onLapComplete();
					GameState.getInstance().onTrackChanged(m_currentIndex);
				}
				else
				{
					TileInfo prev = ( TileInfo )m_tiles.elementAt(prevIndex);
					if( prev.containsPoint(tmpPosition) )
					{
						if( m_currentIndex == 0 )
							GameState.getInstance().onLapReset();
						m_currentIndex = prevIndex;
						GameState.getInstance().onTrackChanged(m_currentIndex);
					}
					else
					{
						for( int i = 0; i < m_tiles.size(); i++ )
						{
							TileInfo candidate = ( TileInfo )m_tiles.elementAt(i);
							if( !candidate.containsPoint(tmpPosition) )
								continue;
							m_currentIndex = i;
							if( m_currentIndex == 0 )
								GameState.getInstance().onLapComplete();
							GameState.getInstance().onTrackChanged(m_currentIndex);
							System.out.println("Found current track:" + m_currentIndex + " out of:" + m_tiles.size());
							break;
						}
					}
				}
			}
		}
		tile = ( TileInfo )m_tiles.elementAt(m_currentIndex);
		resetSegments();
		int first = m_currentIndex;
		int end = m_currentIndex + GameConstants.padding;
		int segmentIndex = tile.segmentIndex;
		float[] pos = GameState.getInstance().getPlayerPosition();
		TrackPoint point = getPoint(segmentIndex);
		float dx = pos[0] - point.coords[0];
		float dz = pos[2] - point.coords[2];
		float distSq = dx * dx + dz * dz;
		// When the player is within about 14.1 units (200 squared) of the centreline point at the
		// tile's segmentIndex, the window also includes the previous tile, wrapped to the end for
		// tile 0.
		if( distSq < 200.0F )
			first--;
		// mark the upcoming tiles as active
		int activeCount = 0;
		int straightCount = 0;
		int straightDir = 0;
		for( int i = first; i < end; i++ )
		{
			int idx = (i + tileCount) % tileCount;
			TileInfo seg = ( TileInfo )m_tiles.elementAt(idx % tileCount);
			seg.setActive(true);
			// Tiles from the fourth in the window onward are lit, or all of them when the debug
			// flag is set.
			seg.setLit((activeCount > 2) | DebugOverlay.lightAllTiles);
			// The window ends early at the second tile of type 0 or 1 in a row whose reversed
			// direction matches the one before it; a tile of any other type clears the run.
			if( i <= first || seg.getType() != 0 && seg.getType() != 1 )
			{
				if( straightCount > 0 )
					straightCount--;
			}
			else
			{
				if( straightCount != 0 )
				{
					int dir = seg.reversed == 0 ? 1 : -1;
					if( straightDir == dir )
						break;
					straightCount = 1;
					straightDir = dir;
				}
				else
				{
					straightCount++;
					straightDir = seg.reversed == 0 ? 1 : -1;
				}
			}
			activeCount++;
		}
		// activeTiles is emptied before the tiles are drawn and sorted after.
		TileInfo.activeTiles.removeAllElements();
		if( !m_reverseOrder )
		{
			for( int i = 0; i < m_tiles.size(); i++ )
			{
				tile = ( TileInfo )m_tiles.elementAt(i);
				if( tile.isVisible() )
					tile.render(g3d);
			}
		}
		else
		{
			// draw visible tiles from the farthest to the nearest
			int count = m_tiles.size();
			int start = m_currentIndex - 1;
			if( start < 0 )
				start += count;
			end = start + GameConstants.padding;
			// The range runs from the tile before the current one through padding tiles ahead,
			// inclusive, and i % count wraps indexes past the end.
			for( int i = end; i >= start; i-- )
			{
				int idx = i % count;
				tile = ( TileInfo )m_tiles.elementAt(idx);
				if( tile.isVisible() )
					tile.render(g3d);
			}
		}
		TileInfo.activeTiles.sort();
	}

	public RaceTrack()
	{
		m_currentIndex = 0;
		// m_reverseOrder is only ever set here, so render always takes the far-to-near branch.
		m_reverseOrder = true;
		m_cornerDot = 0.0F;
	}

	private Vector m_tiles;
	private int m_currentIndex;
	private boolean m_reverseOrder;
	private float m_cornerDot;
	private static float[] tmpPosition = new float[3];
	private static float referenceDirection = 0.0F;
	/**
	 * Centreline points, one per inner edge point, each carrying its tile index; replaced by every
	 * load.
	 */
	public static Vector points = new Vector();
	static Vector innerBounds = new Vector();
	static Vector outerBounds = new Vector();
}
