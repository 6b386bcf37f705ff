/*
 * Collects one finishing time per attempt when several players race the same track in turn. The
 * static scoreBoard keeps its entries across screen instances until resetScores, and
 * ScoreComparator keeps it ordered fastest first. enter adds the current player, sorts, and fills
 * exactly playerCount rows for the RankingTable. keyPressed then uses attemptCount to start the
 * next attempt, show the winner, or leave to the menu.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LeaderboardScreen implements GameView {
    private RankingTable rankingTable;
    private MenuScreen resultMenu;
    private static SortedVector scoreBoard;
    private static Vector nameList;
    private static Vector scoreTextList;
    public static int attemptCount;

    public static void resetScores() {
        scoreBoard.removeAllElements();
        attemptCount = 0;
    }

    public final void enter() {
        String emptyTime = Application.font.convert("...");
        nameList.removeAllElements();
        scoreTextList.removeAllElements();
        GameObject player;
        (player = GameState.getPlayer()).setName((new StringBuffer()).append(player.getName()).append(Application.font.convert(" " + (scoreBoard.size() + 1))).toString());
        scoreBoard.addElement(player);
        // After sorting by totalTime, with the lowest first, index 0 holds the fastest entry.
        scoreBoard.sort();
        // Stored entries fill the rows first. Any rows left over get the default player text with
        // the row number and the time "...". Stored entries beyond playerCount are not shown.
        for (int i = 0; i < TrackSelectScreen.playerCount; i++) if (i < scoreBoard.size()) {
            GameObject entry = (GameObject) scoreBoard.elementAt(i);
            nameList.addElement(entry.getName());
            scoreTextList.addElement(RaceController.formatTime(entry.totalTime));
        } else {
            nameList.addElement((new StringBuffer()).append(Application.texts.getString(OptionsScreen.language, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(Application.font.convert(" " + (i + 1))).toString());
            scoreTextList.addElement(emptyTime);
        }

        Music.play(5);
        rankingTable = new RankingTable();
        rankingTable.start();
        rankingTable.setEntries(nameList, scoreTextList);
        // Counts the entries added since resetScores, which decides whether keyPressed starts
        // another attempt.
        attemptCount++;
    }

    public final void exit() {
    }

    public final void update(float delta) {
        if (rankingTable != null) rankingTable.update(delta);
    }

    public final void onRecord(SaveRecord record) {
    }

    public final void paint(Graphics graphics) {
        if (Application.getGame().isPaused()) return;
        if (rankingTable != null) rankingTable.paint(graphics);
        if (resultMenu != null) resultMenu.paint(graphics);
        SoftKeys.draw(graphics, GameAssets.sbOkImage, GameAssets.sbCancelImage);
    }

    public final void keyPressed(int keyCode) {
        if (Application.getGame().isPaused()) return;
        if (keyCode == Application.confirmKey) {
            // Confirm works in three stages. While attempts remain, it restarts the track for
            // attempt attemptCount + 1. After the last attempt, the first confirm swaps the table
            // for a game-over text naming the fastest entry. The next confirm, with resultMenu
            // set, leaves to the menu.
            if (attemptCount < TrackSelectScreen.playerCount) {
                Application.getGame().restartTrack(TrackSelectScreen.selectedTrack);
                Application.getGame().setView(new NextPlayerView(TrackSelectScreen.selectedTrack, attemptCount + 1));
            } else if (resultMenu != null) {
                Application.getGame().exitToMenu();
            } else {
                GameObject winner = (GameObject) scoreBoard.elementAt(0);
                resultMenu = new MenuScreen(false);
                resultMenu.setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ID_GAMEOVER")));
                resultMenu.useTextLayout();
                resultMenu.setText((new StringBuffer()).append(Application.texts.getString(OptionsScreen.language, "ID_HS_CONGRATULATION")).append(winner.getName()).append(Application.font.convert("+")).toString());
                // Dropping the table leaves only the result text to paint.
                rankingTable = null;
            }
        } else if (keyCode == Application.cancelKey) {
            GameState.restartRace();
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
        // Static, so scores and the attempt count last across screen instances until resetScores
        // is called.
        scoreBoard = new SortedVector(new ScoreComparator());
        nameList = new Vector();
        scoreTextList = new Vector();
        attemptCount = 0;
    }
}
