// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// VertexArray stores the 8-bit or 16-bit vertex values set on it.
package javax.microedition.m3g;

public class VertexArray extends Object3D {

    private final int numVertices;
    private final int numComponents;
    private final int componentSize;
    private final byte[] bytes;
    private final short[] shorts;

    public VertexArray(int numVertices, int numComponents, int componentSize) {
        if (numVertices < 1 || numVertices > 65535 || numComponents < 2 || numComponents > 4
                || componentSize < 1 || componentSize > 2) {
            throw new IllegalArgumentException("bad vertex array: " + numVertices + " vertices, "
                    + numComponents + " components of " + componentSize + " bytes");
        }
        this.numVertices = numVertices;
        this.numComponents = numComponents;
        this.componentSize = componentSize;
        if (componentSize == 1) {
            bytes = new byte[numVertices * numComponents];
            shorts = null;
        } else {
            bytes = null;
            shorts = new short[numVertices * numComponents];
        }
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        if (componentSize != 2) {
            throw new IllegalStateException("this array holds 8-bit values");
        }
        checkRange(firstVertex, numVertices, values.length);
        System.arraycopy(values, 0, shorts, firstVertex * numComponents, numVertices * numComponents);
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        if (componentSize != 1) {
            throw new IllegalStateException("this array holds 16-bit values");
        }
        checkRange(firstVertex, numVertices, values.length);
        System.arraycopy(values, 0, bytes, firstVertex * numComponents, numVertices * numComponents);
    }

    /**
     * M3G's own VertexArray makes getComponentCount public; here only classes in this package can
     * call it.
     */
    int getComponentCount() {
        return numComponents;
    }

    private void checkRange(int firstVertex, int count, int valuesLength) {
        if (count < 0 || valuesLength < count * numComponents) {
            throw new IllegalArgumentException("not enough values for " + count + " vertices");
        }
        if (firstVertex < 0 || firstVertex + count > numVertices) {
            throw new IndexOutOfBoundsException("vertices " + firstVertex + " to "
                    + (firstVertex + count - 1) + " of " + numVertices);
        }
    }
}
