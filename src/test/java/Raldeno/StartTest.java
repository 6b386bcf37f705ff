/*
 * Checks the state the shared start leaves: the main menu as the first screen, the text table
 * answering ID_OPTIONS with Options, and main menu image 5 loaded.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
    }

    @Test
    public void startLoadsTextsAndShowsTheMainMenu() {
        assertTrue(TestHost.firstScreen instanceof MainMenuScreen);
        assertEquals("Options", Application.texts.getString(OptionsScreen.language, "ID_OPTIONS"));
        assertTrue(GameAssets.mainMenuImages[5] != null);
    }
}
