/*
 * Keeps the unlock state of eleven achievements with their event counters and goal progress, shows
 * them one at a time with a locked or unlocked icon, and queues a popup text for each new unlock.
 * unlock sets the static flags and appends to the pending queue of the shared
 * Application.achievements instance, and showNextPending later drains that queue one entry per
 * call. load and save move all of this through the "Achievements" record store by way of readState
 * and writeState, which must keep the same field order. selected and unlocked are static, so they
 * outlive any one screen object.
 */
package Raldeno;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class AchievementsScreen extends BaseScreen {
    /**
     * Header text keys. Index i here, in achievementNames and in unlocked always refers to the
     * same achievement.
     */
    private static String[] headerKeys = {"ACHIEVEMENTS_HEADER_OVERTAKES", "ACHIEVEMENTS_HEADER_SPEED", "ACHIEVEMENTS_HEADER_FIRST_POLEPOSITION", "ACHIEVEMENTS_HEADER_RACE_CHAMPION", "ACHIEVEMENTS_HEADER_NO_COLLISIONS", "ACHIEVEMENTS_HEADER_EXPERIENCED", "ACHIEVEMENTS_HEADER_REAL_CHAMPION", "ACHIEVEMENTS_HEADER_GOLD_TROPHY", "ACHIEVEMENTS_HEADER_SILVER_TROPHY", "ACHIEVEMENTS_HEADER_BRONZE_TROPHY", "ACHIEVEMENTS_HEADER_ALL_CARS"};
    private static int extraCounter = 0;
    private static int raceCounter = 0;
    private static int selected = 0;
    private static boolean[] unlocked = new boolean[11];
    public static boolean noCollisions = true;
    private String[] achievementNames = {"ACHIEVEMENTS_FULL_OVERTAKES", "ACHIEVEMENTS_FULL_SPEED", "ACHIEVEMENTS_FULL_FIRST_POLEPOSITION", "ACHIEVEMENTS_FULL_RACE_CHAMPION", "ACHIEVEMENTS_FULL_NO_COLLISIONS", "ACHIEVEMENTS_FULL_EXPERIENCED", "ACHIEVEMENTS_FULL_REAL_CHAMPION", "ACHIEVEMENTS_FULL_GOLD_TROPHY", "ACHIEVEMENTS_FULL_SILVER_TROPHY", "ACHIEVEMENTS_FULL_BRONZE_TROPHY", "ACHIEVEMENTS_FULL_ALL_CARS"};
    /**
     * Rows 0..7 are event types and columns 0..2 are categories, as read by getCounter and written
     * by incrementCounter; indexes outside those ranges throw ArrayIndexOutOfBoundsException.
     */
    private int[][] counters = new int[8][3];
    private Image icon;
    private Vector pending = new Vector();
    private int[] progress = new int[8];
    private Vector descriptionLines;
    private static int totalCounter = 0;

    public AchievementsScreen() {
        setSoftKeys(null, GameAssets.sbBackImage);
        setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_OTHERS")));
        // Filling descriptionLines and icon here means paint has both ready on its first call.
        loadDescription();
    }

    /**
     * index must be 0..10. A newly won achievement is queued once for its popup.
     */
    public static void unlock(int index) {
        if (!unlocked[index]) {
            // The popup text is resolved in the current language at unlock time, so a later
            // language change does not alter a queued entry.
            Application.achievements.pending.addElement(Application.texts.getString(OptionsScreen.language, headerKeys[index]));
        }
        unlocked[index] = true;
    }

    public final void reset() {
        unlocked = new boolean[11];
        counters = new int[8][3];
        progress = new int[8];
    }

    public final int getCounter(int eventType, int category) {
        return counters[eventType][category];
    }

    public final int getProgress(int goalIndex) {
        return progress[goalIndex];
    }

    public final void incrementProgress(int goalIndex) {
        totalCounter++;
        progress[goalIndex] = progress[goalIndex] + 1;
    }

    public final void incrementCounter(int event, int category) {
        counters[event][category] = counters[event][category] + 1;
    }

    public final void incrementRaceCounter(int value) {
        raceCounter++;
    }

    /**
     * Index 10 unlocks only when both MedalNames.kartUnlocked[1] and kartUnlocked[2] are set.
     */
    public final void checkAllCarsUnlock() {
        if (MedalNames.kartUnlocked[1] && MedalNames.kartUnlocked[2]) {
            unlock(10);
        }
    }

    /**
     * Entries leave in the order they were queued: the oldest text goes to a new AchievementPopup
     * and is then removed. With an empty queue it returns false and leaves the current screen
     * alone.
     */
    public final boolean showNextPending(boolean closeOnExit, BaseScreen returnTo) {
        if (pending.size() <= 0) {
            return false;
        }
        Application.getScreenManager().show(new AchievementPopup(closeOnExit, returnTo, (String) pending.elementAt(0)));
        pending.removeElementAt(0);
        return true;
    }

    public final void paint(Graphics g) {
        // baseY sits 18 pixels above the bottom and is pushed down by two thirds of top. With top
        // 0 and a 320-pixel screen, baseY is 302 and the header starts at 142.
        int baseY = (((top * 2) / 3) + Application.screenHeight) - 18;
        int headerY = baseY - 160;
        drawText(g, Application.texts.getString(OptionsScreen.language, headerKeys[selected]), Application.screenWidth / 2, headerY, Graphics.HCENTER | Graphics.TOP, 0);
        // Header at headerY, icon 1.5 font heights below it, and the description starting one and a
        // third font heights below the icon.
        int iconY = headerY + ((int) (((float) Application.font.getHeight()) * 1.5f));
        g.drawImage(icon, Application.screenWidth / 2, iconY, Graphics.HCENTER | Graphics.TOP);
        // The offset swings up to 5 pixels as a sine of time. It is added for the right arrow and
        // subtracted for the left, so the pair moves apart and back together.
        int arrowOffset = (int) (5.0d * Math.sin((double) (2.0f * time)));
        int iconHeight = icon.getHeight();
        // The right arrow is centred midway between the icon's right edge and the screen edge. On
        // a 240-pixel screen with a 60-pixel icon, that edge is at 150 and the arrow at 195.
        g.drawImage(GameAssets.scrollRightWhiteImage, (Application.screenWidth - ((Application.screenWidth - ((icon.getWidth() / 2) + (Application.screenWidth / 2))) / 2)) + arrowOffset, iconY + (iconHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        // The left arrow mirrors it, midway between the screen's left edge and the icon's left
        // edge, which puts it at 45 in the same example.
        g.drawImage(GameAssets.scrollLeftWhiteImage, (-arrowOffset) + (((Application.screenWidth / 2) - (icon.getWidth() / 2)) / 2), iconY + (iconHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        int y = iconY + iconHeight + Application.font.getHeight() + (Application.font.getHeight() / 3);
        int lineHeight = Application.smallFont.getHeight();
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        for (int i = 0; i < descriptionLines.size(); i++) {
            drawText(g, (String) descriptionLines.elementAt(i), Application.screenWidth / 2, y + (i * lineHeight), Graphics.HCENTER | Graphics.TOP, 2);
        }
    }

    protected final void onKeyReleased(int keyCode) {
    }

    protected final void onConfirm() {
    }

    protected final void onCancel() {
        Application.getScreenManager().show(new SelectionScreen());
    }

    /**
     * LEFT and RIGHT step through the 11 entries with wrap-around: 10 goes to 0, and 0 goes to
     * 10.
     */
    protected final void handleKey(int keyCode) {
        switch (Application.canvas.getGameAction(keyCode)) {
            case Canvas.LEFT:
                selected++;
                if (selected >= 11) {
                    selected = 0;
                }
                loadDescription();
                return;
            case Canvas.RIGHT:
                selected--;
                if (selected < 0) {
                    selected = 10;
                }
                loadDescription();
                return;
            case Canvas.FIRE:
                return;
            default:
                return;
        }
    }

    private void loadDescription() {
        try {
            // The description is wrapped to the full screen width. An exception anywhere in this
            // block is swallowed, which leaves the previous lines and icon in place.
            this.descriptionLines = GraphicsUtil.wrapText(Application.texts.getString(OptionsScreen.language, this.achievementNames[selected]), "+", Application.screenWidth, 2);
            System.out.println("Achievement:" + selected);
            if (unlocked[selected]) {
                this.icon = GameAssets.achievementImages[0];
            } else {
                this.icon = GameAssets.achievementImages[1];
            }
        } catch (Exception e) {
        }
    }

    public final boolean load() {
        RecordStore records = null;
        try {
            // The store is opened without creating it. A missing store, a missing record 1 or a
            // record too short for readState throws, and the catch then zeroes the arrays through
            // reset.
            records = RecordStore.openRecordStore("Achievements", false);
            records.enumerateRecords(null, null, true);
            readState(new DataInputStream(new ByteArrayInputStream(records.getRecord(1))));
        } catch (Exception e) {
            reset();
        }
        // The return value depends only on closing the store, so a failed read followed by a clean
        // close still returns true.
        try {
            if (records != null) {
                records.closeRecordStore();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            writeState(dos);
        } catch (IOException e) {
        }
        RecordStores.write("Achievements", baos);
    }

    /**
     * Reads exactly the layout writeState produces: 11 booleans, then 24 counter ints row by row,
     * 8 progress ints and the three static counters, 151 bytes in all. A change to either method
     * must be mirrored in the other, or saved data will be misread.
     */
    private void readState(DataInputStream in) throws IOException {
        for (int i = 0; i < 11; i++) {
            unlocked[i] = in.readBoolean();
        }
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 3; j++) {
                counters[i][j] = in.readInt();
            }
        }
        for (int i = 0; i < 8; i++) {
            progress[i] = in.readInt();
        }
        totalCounter = in.readInt();
        extraCounter = in.readInt();
        raceCounter = in.readInt();
    }

    private void writeState(DataOutputStream dos) throws IOException {
        for (int i = 0; i < 11; i++) {
            dos.writeBoolean(unlocked[i]);
        }
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 3; j++) {
                dos.writeInt(counters[i][j]);
            }
        }
        for (int i = 0; i < 8; i++) {
            dos.writeInt(progress[i]);
        }
        dos.writeInt(totalCounter);
        dos.writeInt(extraCounter);
        dos.writeInt(raceCounter);
    }

    public final void onShow() {
    }
}
