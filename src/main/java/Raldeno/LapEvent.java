package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A completed lap and its time in ms (type 65), sent to the linked player.
 */
public final class LapEvent extends SaveRecord {
    public long lapTime;

    public LapEvent() {
        this.typeId = 65;
    }

    public final void save(OutputStream outputStream) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        save(out);
        out.writeLong(lapTime);
        out.flush();
    }

    /** The type byte has been read already. */
    public final void load(InputStream inputStream) throws IOException {
        loadFlags(inputStream);
        lapTime = new DataInputStream(inputStream).readLong();
    }
}
