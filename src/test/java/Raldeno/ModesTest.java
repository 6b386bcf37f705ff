/*
 * Drives the game through its canvas as a player would, from the menus into each mode and through
 * the screens after the race. Each test reaches a race through the menus or TestTrack helpers and
 * lets real frames pass. It then forces the finish by writing the player's time, speed and lap
 * under the canvas monitor, and follows the result screens with soft keys. All tests share one
 * running host and static state (GameState, TrackData, options, medal stats, record stores), so
 * each test sets or resets the values it asserts on. play() and pick() work together: play opens
 * the game mode menu and returns the offset that a Continue entry adds to every later row.
 */
package Raldeno;

import static Raldeno.TestHost.LEFT_SOFT;
import static Raldeno.TestHost.RIGHT_SOFT;
import static Raldeno.TestHost.action;
import static Raldeno.TestHost.key;
import static Raldeno.TestHost.screen;
import static Raldeno.TestTrack.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each game mode from the menus into a race, and from the finished race through its results. */
public class ModesTest {
    @BeforeClass
    public static void start() throws Exception {
        TestTrack.install();
    }

    /**
     * Returns null once the game has left the race, as the abort and quit paths below assert.
     */
    private static GameView view() {
        return Application.getGame().getView();
    }

    /** Main menu, Play: the game mode menu; returns the index of its first entry after Continue. */
    private static int play() throws Exception {
        TestTrack.toMenu();
        // Row 0 is selected before the soft key so Play opens whichever main menu row an earlier
        // test left selected.
        TestTrack.set(MainMenuScreen.class, "selected", 0);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof GameModeMenu);
        // Continue is listed only while a race is saved, so later entries shift down by one; with
        // a saved race pick(play() + 1) reaches the second mode, without one it reaches row 1.
        return GameState.hasSavedRace() ? 1 : 0;
    }

    /**
     * Counts down from the row the menu currently holds, so a caller gets row item only when the
     * menu has just opened on its first row.
     */
    private static void pick(int item) {
        for (int i = 0; i < item; i++) {
            action(6);
        }
        action(8);
    }

    /** The player completes the last lap in the given time and the race ends. */
    private static void finish(long time) throws Exception {
        // The fields are written only once the race view runs, so they land on that race's player.
        waitFor(() -> view() instanceof RaceController);
        // Held on the same monitor that TestHost.drawn takes, so painting under that lock never
        // sees a half-written finish.
        synchronized (Application.canvas) {
            GameObject player = GameState.getPlayer();
            player.totalTime = time;
            player.speed = 0;
            // A lap equal to the race's lap count marks the last lap done, and zero speed stops
            // the kart there.
            player.lap = (byte) GameState.lapCount;
        }
        // The race ends on a later frame, so the caller finds the following view already in place.
        waitFor(() -> !(view() instanceof RaceController));
    }

    @Test
    public void timeTrialRaceResultRetryAndGhost() throws Exception {
        MedalNames.reset();
        OptionsScreen.ghostCarEnabled = true;
        // One past the first mode entry, Continue excluded.
        pick(play() + 1);
        waitFor(() -> screen() instanceof TrackSelectScreen);
        // Five left presses must end at 1 lap and five right presses at 4, whatever count the
        // screen started with.
        for (int i = 0; i < 5; i++) {
            action(2);
        }
        assertEquals(1, TrackSelectScreen.lapCount);
        for (int i = 0; i < 5; i++) {
            action(5);
        }
        assertEquals(4, TrackSelectScreen.lapCount);
        action(6); // wraps to track 7, which is locked
        // The soft key on a locked track must leave the track screen in place.
        key(LEFT_SOFT);
        assertTrue(screen() instanceof TrackSelectScreen);
        // Two up presses move on from the locked track to track 1, which the race start below
        // asserts.
        action(1);
        action(1);
        key(LEFT_SOFT);
        waitFor(() -> view() instanceof RaceController);
        assertEquals(1, TrackSelectScreen.selectedTrack);
        assertEquals(4, GameState.lapCount);
        // With the ghost option on, the kart at index 1 is the ghost.
        GhostPlayer ghost = (GhostPlayer) GameState.karts.elementAt(1);
        // No run has been finished yet, so the ghost is off the road; after the first finish it is
        // on it.
        assertFalse(ghost.isOnRoad());
        TestHost.frames(200);
        finish(50000);
        assertTrue(view() instanceof ResultScreen);
        assertTrue(TestTrack.get(view(), "graph") instanceof TimeGraph);
        assertTrue(ghost.isOnRoad());
        // The left soft key on the results retries: a fresh race with the lap count back at 0.
        key(LEFT_SOFT);
        assertTrue(view() instanceof RaceController);
        assertEquals(0, GameState.getPlayer().lap);
        finish(60000);
        // The right soft key quits to the main menu and leaves no game view.
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof MainMenuScreen);
        assertEquals(null, view());
    }

    /** The committed ghost, or the one recording: one run from its start, its times rising. */
    private static void oneRun(String buffer) throws Exception {
        // The buffer field is private, so it is read by reflection through TestTrack.get.
        Vector samples = ((SampleBuffer) TestTrack.get(GhostPlayer.class, buffer)).samples;
        long last = -1;
        for (int i = 0; i < samples.size(); i++) {
            long time = ((KartSample) samples.elementAt(i)).time;
            // Times must rise strictly and the first must be under 100, so the buffer starts at a
            // race start and holds one run; 5, 40, 80 passes, while 5, 40, 3 fails at index 2.
            assertTrue(i + ": " + time + " after " + last, time > last && (i > 0 || time < 100));
            last = time;
        }
    }

    @Test
    public void ghostRecordsEachRaceAfreshAndPlaysItToTheEnd() throws Exception {
        GhostPlayer.resetBuffers();
        ResultScreen.resetTimes();
        OptionsScreen.ghostCarEnabled = true;
        // One lap, so a single lap completion ends the race.
        GameState.lapCount = 1;
        TestTrack.start(1);
        TestHost.frames(200);
        // The left soft key pauses and row 1 restarts, so the run recorded before the restart must
        // be dropped.
        key(LEFT_SOFT);
        pick(1); // restart
        TestHost.frames(300);
        synchronized (Application.canvas) {
            GameState.getInstance().onLapComplete(); // the kart drives on, coasting after the line
        }
        waitFor(() -> view() instanceof ResultScreen);
        // The committed ghost must be the restarted run alone.
        oneRun("playback");
        TestHost.frames(200);
        key(LEFT_SOFT); // retry
        GhostPlayer ghost = (GhostPlayer) GameState.karts.elementAt(1);
        // Forty checks 20 ms apart give the retried race about 800 ms, during which the ghost's
        // position must stay a number.
        for (int i = 0; i < 40; i++) {
            synchronized (Application.canvas) {
                assertFalse(Float.isNaN(ghost.getPosition()[0]));
            }
            TestHost.frames(20);
        }
        // After the retry the new recording must again begin from its race start.
        oneRun("recording");
    }

    @Test
    public void hotSeatTwoPlayersThenTheWinner() throws Exception {
        // Two past the first mode entry, Continue excluded.
        pick(play() + 2);
        waitFor(() -> screen() instanceof TrackSelectScreen);
        // Two left presses on the track screen give two players.
        action(2);
        action(2);
        assertEquals(2, TrackSelectScreen.playerCount);
        key(LEFT_SOFT);
        // Player 1 finishes in 60000 ms, sees the leaderboard, then passes the phone to player 2,
        // who finishes in 50000 ms.
        finish(60000);
        assertTrue(view() instanceof LeaderboardScreen);
        key(LEFT_SOFT);
        assertTrue(view() instanceof NextPlayerView);
        key(LEFT_SOFT);
        finish(50000);
        Vector board = (Vector) TestTrack.get(LeaderboardScreen.class, "scoreBoard");
        assertEquals(2, board.size());
        // The faster second player heads the board, and their name ends in " 2".
        assertEquals(50000, ((GameObject) board.elementAt(0)).totalTime);
        assertTrue(((GameObject) board.elementAt(0)).getName().endsWith(" 2"));
        for (int i = 0; i < 2; i++) {
            // A copy per row lets the lambda capture it, and the bars make each name match a whole
            // drawn text.
            String row = "|" + ((GameObject) board.elementAt(i)).getName() + "|";
            waitFor(() -> TestHost.drawn(g -> view().paint(g)).contains(row));
        }
        // The first left soft key brings up the result menu on the same view, the second returns
        // to the main menu.
        key(LEFT_SOFT);
        assertTrue(TestTrack.get(view(), "resultMenu") != null);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void hotSeatNamesTheSecondPlayer() throws Exception {
        TestTrack.race(5, 0);
        LeaderboardScreen.resetScores();
        TrackSelectScreen.playerCount = 2;
        synchronized (Application.canvas) {
            // No screen is shown, so the soft key below reaches the leaderboard view.
            Application.getScreenManager().show((BaseScreen) null);
            Application.getGame().setView(new LeaderboardScreen());
        }
        key(LEFT_SOFT);
        // With two players and the scores reset, the key moves on to player 2.
        assertEquals(2, TestTrack.get(view(), "player"));
    }

    /** A championship race from the profile menu, on the track the career's race index gives. */
    private static void championshipRace(int track, long time) throws Exception {
        key(LEFT_SOFT);
        waitFor(() -> screen() instanceof TrackSelectScreen);
        action(1); // the career fixes the track
        key(LEFT_SOFT);
        finish(time);
        assertEquals(track, TrackSelectScreen.selectedTrack);
        // A championship race ends in the rider table, not a plain result view.
        assertTrue(view() instanceof RiderSelectScreen);
    }

    @Test
    public void careerRacesFollowTheRaceIndexAndTheCareerIsKept() throws Exception {
        TestTrack.toMenu();
        try {
            // Deleting the saved state makes the mode menu start a new career; the exception when
            // the store is absent is ignored.
            RecordStore.deleteRecordStore("GameState");
        } catch (Exception e) {
        }
        NameEntryScreen.playerName = "Ann";
        // Seeded points show below that a new career zeroes them.
        TrackData.points = 5;
        // Poles on track 1 before the race, to compare after the win.
        int poles = Application.medalStats.getPolePositions(1);
        pick(play());
        waitFor(() -> screen() instanceof NameEntryScreen);
        assertEquals(0, TrackData.points); // a new career
        key(LEFT_SOFT);
        assertTrue(screen() instanceof ProfileMenu);
        TrackData.raceIndex = 1;
        championshipRace(1, 30000); // riders 34000 to 37000
        // 30000 ms beats every rider, so the player ranks first.
        assertEquals(0, TrackData.playerRank);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof ProfileMenu);
        // Points started at zero, so after the win they equal the prize.
        assertEquals(TrackData.prize, TrackData.points);
        assertEquals(poles + 1, Application.medalStats.getPolePositions(1));
        assertEquals(2, TrackData.raceIndex);
        // The career is saved, so play() returns 1 and row 0 is Continue.
        assertTrue(GameState.hasSavedRace());
        assertEquals(1, play());
        pick(0);
        assertTrue(screen() instanceof ContinueRaceScreen);
        // Continuing uses up the saved race.
        assertFalse(GameState.hasSavedRace());
        key(LEFT_SOFT);
        assertTrue(screen() instanceof ProfileMenu);
        key(RIGHT_SOFT); // Back leaves the career, which is kept
        assertTrue(screen() instanceof GameModeMenu);
        // Points are cleared in memory so Continue must reload them from storage.
        TrackData.points = 0;
        pick(0);
        assertTrue(screen() instanceof ContinueRaceScreen);
        assertEquals(TrackData.prize, TrackData.points);
        key(LEFT_SOFT);
        championshipRace(2, 30000); // locked track 2, riders 26000 to 29000
        // At 30000 ms the player is behind all riders on this track, last of eight.
        assertEquals(7, TrackData.playerRank);
        // The player's name must appear as a drawn row of the rider table.
        waitFor(() -> TestHost.drawn(g -> view().paint(g)).contains("|Ann|"));
        key(LEFT_SOFT);
        assertEquals(TrackData.prize, TrackData.points);
    }

    @Test
    public void careerSingleRaceEarnsTheMedalOfItsPlaceAmongTheRiders() throws Exception {
        long[] times = {30000, 45000}; // before and behind every rider on track 0 (40500 to 43500)
        for (int run = 0; run < 2; run++) {
            TestTrack.toMenu();
            // The mode and race index are set directly and the profile menu shown without the
            // menus before it.
            GameModeMenu.gameMode = 3;
            TrackData.raceIndex = 0;
            Application.getScreenManager().show(new ProfileMenu());
            int golds = Application.medalStats.getMedalCount(0, 0);
            int others = Application.medalStats.getMedalCount(0, 1) + Application.medalStats.getMedalCount(0, 2);
            // An impossible track marks no result sent, so the check after the race proves one
            // was.
            Application.onlineScores.track = -1;
            // Row 1 of the profile menu is the single race.
            pick(1);
            waitFor(() -> screen() instanceof TrackSelectScreen);
            key(LEFT_SOFT);
            finish(times[run]);
            assertFalse(TrackData.championship);
            assertTrue(view() instanceof GameplayScreen);
            key(LEFT_SOFT);
            assertTrue(view() instanceof OnlineRankingView);
            // Run 0, ahead of all riders, adds one medal in column 0 and run 1, behind them, adds
            // none; columns 1 and 2 never change.
            assertEquals(golds + 1 - run, Application.medalStats.getMedalCount(0, 0));
            assertEquals(others, Application.medalStats.getMedalCount(0, 1) + Application.medalStats.getMedalCount(0, 2));
            assertEquals(0, Application.onlineScores.track); // the result was sent
            key(LEFT_SOFT);
            assertTrue(screen() instanceof MainMenuScreen);
        }
    }

    @Test
    public void pauseMenuDuringACareerRace() throws Exception {
        TrackData.raceIndex = 3;
        // Race index 3 makes this a career race, which is saved when aborted.
        TestTrack.start(3);
        // The left soft key pauses and stops the clock: 120 ms of frames leave the time unchanged.
        key(LEFT_SOFT);
        assertTrue(screen() instanceof PauseMenu);
        assertTrue(Application.getGame().isPaused());
        long time = GameState.getInstance().getTime();
        TestHost.frames(120);
        assertEquals(time, GameState.getInstance().getTime());
        key(LEFT_SOFT); // resume
        assertFalse(Application.getGame().isPaused());
        // Resuming leaves no screen over the race.
        assertEquals(null, screen());
        GameObject player = GameState.getPlayer();
        key(LEFT_SOFT);
        pick(1); // restart
        assertTrue(view() instanceof RaceController);
        // Restarting builds a new player kart and does not stay paused.
        assertTrue(GameState.getPlayer() != player);
        assertFalse(Application.getGame().isPaused());
        key(LEFT_SOFT);
        // Row 2 opens help, row 3 options, and row 4 the abort dialog, whose right soft key
        // cancels back to the pause menu.
        pick(2);
        assertTrue(screen() instanceof HelpScreen);
        key(LEFT_SOFT);
        pick(3);
        assertTrue(screen() instanceof OptionsScreen);
        key(RIGHT_SOFT);
        pick(4);
        assertTrue(screen() instanceof AbortGameDialog);
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof PauseMenu);
        pick(4);
        // The left soft key confirms the abort and leaves no game view.
        key(LEFT_SOFT);
        assertTrue(screen() instanceof MainMenuScreen);
        assertEquals(null, view());
        // the aborted career was saved: Start asks before wiping it
        pick(play());
        // Starting again asks first, and confirming begins at race index 0.
        assertTrue(screen() instanceof ResetConfirmScreen);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof NameEntryScreen);
        assertEquals(0, TrackData.raceIndex);
    }
}
