package Raldeno;

import java.awt.image.BufferedImage;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.device.j2se.J2SEDisplayGraphics;

/**
 * Starts the MIDlet once in MicroEmulator's headless host (record stores in memory) and drives it
 * through the canvas, as the phone's keys and pointer do.
 */
final class TestHost {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    private static boolean started = false;
    /** The screen the start showed, past the sensor question, whichever test class started it. */
    static BaseScreen firstScreen;

    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        System.setProperty("java.awt.headless", "true");
        Thread host = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Raldeno.Application", "--propertiesjad", "src/main/jad/Raldeno.jad"}));
        host.setDaemon(true);
        host.start();
        for (int i = 0; i < 200 && (Application.canvas == null || screen() == null); i++) {
            Thread.sleep(50);
        }
        if (screen() instanceof ApplicationAction) {
            key(RIGHT_SOFT);
        }
        firstScreen = screen();
    }

    static BaseScreen screen() {
        return Application.canvas == null ? null : Application.canvas.getScreen();
    }

    static void key(int keyCode) {
        Application.canvas.keyPressed(keyCode);
        Application.canvas.keyReleased(keyCode);
    }

    /** Presses the key the canvas maps to a game action (1 up, 2 left, 5 right, 6 down, 8 fire). */
    static void action(int gameAction) {
        key(Application.canvas.getKeyCode(gameAction));
    }

    static void tap(int x, int y) {
        Application.canvas.pointerPressed(x, y);
        Application.canvas.pointerReleased(x, y);
    }

    /** What the painter draws, as the canvas paints it: each text, and "@" + id of each image, between '|'. */
    static String drawn(java.util.function.Consumer<Graphics> painter) {
        StringBuffer out = new StringBuffer("|");
        java.awt.Graphics2D awt = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB).createGraphics();
        awt.setClip(0, 0, 240, 320);
        Graphics g = new J2SEDisplayGraphics(awt, null) {
            public void drawString(String s, int x, int y, int anchor) {
                out.append(s).append('|');
            }

            public void drawImage(Image image, int x, int y, int anchor) {
                super.drawImage(image, x, y, anchor);
                out.append('@').append(System.identityHashCode(image)).append('|');
            }
        };
        synchronized (Application.canvas) {
            painter.accept(g);
        }
        return out.toString();
    }

    /** What the shown screen draws. */
    static String shown() {
        return drawn(g -> screen().drawScreen(g));
    }

    /** Lets the canvas loop run for a while, as the phone's frames pass. */
    static void frames(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
