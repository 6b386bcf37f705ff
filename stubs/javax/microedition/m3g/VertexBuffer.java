// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// VertexBuffer keeps its default color, positions and texture coordinates.
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {

    private int defaultColor = 0xFFFFFFFF;
    private VertexArray positions;
    private float positionScale = 1.0f;
    private float[] positionBias;
    private final VertexArray[] texCoords = new VertexArray[Appearance.TEXTURE_UNITS];
    private final float[] texCoordScales = new float[Appearance.TEXTURE_UNITS];
    private final float[][] texCoordBiases = new float[Appearance.TEXTURE_UNITS][];

    public void setDefaultColor(int argb) {
        defaultColor = argb;
    }

    /**
     * Unlike M3G, which throws IllegalArgumentException when a new array's vertex count differs
     * from that of the arrays already set, this stub accepts any vertex count, here and in
     * setTexCoords.
     */
    public void setPositions(VertexArray positions, float scale, float[] bias) {
        if (positions != null && positions.getComponentCount() != 3) {
            throw new IllegalArgumentException("positions need 3 components");
        }
        if (bias != null && bias.length < 3) {
            throw new IllegalArgumentException("position bias needs 3 values");
        }
        this.positions = positions;
        this.positionScale = scale;
        this.positionBias = bias == null ? null : bias.clone();
    }

    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
        if (index < 0 || index >= Appearance.TEXTURE_UNITS) {
            throw new IndexOutOfBoundsException("no texture unit " + index);
        }
        if (texCoords != null && texCoords.getComponentCount() == 4) {
            throw new IllegalArgumentException("texture coordinates need 2 or 3 components");
        }
        if (texCoords != null && bias != null && bias.length < texCoords.getComponentCount()) {
            throw new IllegalArgumentException("texture coordinate bias is too short");
        }
        this.texCoords[index] = texCoords;
        this.texCoordScales[index] = scale;
        this.texCoordBiases[index] = bias == null ? null : bias.clone();
    }
}
