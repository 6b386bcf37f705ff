/*
 * Callers call start to reset the reveal and setEntries with parallel name and time vectors. They
 * then call update with each frame's elapsed time, and paint. shownRows decides how many rows
 * paint draws, and isFinished compares that number with the full count, so skipAnimation makes the
 * table finished at once.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Results table: place, name and time per row. After start() the rows appear one by one, a new row
 * every quarter second; the entries may be replaced at any time without restarting that.
 */
public final class RankingTable {
    private static final float ROW_DELAY = 0.25F;
    private Vector names;
    private Vector times;
    private float elapsed = 0.0F;
    private boolean skipped = false;

    public final void start() {
        elapsed = 0.0F;
        skipped = false;
    }

    /**
     * The vectors are kept as given. times needs at least as many elements as names, because paint
     * reads both up to the shown row count.
     */
    public final void setEntries(Vector names, Vector times) {
        this.names = names;
        this.times = times;
    }

    public final void update(float dt) {
        elapsed += dt;
    }

    private int shownRows() {
        int count = names == null ? 0 : names.size();
        if (skipped) {
            return count;
        }
        // One row shows right away. For example, elapsed 0.6 gives 0.6 / 0.25 = 2.4, truncated to
        // 2, plus 1 = 3 rows, capped at the entry count.
        int shown = (int) (elapsed / ROW_DELAY) + 1;
        return shown < count ? shown : count;
    }

    public final boolean isFinished() {
        // With no entries both sides are 0, so an empty table counts as finished immediately.
        return shownRows() == (names == null ? 0 : names.size());
    }

    public final void skipAnimation() {
        skipped = true;
    }

    public final void paint(Graphics g) {
        int margin = 8;
        int lineHeight = Application.font.getHeight() + 4;
        int y = GameConstants.rowHeight;
        BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_RESULTS"), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 0);
        y += lineHeight + 4;
        int rows = shownRows();
        for (int i = 0; i < rows; i++) {
            // Rows alternate between two dark greys, starting with the darker one. Each fill
            // starts 2 pixels above the text.
            g.setColor(i % 2 == 0 ? 0x202020 : 0x303030);
            g.fillRect(margin, y - 2, Application.screenWidth - 2 * margin, lineHeight);
            BaseScreen.drawText(g, Application.font.convert((i + 1) + "."), margin + 2, y, Graphics.LEFT | Graphics.TOP, 0);
            // Names start after the width of "00. ", which leaves room for a two-digit place
            // number.
            BaseScreen.drawText(g, (String) names.elementAt(i), margin + BaseScreen.textWidth("00. ", 0), y, Graphics.LEFT | Graphics.TOP, 0);
            BaseScreen.drawText(g, (String) times.elementAt(i), Application.screenWidth - margin - 2, y, Graphics.RIGHT | Graphics.TOP, 0);
            y += lineHeight;
        }
    }
}
