// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// TriangleStripArray keeps its first index and strip lengths.
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {

    private final int firstIndex;
    private final int[] stripLengths;

    public TriangleStripArray(int firstIndex, int[] stripLengths) {
        if (stripLengths == null) {
            throw new NullPointerException("stripLengths is null");
        }
        if (stripLengths.length == 0) {
            throw new IllegalArgumentException("no strips");
        }
        long total = 0;
        for (int length : stripLengths) {
            if (length < 3) {
                throw new IllegalArgumentException("a strip needs at least 3 indices: " + length);
            }
            total += length;
        }
        if (firstIndex < 0 || firstIndex + total > 65536) {
            throw new IllegalArgumentException("indices out of range, first index " + firstIndex);
        }
        this.firstIndex = firstIndex;
        this.stripLengths = stripLengths.clone();
    }
}
