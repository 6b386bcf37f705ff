package Raldeno;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * The race camera: it sits behind and above the followed kart, looks along the kart's heading and
 * tilts down towards it.
 */
public final class Camera {
    private static final float DISTANCE = 6.0F;
    private static final float HEIGHT = 2.5F;
    private static final float PITCH = 15.0F;
    private static javax.microedition.m3g.Camera camera = new javax.microedition.m3g.Camera();
    private static Transform transform = new Transform();
    private static float[] position = new float[3];

    /**
     * The kart faces (-cos h, -sin h) in x-z, since forward speed is negative, so behind it is
     * (cos h, sin h).
     */
    public static void follow(GameObject kart) {
        float[] pos = kart.getPosition();
        double heading = Math.toRadians(kart.getHeading());
        position[0] = pos[0] + DISTANCE * (float) Math.cos(heading);
        position[1] = pos[1] + HEIGHT;
        position[2] = pos[2] + DISTANCE * (float) Math.sin(heading);
        transform.setIdentity();
        transform.postTranslate(position[0], position[1], position[2]);
        // The camera looks down its -z axis; a yaw of 90 - h turns it to (-cos h, -sin h).
        transform.postRotate(90.0F - kart.getHeading(), 0.0F, 1.0F, 0.0F);
        transform.postRotate(-PITCH, 1.0F, 0.0F, 0.0F);
    }

    public static void apply(Graphics3D g3d) {
        camera.setPerspective(60.0F, (float) Application.screenWidth / Application.screenHeight, 0.5F, 400.0F);
        g3d.setCamera(camera, transform);
    }
}
