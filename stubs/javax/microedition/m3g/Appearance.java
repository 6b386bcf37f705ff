// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Appearance keeps its compositing mode, polygon mode and textures.
package javax.microedition.m3g;

public class Appearance extends Object3D {

    // The number of texture units this stand-in offers.
    static final int TEXTURE_UNITS = 2;

    private CompositingMode compositingMode;
    private PolygonMode polygonMode;
    private final Texture2D[] textures = new Texture2D[TEXTURE_UNITS];

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setTexture(int index, Texture2D texture) {
        if (index < 0 || index >= TEXTURE_UNITS) {
            throw new IndexOutOfBoundsException("no texture unit " + index);
        }
        textures[index] = texture;
    }
}
