// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Mesh keeps its vertices, submeshes, appearances and scope.
package javax.microedition.m3g;

public class Mesh extends Node {

    private final VertexBuffer vertices;
    private final IndexBuffer[] submeshes;
    private final Appearance[] appearances;
    private int scope = -1;

    public Mesh(VertexBuffer vertices, IndexBuffer[] submeshes, Appearance[] appearances) {
        if (vertices == null || submeshes == null) {
            throw new NullPointerException("vertices and submeshes are required");
        }
        if (submeshes.length == 0) {
            throw new IllegalArgumentException("a mesh needs at least one submesh");
        }
        for (IndexBuffer submesh : submeshes) {
            if (submesh == null) {
                throw new NullPointerException("a submesh is null");
            }
        }
        if (appearances != null && appearances.length < submeshes.length) {
            throw new IllegalArgumentException("fewer appearances than submeshes");
        }
        this.vertices = vertices;
        this.submeshes = submeshes.clone();
        this.appearances = new Appearance[submeshes.length];
        if (appearances != null) {
            System.arraycopy(appearances, 0, this.appearances, 0, submeshes.length);
        }
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
