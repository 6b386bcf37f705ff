/*
 * Wraps a single string as a DrawableItem so list screens can paint it in a cell, drawn
 * top-anchored at the cell's y through BaseScreen.drawText with style 0.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends DrawableItem {
   private String text;
   private int style = 0;

   public TextItem(String text) {
      this.text = text;
   }

   public final void paint(Graphics graphics, int x, int y, int width, int type) {
      // Type 1 centres the text within the given width
      if (type == 1) {
         BaseScreen.drawText(graphics, this.text, x + width / 2, y, Graphics.HCENTER | Graphics.TOP, 0);
      } else {
         BaseScreen.drawText(graphics, this.text, x, y, Graphics.LEFT | Graphics.TOP, 0);
      }

   }
}
