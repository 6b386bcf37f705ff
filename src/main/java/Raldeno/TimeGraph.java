package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * Time-trial result chart: this run and the best run as horizontal bars, the longer time filling
 * the width, growing in over about a second, with the difference below.
 */
public final class TimeGraph {
    private static final float GROW_TIME = 1.0F;
    private long current;
    private long best;
    private float elapsed = 0.0F;

    public TimeGraph(long current, long best) {
        this.current = current;
        this.best = best;
    }

    public final void update(float dt) {
        elapsed += dt;
        if (elapsed > GROW_TIME) {
            elapsed = GROW_TIME;
        }
    }

    public final void paint(Graphics g) {
        int margin = 10;
        int lineHeight = Application.font.getHeight();
        int y = Application.screenHeight / 4;
        long longest = current > best ? current : best;
        y = paintBar(g, "ID_RESULT_TIME", current, longest, y, 0xE04040);
        y = paintBar(g, "ID_BEST_TIME", best, longest, y + lineHeight / 2, 0x40C040);
        long diff = current - best;
        String sign = diff < 0L ? "-" : "+";
        String text = Application.font.convert(sign + Recorder.formatTime(diff < 0L ? -diff : diff));
        BaseScreen.drawText(g, text, Application.screenWidth - margin, y + lineHeight / 2, Graphics.RIGHT | Graphics.TOP, 0);
    }

    /** A label and time line, then the bar under it; returns the y below the bar. */
    private int paintBar(Graphics g, String key, long time, long longest, int y, int color) {
        int margin = 10;
        int lineHeight = Application.font.getHeight();
        int fullWidth = Application.screenWidth - 2 * margin;
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, key), margin, y, Graphics.LEFT | Graphics.TOP, 0);
        BaseScreen.drawText(g, RaceController.formatTime(time), Application.screenWidth - margin, y, Graphics.RIGHT | Graphics.TOP, 0);
        y += lineHeight;
        int length = longest > 0L ? (int) (fullWidth * (time / (float) longest) * (elapsed / GROW_TIME)) : 0;
        g.setColor(0x303030);
        g.fillRect(margin, y, fullWidth, lineHeight / 2);
        g.setColor(color);
        g.fillRect(margin, y, length, lineHeight / 2);
        return y + lineHeight / 2;
    }
}
