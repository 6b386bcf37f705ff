package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The one canvas. Its loop updates and paints the race and, over it, the menu screen shown; keys
 * and pointer events go to the menu screen when one is shown, else to the race.
 */
public final class AppCanvas extends GameCanvas implements Runnable {
    /** state while the menus run; OptionsScreen goes back to the pause menu in any other. */
    public static final int MENUS = 3;
    public static final int RACE = 4;
    public int state = MENUS;
    private BaseScreen screen;
    private volatile boolean running;

    public AppCanvas() {
        super(false);
        setFullScreenMode(true);
    }

    /** Shows a menu screen; null closes the menu layer. */
    public final synchronized void show(BaseScreen next) {
        screen = next;
        if (next != null) {
            next.refreshSoftKeys();
        }
    }

    public final BaseScreen getScreen() {
        return screen;
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    public final void stop() {
        running = false;
    }

    public final void run() {
        long last = System.currentTimeMillis();
        Graphics g = getGraphics();
        while (running) {
            long now = System.currentTimeMillis();
            float dt = (now - last) / 1000.0F;
            last = now;
            FrameCounter.tick(dt);
            synchronized (this) {
                Application.getGame().update(dt);
                if (screen != null) {
                    screen.update(dt);
                }
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());
                Application.getGame().paint(g);
                if (screen != null) {
                    screen.drawScreen(g);
                }
                DebugOverlay.drawDebugInfo(g);
            }
            flushGraphics();
            long spent = System.currentTimeMillis() - now;
            try {
                Thread.sleep(Math.max(5L, 40L - spent));
            } catch (InterruptedException e) {
            }
        }
    }

    protected final synchronized void keyPressed(int keyCode) {
        DebugOverlay.handleDebugKey(keyCode);
        if (screen != null) {
            screen.keyPressed(keyCode);
        } else {
            Application.getGame().keyPressed(keyCode);
        }
    }

    protected final synchronized void keyReleased(int keyCode) {
        if (screen != null) {
            screen.onKeyReleased(keyCode);
        }
    }

    protected final synchronized void pointerPressed(int x, int y) {
        if (screen != null) {
            screen.onPointer(new PointerEvent(x, y, true));
        } else {
            Application.getGame().pointerPressed(x, y);
        }
    }

    protected final synchronized void pointerReleased(int x, int y) {
        if (screen != null) {
            screen.onPointer(new PointerEvent(x, y, false));
        }
    }
}
