// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Graphics3D checks that a target is bound around rendering, keeps the camera, and draws nothing.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

    private static Graphics3D instance;

    private Object target;
    private Camera camera;
    private Transform cameraTransform;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        if (target == null) {
            throw new NullPointerException("target is null");
        }
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound; call releaseTarget first");
        }
        if (!(target instanceof Graphics) && !(target instanceof Image2D)) {
            throw new IllegalArgumentException("target must be an lcdui Graphics or an Image2D");
        }
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        this.cameraTransform = transform == null ? null : new Transform(transform);
    }

    public void render(World world) {
        if (world == null) {
            throw new NullPointerException("world is null");
        }
        // Only the target is checked and nothing is drawn; M3G's render(World) also throws
        // IllegalStateException when the world has no active camera, which this stub never checks.
        checkTarget();
    }

    public void render(Node node, Transform transform) {
        if (node == null) {
            throw new NullPointerException("node is null");
        }
        if (!(node instanceof Mesh) && !(node instanceof Sprite3D) && !(node instanceof Group)) {
            throw new IllegalArgumentException("only a Mesh, Sprite3D or Group can be rendered");
        }
        checkTarget();
        if (camera == null) {
            throw new IllegalStateException("no camera set");
        }
    }

    private void checkTarget() {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
    }
}
