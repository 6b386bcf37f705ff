package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The race HUD: lap, total time, best lap and rank along the top, speed and boost bars at the
 * bottom left. The kart sets the values every frame.
 */
public final class Recorder {
    /** A best time this high means no lap has been completed yet. */
    static final long NO_LAP = 600000L;
    private static Image speedImage;
    private static Image boostImage;
    private static long totalTime;
    private static long bestTime;
    private static float speed;
    private static float shownSpeed;
    private static int rank;
    private static int lap;
    private static int lapCount;
    private static float boost;

    /** Clears the values before a race is shown. */
    public static void init() {
        totalTime = 0L;
        bestTime = NO_LAP;
        speed = 0.0F;
        shownSpeed = 0.0F;
        rank = 0;
        lap = 0;
        lapCount = 0;
        boost = 0.0F;
    }

    /** Loads the bar frames; a missing one leaves its bar as a plain rectangle. */
    public static void loadAssets() {
        speedImage = GraphicsUtil.loadImage("/speed_background.png");
        boostImage = GraphicsUtil.loadImage("/speed_kers.png");
    }

    /** The speed bar follows the kart's speed with a short lag, like a needle. */
    public static void update(float dt) {
        float step = dt * 8.0F;
        if (step > 1.0F) {
            step = 1.0F;
        }
        shownSpeed += (speed - shownSpeed) * step;
    }

    public static void paint(Graphics g) {
        int w = Application.screenWidth;
        int lineHeight = Application.font.getHeight();
        String lapText = Application.font.convert(" " + (lap < lapCount ? lap + 1 : lapCount) + "/" + lapCount);
        BaseScreen.drawText(g, text("ID_LAP") + lapText, 2, 2, Graphics.LEFT | Graphics.TOP, 0);
        BaseScreen.drawText(g, Application.font.convert(formatTime(totalTime)), w >> 1, 2, Graphics.HCENTER | Graphics.TOP, 0);
        BaseScreen.drawText(g, text("ID_POSITION") + Application.font.convert(" " + (rank + 1)), w - 2, 2, Graphics.RIGHT | Graphics.TOP, 0);
        String best = bestTime >= NO_LAP ? "-:--.--" : formatTime(bestTime);
        BaseScreen.drawText(g, text("ID_BEST_LAP") + Application.font.convert(" " + best), w >> 1, 2 + lineHeight, Graphics.HCENTER | Graphics.TOP, 2);
        int y = drawBar(g, speedImage, shownSpeed, Application.screenHeight - 2, 0x40E040);
        drawBar(g, boostImage, boost, y - 2, boost >= 1.0F ? 0xFFD020 : 0x3080FF);
    }

    /** Draws a bar with its bottom at bottom and returns its top. */
    private static int drawBar(Graphics g, Image frame, float ratio, int bottom, int color) {
        int barWidth = frame != null ? frame.getWidth() : 64;
        int barHeight = frame != null ? frame.getHeight() : 8;
        int top = bottom - barHeight;
        if (ratio < 0.0F) {
            ratio = 0.0F;
        }
        if (ratio > 1.0F) {
            ratio = 1.0F;
        }
        if (frame != null) {
            g.drawImage(frame, 2, top, Graphics.LEFT | Graphics.TOP);
        } else {
            g.setColor(0x404040);
            g.fillRect(2, top, barWidth, barHeight);
        }
        g.setColor(color);
        g.fillRect(4, top + 2, (int) ((barWidth - 4) * ratio), barHeight - 4);
        return top;
    }

    private static String text(String key) {
        return Application.texts.getString(OptionsScreen.language, key);
    }

    /** m:ss.cc, for example 83456 gives 1:23.45. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000L % 60L;
        long hundredths = millis / 10L % 100L;
        return (millis / 60000L) + (seconds < 10L ? ":0" : ":") + seconds + (hundredths < 10L ? ".0" : ".") + hundredths;
    }

    public static void setTotalTime(long millis) {
        totalTime = millis;
    }

    public static void setBestTime(long millis) {
        bestTime = millis;
    }

    /** Both ratios are the forward speed over the top speed; the bar uses the first. */
    public static void setSpeed(float ratio, float ratio2) {
        speed = ratio;
    }

    /** 0 is first place. */
    public static void setRank(int value) {
        rank = value;
    }

    /** lap counts the completed laps; the HUD shows the lap being driven. */
    public static void setLap(int completed, int laps) {
        lap = completed;
        lapCount = laps;
    }

    /** 0 empty, 1 full and ready. */
    public static void setBoost(float level) {
        boost = level;
    }
}
