package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A kart's pose at one moment of the race (type 64): position, heading, race time in ms, speed and
 * the key states held then. Ghost recordings and the linked kart's snapshots are made of these.
 */
public final class KartSample extends SaveRecord {
    public float x;
    public float y;
    public float z;
    public float heading;
    public long time;
    public float speed;
    public int flags;

    public KartSample(float x, float y, float z, float heading, long time, float speed, int flags) {
        this.typeId = 64;
        this.x = x;
        this.y = y;
        this.z = z;
        this.heading = heading;
        this.time = time;
        this.speed = speed;
        this.flags = flags;
    }

    public final void save(OutputStream outputStream) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        save(out);
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(z);
        out.writeFloat(heading);
        out.writeLong(time);
        out.writeFloat(speed);
        out.writeInt(flags);
        out.flush();
    }

    /** The type byte has been read already. */
    public final void load(InputStream inputStream) throws IOException {
        loadFlags(inputStream);
        DataInputStream in = new DataInputStream(inputStream);
        x = in.readFloat();
        y = in.readFloat();
        z = in.readFloat();
        heading = in.readFloat();
        time = in.readLong();
        speed = in.readFloat();
        flags = in.readInt();
    }
}
