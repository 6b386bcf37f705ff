/*
 * Types on the phone keypad through TestHost, where each char is passed as its key code, so '2' is
 * 50, the MIDP code for number key 2. One test walks multi-tap name entry from the game mode menu.
 * The other enters debug codes on the credits screen and checks the static settings they change,
 * which stay changed for later tests.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DebugAndNameTest {
    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
    }

    static void type(String keys) {
        for (char key : keys.toCharArray()) {
            TestHost.key(key);
        }
    }

    @Test
    public void nameEntryMultiTapsClearsLimitsAndConfirms() throws Exception {
        if (GameState.hasSavedRace()) {
            GameState.clearSavedRace();
        }
        NameEntryScreen.playerName = "";
        Application.getScreenManager().show(new GameModeMenu());
        TestHost.action(8);
        TestHost.frames(200);
        NameEntryScreen entry = (NameEntryScreen) TestHost.screen();
        // Three taps on 2 cycle to C, and the long wait lets the letter commit.
        type("222");
        TestHost.frames(800);
        assertEquals("C", entry.text);
        type("23");
        assertEquals("CA", entry.text);
        TestHost.key(-8);
        TestHost.frames(800);
        assertEquals("C", entry.text);
        // The name holds eight characters. Once it is full, each new letter replaces the last one
        // when it commits, so the pending J becomes G after the wait.
        type("454545454");
        assertEquals("CGJGJGJJ", entry.text);
        TestHost.frames(800);
        assertEquals("CGJGJGJG", entry.text);
        TestHost.key(TestHost.LEFT_SOFT);
        assertEquals("CGJGJGJG", NameEntryScreen.playerName);
        assertTrue(TestHost.screen() instanceof ProfileMenu);

        Application.getScreenManager().show(new NameEntryScreen());
        entry = (NameEntryScreen) TestHost.screen();
        assertEquals("CGJGJGJG", entry.text);
        // Clearing and then leaving with the right soft key keeps the stored name.
        TestHost.key(-8);
        TestHost.key(TestHost.RIGHT_SOFT);
        assertTrue(TestHost.screen() instanceof GameModeMenu);
        assertEquals("CGJGJGJG", NameEntryScreen.playerName);
    }

    @Test
    public void debugCodesApplyThroughTheCanvas() {
        Application.getScreenManager().show(new CreditsScreen());
        TrackSelectScreen.lapCount = 3;
        // Other keys typed before a code do not stop it matching: both prefixes set one lap.
        type("45*123#");
        assertEquals(1, TrackSelectScreen.lapCount);
        TrackSelectScreen.lapCount = 3;
        type("555123#");
        assertEquals(1, TrackSelectScreen.lapCount);
        TrackSelectScreen.lapCount = 3;
        type("456#");
        assertEquals(0.2F, Kart.speedScale, 0.0F);
        type("789#");
        assertEquals(1.0F, Kart.speedScale, 0.0F);
        // This code unlocks tracks 2 and 3 only, as unlockCup(1) does; 888# then restores the
        // starting unlocks, in which track 1 is open.
        type("301#");
        assertTrue(MedalNames.unlocked[2] && MedalNames.unlocked[3] && !MedalNames.unlocked[4]);
        type("888#");
        assertFalse(MedalNames.unlocked[2] || MedalNames.unlocked[3]);
        assertTrue(MedalNames.unlocked[1]);

        type("999#777#666#444#");
        DebugOverlay.drawDebugInfo(Image.createImage(240, 320).getGraphics());
        String drawn = TestHost.drawn(DebugOverlay::drawDebugInfo);
        assertTrue(drawn, drawn.contains("|Curr: ") && drawn.contains("|In : ") && drawn.contains("|XAcc: "));
        // Entering the same four codes again switches the overlay lines off, leaving only the bare
        // mark.
        type("999#777#666#444#");
        assertEquals("|", TestHost.drawn(DebugOverlay::drawDebugInfo));
    }
}
