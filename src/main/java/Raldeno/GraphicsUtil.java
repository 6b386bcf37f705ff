package Raldeno;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Small helpers: image loading, 2D geometry on the track's x-z plane, hit tests, text wrapping and
 * the parsing of the results server's rows.
 */
public final class GraphicsUtil {

    /** A row without an image (null path), a missing or a broken image gives null. */
    public static Image loadImage(String path) {
        try {
            return path == null ? null : Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Signed distance of p from the line u->v. Walking the outer edge forward (the right lane), the
     * road lies on the left, which in x-z is the negative cross product, so the sign is flipped:
     * 0 on the outer edge, growing toward the inner edge, negative outside the road.
     */
    public static float signedDistance(float px, float pz, float ux, float uz, float vx, float vz) {
        float dx = vx - ux;
        float dz = vz - uz;
        float length = (float) Math.sqrt(dx * dx + dz * dz);
        if (length == 0.0F) {
            return 0.0F;
        }
        return ((px - ux) * dz - (pz - uz) * dx) / length;
    }

    /** True when segment a-b crosses segment c-d; an end point lying on the other segment counts. */
    public static boolean segmentsIntersect(float ax, float az, float bx, float bz, float cx, float cz, float dx, float dz) {
        float d1 = cross(cx, cz, dx, dz, ax, az);
        float d2 = cross(cx, cz, dx, dz, bx, bz);
        float d3 = cross(ax, az, bx, bz, cx, cz);
        float d4 = cross(ax, az, bx, bz, dx, dz);
        if (((d1 > 0.0F && d2 < 0.0F) || (d1 < 0.0F && d2 > 0.0F)) && ((d3 > 0.0F && d4 < 0.0F) || (d3 < 0.0F && d4 > 0.0F))) {
            return true;
        }
        return (d1 == 0.0F && onSegment(cx, cz, dx, dz, ax, az))
                || (d2 == 0.0F && onSegment(cx, cz, dx, dz, bx, bz))
                || (d3 == 0.0F && onSegment(ax, az, bx, bz, cx, cz))
                || (d4 == 0.0F && onSegment(ax, az, bx, bz, dx, dz));
    }

    /** Cross product of (q - p) and (r - p): its sign tells on which side of p->q the point r lies. */
    private static float cross(float px, float pz, float qx, float qz, float rx, float rz) {
        return (qx - px) * (rz - pz) - (qz - pz) * (rx - px);
    }

    /** For r on the line p-q: whether it lies within the segment's bounding box. */
    private static boolean onSegment(float px, float pz, float qx, float qz, float rx, float rz) {
        return Math.min(px, qx) <= rx && rx <= Math.max(px, qx) && Math.min(pz, qz) <= rz && rz <= Math.max(pz, qz);
    }

    public static boolean isInside(int x, int y, int left, int top, int w, int h) {
        return x >= left && x < left + w && y >= top && y < top + h;
    }

    /**
     * Splits the text at each marker, then wraps each part at spaces so that every line fits
     * maxWidth in the given font (0 main, 2 small). A word wider than maxWidth stands alone.
     */
    public static Vector wrapText(String text, String marker, int maxWidth, int fontIndex) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            int end = text.indexOf(marker, start);
            if (end < 0) {
                wrapPart(text.substring(start), maxWidth, fontIndex, lines);
                return lines;
            }
            wrapPart(text.substring(start, end), maxWidth, fontIndex, lines);
            start = end + marker.length();
        }
    }

    /** Adds the part's lines; an empty part adds one empty line. */
    private static void wrapPart(String part, int maxWidth, int fontIndex, Vector lines) {
        String line = "";
        int start = 0;
        while (start <= part.length()) {
            int end = part.indexOf(' ', start);
            if (end < 0) {
                end = part.length();
            }
            String word = part.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            if (line.length() == 0) {
                line = word;
            } else if (BaseScreen.textWidth(line + " " + word, fontIndex) <= maxWidth) {
                line = line + " " + word;
            } else {
                lines.addElement(line);
                line = word;
            }
        }
        lines.addElement(line);
    }

    /**
     * Each row is "name;score". Fills names and scores in row order; false as soon as a row lacks
     * the ';'.
     */
    public static boolean fillTables(Vector names, Vector scores, String[] rows) {
        for (int i = 0; i < rows.length; i++) {
            int separator = rows[i].indexOf(';');
            if (separator < 0) {
                return false;
            }
            names.addElement(rows[i].substring(0, separator));
            scores.addElement(rows[i].substring(separator + 1));
        }
        return true;
    }
}
