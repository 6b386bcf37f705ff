package Raldeno;

/**
 * Writes a tagged line to the phone's log (System.out).
 */
public final class DebugLog {

    public static void log(int level, String message) {
        System.out.println("[" + level + "] " + message);
    }
}
