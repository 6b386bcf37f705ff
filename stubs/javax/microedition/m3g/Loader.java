// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Loader finds the named resource but cannot parse M3G files, so every load ends in IOException.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

    private Loader() {
    }

    public static Object3D[] load(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        in.close();
        throw new IOException("this M3G stand-in cannot parse " + name);
    }
}
