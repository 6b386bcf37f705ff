/*
 * Draws a fixed-scale overview of the track's point loop. The constructor scans RaceTrack's points
 * once for their bounding box and a scale, setPosition records the point each kart is nearest, and
 * paint draws the background, the closed line and the dots through mapX and mapY. The constructor
 * must run after the track's points are loaded, and every index given to setPosition must be a
 * valid point index because paint looks it up.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The small map of the track in the top right corner: the track's points as a closed line, seen
 * from above with x to the right and z downwards, and a dot per kart at its nearest point.
 */
public final class TrackMap {
    private static final int BOX_SIZE = 64;
    private static final int MARGIN = 4;
    private int[] positions;
    private float minX;
    private float minZ;
    private float scale;

    /** Fits the current track's points (RaceTrack.points) into the box. */
    public TrackMap(int kartCount) {
        positions = new int[kartCount];
        minX = Float.MAX_VALUE;
        minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxZ = -Float.MAX_VALUE;
        for (int i = 0; i < RaceTrack.getPointCount(); i++) {
            float[] c = RaceTrack.getPoint(i).coords;
            minX = Math.min(minX, c[0]);
            maxX = Math.max(maxX, c[0]);
            minZ = Math.min(minZ, c[2]);
            maxZ = Math.max(maxZ, c[2]);
        }
        // One scale serves both axes, so the shape keeps its proportions. The larger span fills
        // the 56 pixels inside the margins, and the floor of 1 avoids a division by zero for a
        // single point. For x spanning 0..200 and z spanning 0..100, range is 200 and scale is 56
        // / 200 = 0.28.
        float range = Math.max(Math.max(maxX - minX, maxZ - minZ), 1.0F);
        scale = (BOX_SIZE - 2 * MARGIN) / range;
    }

    public final void setPosition(int kart, int pointIndex) {
        positions[kart] = pointIndex;
    }

    public final void paint(Graphics g) {
        Image background = GameAssets.map2DBackgroundImage;
        int size = background != null ? Math.max(background.getWidth(), background.getHeight()) : BOX_SIZE;
        int left = Application.screenWidth - size - 2;
        int top = GameConstants.rowHeight;
        if (background != null) {
            g.drawImage(background, left, top, Graphics.LEFT | Graphics.TOP);
        }
        int count = RaceTrack.getPointCount();
        g.setColor(0xFFFFFF);
        for (int i = 0; i < count; i++) {
            float[] a = RaceTrack.getPoint(i).coords;
            float[] b = RaceTrack.getPoint((i + 1) % count).coords;
            g.drawLine(mapX(a[0], left, size), mapY(a[2], top, size), mapX(b[0], left, size), mapY(b[2], top, size));
        }
        // Karts are drawn from the last one down, so kart 0's yellow dot lands on top; the other
        // karts cycle through the red dot images.
        for (int k = positions.length - 1; k >= 0; k--) {
            float[] c = RaceTrack.getPoint(positions[k]).coords;
            Image dot = k == 0 ? GameAssets.yellowDotImage : GameAssets.redDotImages[k % GameAssets.redDotImages.length];
            g.drawImage(dot, mapX(c[0], left, size), mapY(c[2], top, size), Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    private int mapX(float x, int left, int size) {
        // This centres the 64-pixel box in a larger background: with an 80-pixel image the box
        // starts 8 pixels in, plus 4 for the margin.
        return left + (size - BOX_SIZE) / 2 + MARGIN + (int) ((x - minX) * scale);
    }

    private int mapY(float z, int top, int size) {
        return top + (size - BOX_SIZE) / 2 + MARGIN + (int) ((z - minZ) * scale);
    }
}
