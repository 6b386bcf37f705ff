/*
 * Builds a ranking of computer riders for the selected track, with times spread evenly from the
 * track's base time to 3 seconds slower. Outside training, the player is placed above the first
 * rider slower than them. The table is shown, and in keyPressed the confirm key counts a win only
 * when the player holds row 0. The fields, set in the constructor, are declared after it.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RiderSelectScreen implements GameView {

    public final void enter() {
        Music.play(5);
        if (GameModeMenu.gameMode == 3) {
            Application.onlineScores.submit(TrackSelectScreen.selectedTrack, NameEntryScreen.playerName, GameState.getPlayer().totalTime);
        }
        rankingTable = new RankingTable();
        rankingTable.start();

        long playerTime = GameState.getPlayer().totalTime;
        boolean inserted = false;

        // Row times rise with i. The player takes the first row whose rider is slower and replaces
        // that rider, so the list keeps lastRiderIndex + 1 rows. With lastRiderIndex 7, a player
        // with 41000 on track 0 does not beat row 1 (40928) but beats row 2 (41357), so they take
        // row 2.
        for (int i = 0; i <= GameState.lastRiderIndex; i++) {
            long riderTime = getRiderTime(i);
            String riderName = Application.texts.getString(OptionsScreen.language, (new StringBuffer()).append("RIDER_NAME_").append(i).toString());
            if (!trainingMode && playerTime < riderTime && !inserted) {
                riderTime = playerTime;
                riderName = NameEntryScreen.playerName;
                TrackData.playerRank = i;
                selectedIndex = i;
                inserted = true;
            }
            nameList.addElement(riderName);
            timeList.addElement(RaceController.formatTime(riderTime));
        }

        if (!inserted) {
            // The player is slower than every rider, or this is training. Row 7 is swapped for the
            // player at the bottom, which puts the player last only when lastRiderIndex is 7.
            nameList.removeElementAt(7);
            timeList.removeElementAt(7);
            nameList.addElement(NameEntryScreen.playerName);
            timeList.addElement(RaceController.formatTime(playerTime));
            TrackData.playerRank = GameState.lastRiderIndex;
        }

        if (trainingMode) {
            // In training, selectedIndex is 7, so confirm never counts a win. Outside training, it
            // stays -1 when the player was not placed.
            selectedIndex = 7;
        }

        rankingTable.setEntries(nameList, timeList);
    }

    /**
     * Rider i's time on the race's track. delta runs from 0 to 1 across the rows. With
     * lastRiderIndex 7, base 40500 and target 43500, row 0 is 40500, row 1 is 40928 and row 7 is
     * 43500.
     */
    final long getRiderTime(int i) {
        float delta = (float) i / GameState.lastRiderIndex;
        return (long) (delta * targetTimes[TrackSelectScreen.selectedTrack] + (1F - delta) * baseTimes[TrackSelectScreen.selectedTrack]);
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
        SoftKeys.draw(graphics, GameAssets.sbOkImage, GameAssets.sbCancelImage);
        if (rankingTable != null) rankingTable.paint(graphics);
    }

    public final void keyPressed(int keyCode) {
        if (Application.getGame().isPaused()) return;
        if (keyCode == Application.confirmKey) {
            // Only a player in row 0 wins: the medal stats record the win and the prize is added
            // to points.
            if (selectedIndex == 0) {
                Application.medalStats.recordWin(TrackSelectScreen.selectedTrack);
                TrackData.points += TrackData.prize;
            }
            // The race is marked inactive before control goes back to the game.
            TrackData.raceActive = false;
            Application.continueGame();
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

    public RiderSelectScreen(boolean training) {
        rankingTable = null;
        nameList = new Vector();
        timeList = new Vector();
        selectedIndex = -1;
        // Base times in milliseconds, one for each of the 17 tracks, indexed by
        // TrackSelectScreen.selectedTrack.
        baseTimes = (new long[]{
                40500L, 34000L, 26000L, 28500L, 39000L, 43000L, 41000L, 42000L, 38000L, 29000L,
                38000L, 32000L, 23000L, 24000L, 32000L, 37000L, 36000L
        });
        targetTimes = null;
        trainingMode = training;
        targetTimes = new long[baseTimes.length];
        // Each target is its base time plus delayMillis, so the last row is 3000 ms behind row 0.
        for (int i = 0; i < targetTimes.length; i++) targetTimes[i] = baseTimes[i] + delayMillis;
    }

    private RankingTable rankingTable;
    private static long delayMillis = 3000L;
    private Vector nameList;
    private Vector timeList;
    /**
     * Row where the player was placed, or -1 when the player was not placed.
     */
    private int selectedIndex;
    private boolean trainingMode;
    private long baseTimes[];
    private long targetTimes[];

}
