// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Transform is a real 4x4 matrix, stored row by row; post* calls multiply on the right.
package javax.microedition.m3g;

public class Transform {

    private final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform transform) {
        set(transform);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1.0f : 0.0f;
        }
    }

    public void set(Transform transform) {
        System.arraycopy(transform.m, 0, m, 0, 16);
    }

    public void get(float[] matrix) {
        if (matrix.length < 16) {
            throw new IllegalArgumentException("a matrix needs 16 floats");
        }
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    public void postTranslate(float tx, float ty, float tz) {
        postMultiply(new float[] {
            1, 0, 0, tx,
            0, 1, 0, ty,
            0, 0, 1, tz,
            0, 0, 0, 1 });
    }

    public void postScale(float sx, float sy, float sz) {
        postMultiply(new float[] {
            sx, 0, 0, 0,
            0, sy, 0, 0,
            0, 0, sz, 0,
            0, 0, 0, 1 });
    }

    // Rotates counter-clockwise by angle degrees about the axis (ax, ay, az).
    public void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0.0f) {
            return;
        }
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        if (length == 0.0) {
            throw new IllegalArgumentException("rotation axis is zero");
        }
        double x = ax / length;
        double y = ay / length;
        double z = az / length;
        double radians = Math.toRadians(angle);
        double c = Math.cos(radians);
        double s = Math.sin(radians);
        double t = 1.0 - c;
        postMultiply(new float[] {
            (float) (t * x * x + c), (float) (t * x * y - s * z), (float) (t * x * z + s * y), 0,
            (float) (t * x * y + s * z), (float) (t * y * y + c), (float) (t * y * z - s * x), 0,
            (float) (t * x * z - s * y), (float) (t * y * z + s * x), (float) (t * z * z + c), 0,
            0, 0, 0, 1 });
    }

    // Multiplies each 4-component column vector (x, y, z, w) in place by this matrix.
    public void transform(float[] vectors) {
        if (vectors.length % 4 != 0) {
            throw new IllegalArgumentException("vector array length must be a multiple of 4");
        }
        float[] result = new float[4];
        for (int v = 0; v < vectors.length; v += 4) {
            for (int row = 0; row < 4; row++) {
                result[row] = m[row * 4] * vectors[v] + m[row * 4 + 1] * vectors[v + 1]
                        + m[row * 4 + 2] * vectors[v + 2] + m[row * 4 + 3] * vectors[v + 3];
            }
            System.arraycopy(result, 0, vectors, v, 4);
        }
    }

    // this = this * other, both row by row.
    private void postMultiply(float[] other) {
        // M3G's own Transform offers postMultiply(Transform) as a public method; in this stub the
        // product is private and takes a raw row-major float array, so only the post* calls here
        // reach it.
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0f;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * other[k * 4 + col];
                }
                result[row * 4 + col] = sum;
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }
}
