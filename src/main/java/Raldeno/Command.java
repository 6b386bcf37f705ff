package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A control message for the linked player (type 66): 1 a soft key in the race, 2 resume from the
 * pause menu.
 */
public final class Command extends SaveRecord {
    private int code;

    public Command(int code) {
        this.typeId = 66;
        this.code = code;
    }

    public final void save(OutputStream outputStream) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        save(out);
        out.writeInt(code);
        out.flush();
    }

    /** The type byte has been read already. */
    public final void load(InputStream inputStream) throws IOException {
        loadFlags(inputStream);
        code = new DataInputStream(inputStream).readInt();
    }
}
