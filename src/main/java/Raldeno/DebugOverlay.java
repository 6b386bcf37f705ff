/*
 * Reads a three-digit code typed on the keypad and, when pound is pressed, applies the matching
 * cheat or toggles a debug flag. handleDebugKey expects its keys in order: star clears the code,
 * the digits build it, and pound applies it. The code and every flag are static, so they last for
 * the life of the class. drawDebugInfo reads the private flags to draw panels over the frame,
 * while the public flags are read by other classes.
 */
package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DebugOverlay {
    /**
     * Code typed so far: the first digit counts times 100, the second times 10, the third as it
     * is. It is 0 after star, or when a fourth digit starts a new code.
     */
    private static int inputNumber;
    /**
     * Number of digits already in inputNumber, from 0 to 3.
     */
    private static int inputDigitCount;
    private static boolean showFrameStats;
    private static boolean showMemoryBar;
    /**
     * The public flags are only toggled here; whatever they switch happens in the classes that
     * read them.
     */
    public static boolean showTrackMap;
    public static boolean debugFlagB;
    public static boolean debugFlagC;
    public static boolean lightAllTiles;
    private static boolean showKeyInfo;
    private static boolean showNetStats;
    private static boolean showDebugFlagM;
    private static boolean showAccelerometer;
    public static boolean debugFlagE;
    public static boolean debugFlagF;

    public static void handleDebugKey(int keyCode) {
        switch (keyCode) {
            // Star clears the code without applying anything.
            case Canvas.KEY_STAR:
                inputNumber = 0;
                inputDigitCount = 0;
                return;

            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                // digits build a three-digit code, a fourth digit starts a new one
                int digit = keyCode - Canvas.KEY_NUM0;
                // Reached after three digits: the finished code is dropped, so this digit becomes
                // the hundreds of a new one.
                if (inputDigitCount == 3) {
                    inputNumber = 0;
                    inputDigitCount = 0;
                }
                // Each digit lands by its position. Keys 7, 8, 9 give 700, then 780, then 789.
                if (inputDigitCount == 0) {
                    inputNumber += digit * 100;
                }
                if (inputDigitCount == 1) {
                    inputNumber += digit * 10;
                }
                if (inputDigitCount == 2) {
                    inputNumber += digit;
                }
                inputDigitCount++;
                return;

            // Pound applies whatever inputNumber holds, even a short code. For example, 1 then
            // pound is 100 and toggles showTrackMap.
            case Canvas.KEY_POUND:
                // A code with no case changes nothing. The code is not cleared here, so pound
                // again repeats it: a toggle is undone, but a points or unlock action runs a
                // second time.
                switch (inputNumber) {
                    case 789:
                        // 789 puts kart speed back to 1.0, and 456 scales it down to 0.2.
                        Kart.speedScale = 1.0F;
                        break;

                    case 456:
                        Kart.speedScale = 0.2F;
                        break;

                    case 888:
                        MedalNames.reset();
                        break;

                    case 123:
                        // Sets the race length that TrackSelectScreen uses to a single lap.
                        TrackSelectScreen.lapCount = 1;
                        break;

                    case 999:
                        showFrameStats = !showFrameStats;
                        break;

                    case 777:
                        showMemoryBar = !showMemoryBar;
                        break;

                    case 100:
                        showTrackMap = !showTrackMap;
                        break;

                    case 101:
                        debugFlagB = !debugFlagB;
                        break;

                    case 102:
                        debugFlagC = !debugFlagC;
                        break;

                    case 103:
                        lightAllTiles = !lightAllTiles;
                        break;

                    case 104:
                        showKeyInfo = !showKeyInfo;
                        break;

                    case 222:
                        debugFlagE = !debugFlagE;
                        break;

                    case 111:
                        debugFlagF = !debugFlagF;
                        break;

                    case 666:
                        showNetStats = !showNetStats;
                        break;

                    case 555:
                        showDebugFlagM = !showDebugFlagM;
                        break;

                    case 444:
                        showAccelerometer = !showAccelerometer;
                        break;

                    case 300:
                        // Codes 300 to 307 give progress through TrackData: 300 adds 5000 points,
                        // 301 to 303 unlock cups 1 to 3, 304 to 306 unlock karts 1 to 3, and 307
                        // unlocks everything.
                        TrackData.addPoints(5000);
                        break;

                    case 301:
                        TrackData.unlockCup(1);
                        break;

                    case 302:
                        TrackData.unlockCup(2);
                        break;

                    case 303:
                        TrackData.unlockCup(3);
                        break;

                    case 304:
                        TrackData.unlockKart(1);
                        break;

                    case 305:
                        TrackData.unlockKart(2);
                        break;

                    case 306:
                        TrackData.unlockKart(3);
                        break;

                    case 307:
                        TrackData.unlockAll();
                        break;
                }
                break;
        }
    }

    /**
     * Each panel whose flag is on is drawn, in a fixed order, with strings placed by their
     * top-left corner (anchor 0). A panel drawn later paints over an earlier one.
     */
    public static void drawDebugInfo(Graphics graphics) {
        if (showFrameStats) {
            graphics.setColor(0xFF7070);
            graphics.drawString("Curr: " + FrameCounter.currentFps, 0, 80, 0);
            // The average is FrameCounter's sum of fps samples divided by its sample count.
            graphics.drawString("Avg: " + FrameCounter.fpsSum / FrameCounter.sampleCount, 0, 95, 0);
            graphics.drawString("W: " + Application.screenWidth, 0, 110, 0);
            graphics.drawString("H: " + Application.screenHeight, 0, 125, 0);
        }

        if (showMemoryBar) {
            // Used fraction of the heap, from sizes in whole kilobytes. For example, 512 KB free
            // of 2048 KB gives 0.75, which on a 240 pixel wide screen is a red bar 180 pixels
            // long.
            float memFraction = 1.0F - (float) (Runtime.getRuntime().freeMemory() / 1024L)
                    / (float) (Runtime.getRuntime().totalMemory() / 1024L);
            int barWidth = (int) (memFraction * Application.screenWidth);
            graphics.setColor(0x40F040); // background
            // The green strip fills the full width first, so the red used part drawn over it
            // leaves green only for free memory.
            graphics.fillRect(0, 0, Application.screenWidth, 8);
            graphics.setColor(0xFF4040); // used portion
            graphics.fillRect(0, 0, barWidth, 8);
        }

        if (showNetStats) {
            graphics.setColor(0x80FF70);
            String line1 = "In : " + Application.getInstance().getCommandQueue().incoming.size();
            String line2 = "Out: " + Application.getInstance().getCommandQueue().getOutgoingCount();
            String line3 = "InTotal : " + Application.getInstance().getCommandQueue().receivedTotal;
            String line4 = "OutTotal: " + Application.getInstance().getCommandQueue().sentTotal;
            String line5 = "Loop: " + Application.getInstance().getCommandQueue().loopCount + " , " + 0L;
            String line6 = "Sync: " + KartPhysics.elapsedMillis;
            graphics.drawString(line1, 0, 110, 0);
            graphics.drawString(line2, 0, 125, 0);
            graphics.drawString(line3, 0, 140, 0);
            graphics.drawString(line4, 0, 155, 0);
            graphics.drawString(line5, 0, 170, 0);
            graphics.drawString(line6, 0, 185, 0);
        }

        if (showAccelerometer) {
            graphics.setColor(0x80FF70);
            String line1 = "XAcc: " + GameState.tiltX;
            String line2 = "YAcc: " + GameState.tiltY;
            String line3 = "XCal: " + GameState.baseX;
            String line4 = "YCal: " + GameState.baseY;
            String line5 = "XMin: " + GameState.minX;
            String line6 = "YMin: " + GameState.minY;
            String line7 = "XMax: " + GameState.maxX;
            String line8 = "YMax: " + GameState.maxY;
            String line9 = "Scal: " + GameState.axisScale;
            // Nine rows, 15 pixels apart, from y 30 to y 150.
            graphics.drawString(line1, 0, 30, 0);
            graphics.drawString(line2, 0, 45, 0);
            graphics.drawString(line3, 0, 60, 0);
            graphics.drawString(line4, 0, 75, 0);
            graphics.drawString(line5, 0, 90, 0);
            graphics.drawString(line6, 0, 105, 0);
            graphics.drawString(line7, 0, 120, 0);
            graphics.drawString(line8, 0, 135, 0);
            graphics.drawString(line9, 0, 150, 0);
        }
    }

    static {
        // Defaults: showTrackMap, flags B, C and F and the key info start on. Every panel drawn by
        // drawDebugInfo starts off.
        inputNumber = 0;
        inputDigitCount = 0;
        showFrameStats = false;
        showMemoryBar = false;
        showTrackMap = true;
        debugFlagB = true;
        debugFlagC = true;
        lightAllTiles = false;
        showKeyInfo = true;
        showNetStats = false;
        showDebugFlagM = false;
        showAccelerometer = false;
        debugFlagE = false;
        debugFlagF = true;
    }
}
