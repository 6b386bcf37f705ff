/*
 * Shows the race ranking after a race, listing only the karts that have finished. enter sets the
 * mode scale, submits the player's time online in mode 3 and starts a RankingTable. update then
 * rebuilds the rows each frame. exit stores any medal won and saves the medal stats. The confirm
 * key either opens the online ranking or goes back to the menu.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameplayScreen implements GameView {
    private RankingTable rankingTable;
    private Vector nameList;
    private Vector timeList;

    public final void enter() {
        // Modes 2 and 3 raise GameState.modeScale to 20 while this screen is shown, and exit sets
        // it back to 1.
        if (GameModeMenu.gameMode == 3 || GameModeMenu.gameMode == 2) GameState.modeScale = 20F;
        Music.play(5);
        if (GameModeMenu.gameMode == 3) {
            Application.onlineScores.submit(TrackSelectScreen.selectedTrack, NameEntryScreen.playerName, GameState.getPlayer().totalTime);
        }
        rankingTable = new RankingTable();
        rankingTable.start();
    }

    public final void exit() {
        GameState.modeScale = 1F;
        int medal;
        // Only medal values 0 to 2 are stored, but the stats are saved in every case.
        if ((medal = GameState.getMedal(GameState.getPlayer())) >= 0 && medal <= 2) {
            Application.medalStats.setMedal(TrackSelectScreen.selectedTrack, medal);
        }
        Application.medalStats.save();
    }

    public final void update(float delta) {
        // rankingTable is null until enter(), so updates before then are skipped.
        if (Application.getGame().isPaused() || rankingTable == null) return;
        rankingTable.update(delta);
        // Both lists are cleared and refilled on each update. They hold only karts whose lap has
        // reached GameState.lapCount, in the order of GameState.karts.
        nameList.removeAllElements();
        timeList.removeAllElements();
        for (int i = 0; i < GameState.karts.size(); i++) {
            GameObject kart;
            if ((kart = (GameObject) GameState.karts.elementAt(i)).lap >= GameState.lapCount) {
                nameList.addElement(kart.getName());
                timeList.addElement(RaceController.formatTime(kart.totalTime));
            }
        }
        rankingTable.setEntries(nameList, timeList);
    }

    public final void onRecord(SaveRecord record) {
        // Records with type id 65 are cast to LapEvent and passed to the physics, and all other
        // records are ignored.
        if (record.getTypeId() == 65) {
            GameState.getPhysics().onLap((LapEvent) record);
        }
    }

    public final void paint(Graphics graphics) {
        if (Application.getGame().isPaused()) return;
        SoftKeys.draw(graphics, GameAssets.sbOkImage, null);
        if (rankingTable != null) rankingTable.paint(graphics);
    }

    public final void keyPressed(int keyCode) {
        if (Application.getGame().isPaused()) return;
        if (keyCode == Application.confirmKey) {
            if (GameModeMenu.gameMode == 3) {
                // In mode 3, the first confirm skips the table's animation. Once the table has
                // finished, confirm opens the online ranking.
                if (rankingTable.isFinished()) {
                    Application.getGame().setView(new OnlineRankingView());
                } else {
                    rankingTable.skipAnimation();
                }
            } else {
                Application.getGame().exitToMenu();
            }
        }
    }

    /**
     * Only the drawn OK soft key (1) can be hit, and it maps to confirm. Returns true only when a
     * soft key was hit.
     */
    public final boolean pointerPressed(int x, int y) {
        int result;
        if ((result = SoftKeys.hitTest(x, y, GameAssets.sbOkImage, null)) == 0) {
            keyPressed(Application.cancelKey);
            return true;
        }
        if (result == 1) {
            keyPressed(Application.confirmKey);
            return true;
        }
        return false;
    }

    public GameplayScreen() {
        // The table is built in enter. The two lists are created once and reused by every update.
        rankingTable = null;
        nameList = new Vector();
        timeList = new Vector();
    }
}
