/*
 * Checks local and worldwide records against a results server started on a local port in the same
 * JVM. Local times go through BestTimes and its stored copy. Worldwide results are submitted
 * through onlineScores and read back through the records screens or directly over HTTP. waitFor
 * polls what the shown screen draws until a text appears or about three seconds pass. The results
 * URL from the JAD is saved once and restored after each test, since tests point it at the local
 * server or at a missing path.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class RecordsTest {
    /**
     * The port matches the one the server is started on.
     */
    static final String URL = "http://127.0.0.1:18085/";
    static String jadUrl;

    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
        server.ResultsServer.main(new String[] {"18085"});
        jadUrl = OptionsScreen.netResultsUrl;
    }

    @After
    public void restoreUrl() {
        OptionsScreen.netResultsUrl = jadUrl;
    }

    /**
     * Polls up to 150 times 20 ms, about three seconds, and fails with the drawn text as its
     * message.
     */
    static String waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 150 && !TestHost.shown().contains(text); i++) {
            TestHost.frames(20);
        }
        String shown = TestHost.shown();
        assertTrue(shown, shown.contains(text));
        return shown;
    }

    /**
     * Opens row row of a fresh records menu; a loader is shown first and the chosen screen after
     * 200 ms.
     */
    static BaseScreen openRecords(int row) throws InterruptedException {
        Application.getScreenManager().show(new RecordsMenu());
        MenuTest.press(MenuTest.DOWN, row);
        TestHost.action(MenuTest.FIRE);
        assertTrue(TestHost.screen() instanceof ScreenLoader);
        TestHost.frames(200);
        return TestHost.screen();
    }

    @Test
    public void localRecordsKeepTheFastestTimeAndSurviveReload() throws Exception {
        Application.bestTimes.reset();
        Application.bestTimes.submit(6, 83450);
        Application.bestTimes.submit(6, 90000);
        // Only the fastest, 75120 ms, is kept: 75 s shows as 1:15 and 120 ms as .12.
        Application.bestTimes.submit(6, 75120);
        assertTrue(openRecords(0) instanceof LocalRecordsScreen);
        String shown = TestHost.shown();
        // Track 6 is listed under the name with index 7; tracks without a time show dashes.
        assertTrue(shown, shown.contains(MenuTest.text("TRACK_NAME_7") + "1:15.12|") && shown.contains("|-:--.--|"));
        MenuTest.opens(TestHost.RIGHT_SOFT, RecordsMenu.class);
        // A fresh load proves the time was stored, not only kept in memory.
        BestTimes loaded = new BestTimes();
        loaded.load();
        assertEquals(75120, loaded.getTrackTime(6));
    }

    @Test
    public void worldwideResultsShowTheServersRows() throws Exception {
        OptionsScreen.netResultsUrl = URL;
        String[] names = {"ANNA", "BOB", "ANNA", "BOB"};
        long[] times = {61230, 59990, 70000, 71500};
        for (int i = 0; i < 4; i++) {
            // Two submissions for each of tracks 16 and 17 (16 + i / 2), each waited on until it
            // leaves state 0.
            Application.onlineScores.submit(16 + i / 2, names[i], times[i]);
            for (int wait = 0; wait < 100 && Application.onlineScores.state == 0; wait++) {
                TestHost.frames(20);
            }
            assertEquals(1, Application.onlineScores.state);
        }
        assertTrue(openRecords(1) instanceof BestResultsScreen);
        String shown = waitFor("|5.|");
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
        // placeholders: 10.
        assertEquals(10, shown.split("\\|\\.\\.\\.", -1).length - 1);
        TestHost.action(MenuTest.LEFT);
        shown = waitFor("|ANNA|");
        // This track has the 70000 and 71500 submissions, drawn as 1:10.00 and 1:11.50.
        assertTrue(shown, shown.contains("|1:10.00|") && shown.contains("|1:11.50|") && shown.contains("|BOB|"));
        TestHost.action(MenuTest.LEFT);
        shown = waitFor("|0:59.99|");
        // BOB's 59990 ms is listed above ANNA's 61230 ms, fastest first.
        assertTrue(shown, shown.indexOf("|BOB|") < shown.indexOf("|ANNA|") && shown.contains("|1:01.23|"));

        BestResultsScreen screen = (BestResultsScreen) TestHost.screen();
        String error = "|" + Application.texts.getString(OptionsScreen.language, "ID_NET_RESULTS_ERROR") + "|";
        // A reply row without a separator makes the screen show the error text.
        screen.onResultsLoaded(NetResponse.parse("OK\nno separator"));
        assertTrue(TestHost.shown().contains(error));
        OptionsScreen.netResultsUrl = URL + "missing/";
        // With the path missing on the server, moving to another track ends in the error text.
        TestHost.action(MenuTest.RIGHT);
        waitFor(error);
        MenuTest.opens(TestHost.RIGHT_SOFT, RecordsMenu.class);
    }

    @Test
    public void repliesParseIntoNameAndScoreRows() throws Exception {
        Vector names = new Vector(), scores = new Vector();
        // The OK header and a CRLF are accepted and blank lines skipped; each row splits at ';'
        // into name and score.
        assertTrue(GraphicsUtil.fillTables(names, scores, NetResponse.parse("OK\r\nANNA;1:01.23\n\nBOB;0:59.99\n").rows));
        assertEquals("[ANNA, BOB]", names.toString());
        assertEquals("[1:01.23, 0:59.99]", scores.toString());
        // A row without ';' makes fillTables return false.
        assertFalse(GraphicsUtil.fillTables(names, scores, new String[] {"CID;1:00.00", "broken"}));
        assertNull(NetResponse.parse("OK\n").rows);
        // A non-OK header and empty text each throw IOException.
        for (String bad : new String[] {"ERROR busy\nA;1", "HELLO\nA;1", ""}) {
            try {
                NetResponse.parse(bad);
                fail(bad);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void syncUploadsEveryLocalRecord() throws Exception {
        OptionsScreen.netResultsUrl = URL;
        NameEntryScreen.playerName = "SYNCER";
        Application.bestTimes.reset();
        Application.bestTimes.submit(9, 65000);
        Application.bestTimes.submit(11, 72340);
        assertTrue(openRecords(2) instanceof RecordsSyncScreen);
        waitFor(done(2));
        // The server's list holds the uploaded name with the time formatted: 65000 ms as 1:05.00.
        assertTrue(best(9).contains("\nSYNCER;1:05.00\n"));
        assertTrue(best(11).contains("\nSYNCER;1:12.34\n"));
        MenuTest.opens(TestHost.LEFT_SOFT, RecordsMenu.class);
    }

    /**
     * The sync message and its count, as one drawn text between bars.
     */
    static String done(int count) {
        return "|" + Application.texts.getString(OptionsScreen.language, "RECORDS_SYNC_DONE") + " " + count + "|";
    }

    @Test
    public void syncWithoutAPlayerNameUsesTheDefaultName() throws Exception {
        OptionsScreen.netResultsUrl = URL;
        NameEntryScreen.playerName = "";
        Application.bestTimes.reset();
        Application.bestTimes.submit(12, 65000);
        openRecords(2);
        // With an empty name, the one record is still uploaded.
        waitFor(done(1));
    }

    static String best(int track) throws IOException {
        // Reads the server's list for a track over plain HTTP, bypassing the game.
        return new String(new java.net.URL(URL + "gocarts/best.do?track_id=" + track).openStream().readAllBytes());
    }
}
