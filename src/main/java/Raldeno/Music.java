package Raldeno;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: /music_<track>.wav looped while sound is on. The current track is remembered
 * when sound is off, so switching sound on again starts it.
 */
public final class Music {
    private static int current = -1;
    private static Player player;

    /** Switches to the track; a track that already plays goes on undisturbed. */
    public static void play(int track) {
        if (track != current || player == null) {
            current = track;
            applySoundSetting();
        }
    }

    /** Called by Sound when it is switched on or off: restarts the current track, or stops it. */
    public static void applySoundSetting() {
        closePlayer();
        if (current < 0 || !Application.sound.isEnabled()) {
            return;
        }
        InputStream in = Music.class.getResourceAsStream("/music_" + current + ".wav");
        if (in == null) {
            return;
        }
        try {
            player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            player.setLoopCount(-1);
            player.prefetch();
            player.start();
        } catch (Exception e) {
            // MediaException, IOException, or a runtime exception where no audio line exists.
            closePlayer();
        }
    }

    private static void closePlayer() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
