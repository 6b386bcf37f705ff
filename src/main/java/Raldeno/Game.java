package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * The race flow: loads the track, runs the current view (race, results), pauses under the pause
 * menu and goes back to the menus.
 */
public final class Game implements Runnable {
    private GameView view;
    private GameView pending;
    private boolean paused = false;

    public final GameView getView() {
        return view;
    }

    /** A view to enter once the track has loaded; null cancels it. */
    public final void setPending(GameView next) {
        pending = next;
    }

    public final void setView(GameView next) {
        if (view != null) {
            view.exit();
        }
        view = next;
        paused = false;
        next.enter();
    }

    /** Starts the race on the track chosen in TrackSelectScreen; the track loads on its own thread. */
    public final void startGame() {
        Application.getScreenManager().show(null);
        Application.loading = true;
        pending = new RaceController();
        new Thread(this).start();
    }

    public final void run() {
        restartTrack(TrackSelectScreen.selectedTrack);
        Application.loading = false;
    }

    /** Loads the track afresh and puts new karts on the start; a track that fails to load leads back to the menu. */
    public final void restartTrack(int track) {
        try {
            GameState.setupRace(track);
        } catch (Exception e) {
            DebugLog.log(1, "Track " + track + " failed to load: " + e);
            pending = null;
            exitToMenu();
        }
    }

    public final void pause() {
        paused = true;
        Application.getScreenManager().show(new PauseMenu());
    }

    public final void resume() {
        paused = false;
    }

    public final boolean isPaused() {
        return paused;
    }

    /** A menu screen is drawn over the race. */
    public final boolean isOverlayActive() {
        return Application.getScreenManager().getScreen() != null;
    }

    public final void exitToMenu() {
        if (view != null) {
            view.exit();
        }
        // Leaving a career race keeps the career for Continue.
        if (GameModeMenu.gameMode == 3) {
            GameState.saveRace();
        }
        view = null;
        paused = false;
        GameState.raceStarted = false;
        Application.canvas.state = AppCanvas.MENUS;
        Music.play(1);
        Application.getScreenManager().show(new MainMenuScreen());
    }

    public final void update(float dt) {
        if (pending != null && !Application.loading) {
            GameView next = pending;
            pending = null;
            setView(next);
        }
        if (view == null || paused) {
            return;
        }
        if (GameModeMenu.gameMode == 4) {
            Application.getInstance().getCommandQueue().dispatch(view);
        }
        GameState.getInstance().update(dt);
        view.update(dt);
    }

    public final void paint(Graphics g) {
        if (view == null) {
            if (Application.loading) {
                BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_PLEASE_WAIT"), Application.screenWidth >> 1, Application.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
            }
            return;
        }
        Graphics3D g3d = Graphics3D.getInstance();
        g3d.bindTarget(g);
        try {
            Camera.apply(g3d);
            GameState.track.render(g3d);
            for (int i = GameState.karts.size() - 1; i >= 0; i--) {
                ((GameObject) GameState.karts.elementAt(i)).render(g3d);
            }
        } finally {
            g3d.releaseTarget();
        }
        view.paint(g);
    }

    public final void keyPressed(int keyCode) {
        if (view != null) {
            view.keyPressed(keyCode);
        }
    }

    public final void pointerPressed(int x, int y) {
        if (view != null) {
            view.pointerPressed(x, y);
        }
    }
}
