package Raldeno;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Sound effects: /sound_<id>.wav through MMAPI, one player per id, created on first play and kept.
 * A sound that is missing or cannot play is skipped silently. Switching sound on or off also
 * starts or stops the music.
 */
public final class Sound {
    /** Marks an id whose sound could not be loaded. */
    private static final Object MISSING = new Object();
    private boolean enabled;
    /** id (Integer) to its Player, or MISSING. */
    private Hashtable players = new Hashtable();

    public Sound(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** 16 switches sound off and stops what plays, 15 switches it on; arg is not used. */
    public final void sendEvent(int event, Object arg) {
        switch (event) {
            case 16:
                enabled = false;
                for (Enumeration e = players.keys(); e.hasMoreElements();) {
                    stop(((Integer) e.nextElement()).intValue());
                }
                Music.applySoundSetting();
                break;
            case 15:
                enabled = true;
                Music.applySoundSetting();
                break;
            default:
                break;
        }
    }

    /**
     * Plays the sound from its start unless it is already playing; arg is not used. A sound that
     * fails to load (no file, or no audio line, as in the emulator without a sound device: a
     * runtime exception) is marked and not tried again.
     */
    public final void play(int id, Object arg) {
        if (!enabled) {
            return;
        }
        Integer key = new Integer(id);
        Object entry = players.get(key);
        if (entry == null) {
            entry = load(id);
            players.put(key, entry);
        }
        if (entry instanceof Player && ((Player) entry).getState() != Player.STARTED) {
            try {
                ((Player) entry).start();
            } catch (MediaException e) {
            }
        }
    }

    /** The prefetched player for the id, or MISSING. */
    private static Object load(int id) {
        InputStream in = Sound.class.getResourceAsStream("/sound_" + id + ".wav");
        if (in == null) {
            return MISSING;
        }
        try {
            Player player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            player.prefetch();
            return player;
        } catch (Exception e) {
            return MISSING;
        }
    }

    public final void stop(int id) {
        Object entry = players.get(new Integer(id));
        if (entry instanceof Player && ((Player) entry).getState() == Player.STARTED) {
            try {
                ((Player) entry).stop();
            } catch (MediaException e) {
            }
        }
    }
}
