/*
 * Time-trial result screen that compares this run's total time with the best time of the session
 * and graphs both. The two times are static, so the best time carries over from run to run until
 * resetTimes. Confirm restarts the same track with a new RaceController, and cancel leaves to the
 * menu.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

public final class ResultScreen implements GameView {
    private TimeGraph graph;
    private static long currentTime;
    private static long bestTime;

    public static void resetTimes() {
        // With bestTime at 0, the next run always counts as the new best.
        currentTime = 0L;
        bestTime = 0L;
    }

    public final void enter() {
        GameObject player;
        currentTime = (player = GameState.getPlayer()).totalTime;
        // A best of 0 means none yet. After that, a run replaces the best only if it is strictly
        // faster: 41000 beats 42000, but an equal time does not. Only a new best commits the ghost
        // recording.
        if (bestTime == 0L || bestTime > currentTime) {
            bestTime = player.totalTime;
            GhostPlayer.commitRecording();
        }
        Music.play(2);
        graph = new TimeGraph(currentTime, bestTime);
    }

    public final void exit() {
    }

    public final void update(float delta) {
        if (graph != null) graph.update(delta);
    }

    public final void onRecord(SaveRecord record) {
    }

    public final void paint(Graphics graphics) {
        if (Application.getGame().isPaused()) return;
        if (graph != null) graph.paint(graphics);
        SoftKeys.draw(graphics, GameAssets.sbOkImage, GameAssets.sbCancelImage);
    }

    public final void keyPressed(int keyCode) {
        if (Application.getGame().isPaused()) return;
        if (keyCode == Application.confirmKey) {
            Application.getGame().restartTrack(TrackSelectScreen.selectedTrack);
            Application.getGame().setView(new RaceController());
        } else if (keyCode == Application.cancelKey) {
            Application.getGame().exitToMenu();
        }
    }

    public final boolean pointerPressed(int x, int y) {
        int result;
        if ((result = SoftKeys.hitTest(x, y, GameAssets.sbOkImage, GameAssets.sbCancelImage)) == 0) {
            keyPressed(Application.cancelKey);
            return true;
        }
        if (result == 1) {
            keyPressed(Application.confirmKey);
            return true;
        }
        return false;
    }

    static {
        currentTime = 0L;
        bestTime = 0L;
    }
}
