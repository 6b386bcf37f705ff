/*
 * Base for list cells that paint themselves into a given slot when visible.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableItem {
   private boolean visible = true;

   public final boolean isVisible() {
      return this.visible;
   }

   public abstract void paint(Graphics graphics, int x, int y, int width, int type);
}
