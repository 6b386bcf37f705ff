/*
 * Shows a vertical menu of text rows on button images, with an icon for the highlighted row at the
 * bottom right. addItem fills items and iconPaths in step and restarts every row's slide-in.
 * update eases each row's text offset toward a resting value and pushes the highlighted row
 * further out. handleKey moves the highlight with wrap-around and slides the window of visible
 * rows. paint and onPointer share one row layout, so a tapped button maps to its row, which is
 * passed to onSelect.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ImageMenuList extends BaseScreen {
   /**
    * Offsets are in pixels and speeds in pixels per unit of dt: with dt 0.05 a row slides in by 5
    * px per call and the selected row moves out by 2 px.
    */
   private static int maxOffset = 20;
   private static int targetOffset = 6;
   private static float growSpeed = 100.0F;
   private static float selectedSpeed = 40.0F;
   private static float shrinkSpeed = 40.0F;
   /**
    * Each row's button is drawn this many pixels further left than the one above, so row 3 starts
    * at x = -21.
    */
   private static int indentStep = 7;
   /**
    * Holds the TextItem cells built by addItem; its size is the row count for paint, update and
    * key handling.
    */
   private Vector items = new Vector();
   private Vector iconPaths = new Vector();
   /**
    * One offset per item, same order as items and iconPaths.
    */
   private float[] offsets = null;
   private Image scrollCircle = null;
   /**
    * Stays null until the first UP or DOWN move, so no icon is shown before that.
    */
   protected Image selectedIcon = null;
   /**
    * Rows from firstVisible up to but not including visibleEnd are drawn; the window keeps its
    * size as it slides.
    */
   private int firstVisible = 0;
   private int visibleEnd = 0;
   /**
    * When false, the highlight is not drawn and handleKey ignores every key.
    */
   private boolean highlightEnabled = true;
   protected int selectedIndex = 0;

   public ImageMenuList() {
      this.scrollable = false;
      this.contentHeight = height;
      this.firstVisible = 0;
      this.selectedIndex = 0;
      // Rows are 20 px tall, so a height of 100 gives a window of rows 0 to 4.
      this.visibleEnd = this.contentHeight / 20;
      this.scrollCircle = GraphicsUtil.loadImage("/scrollcircle.png");
   }

   protected final void onKeyReleased(int keyCode) {
   }

   public final void paint(Graphics graphics) {
      // Everything up to the final setClip, circle and icon included, is cut to the content
      // rectangle.
      graphics.setClip(this.offsetX, top + this.offsetY, this.contentWidth, this.contentHeight);
      if (this.scrollCircle != null) {
         // Anchored bottom-right, 18 px above the screen's bottom edge. The icon uses the same
         // anchor, so it covers the circle.
         graphics.drawImage(this.scrollCircle, Application.screenWidth, Application.screenHeight - 18, Graphics.RIGHT | Graphics.BOTTOM);
      }

      if (this.selectedIcon != null) {
         graphics.drawImage(this.selectedIcon, Application.screenWidth, Application.screenHeight - 18, Graphics.RIGHT | Graphics.BOTTOM);
      }

      // Rows are centred vertically; if all items fit, the spare height is split above and below,
      // otherwise only the window's rows count. With height 100 and 3 items, startY is (100 - 60)
      // / 2 = 20.
      int startY;
      if ((startY = this.contentHeight - this.items.size() * 20) < 0) {
         startY = this.contentHeight - (this.visibleEnd - this.firstVisible) * 20;
      }

      startY /= 2;

      for(int row = this.firstVisible; row < this.visibleEnd && row < this.items.size(); ++row) {
         int rowY = startY + (top + this.offsetY) + (row - this.firstVisible) * 20;
         if (this.highlightEnabled && row == this.selectedIndex) {
            // The button box starts 5 px above the text line; onPointer tests the same box.
            graphics.drawImage(GameAssets.activeButtonImage, -row * indentStep, rowY - 5, Graphics.LEFT | Graphics.TOP);
         } else {
            graphics.drawImage(GameAssets.greyButtonImage, -row * indentStep, rowY - 5, Graphics.LEFT | Graphics.TOP);
         }

         DrawableItem item;
         if ((item = (DrawableItem)this.items.elementAt(row)).isVisible()) {
            // Text is drawn at the row's animated offset, not the button's indented x; TextItem
            // draws type 0 left-aligned.
            item.paint(graphics, (int)this.offsets[row], rowY, 50, 0);
         }
      }

      // Restores a full-screen clip so later drawing is not cut to the list area.
      if (Application.canvas != null) {
         graphics.setClip(0, 0, Application.canvas.getWidth(), Application.canvas.getHeight());
      } else {
         graphics.setClip(0, 0, Application.screenWidth, Application.screenHeight);
      }

   }

   public final void update(float dt) {
      super.update(dt);

      // Items slide in to the resting offset; the selected one moves further out, the others back
      for(int i = 0; i < this.items.size(); ++i) {
         // A row still sliding in is clamped at targetOffset, so it never overshoots it.
         if (this.offsets[i] < (float)targetOffset) {
            this.offsets[i] += dt * growSpeed;
            if (this.offsets[i] >= (float)targetOffset) {
               this.offsets[i] = (float)targetOffset;
            }
         } else if (i == this.selectedIndex) {
            if (this.offsets[i] < (float)maxOffset) {
               this.offsets[i] += dt * selectedSpeed;
            }
         } else if (this.offsets[i] > (float)targetOffset) {
            this.offsets[i] -= dt * shrinkSpeed;
         }
      }

   }

   public final void resetLayout() {
      this.offsetX = 0;
      this.contentWidth = width;
      this.offsetY = 0;
      this.contentHeight = height;
   }

   protected void onConfirm() {
   }

   protected void onCancel() {
   }

   /**
    * Receives the row index when FIRE is pressed on the highlight or a row's button is tapped.
    */
   public abstract void onSelect(int index);

   public final void clearItems() {
      this.items.removeAllElements();
      this.iconPaths.removeAllElements();
      this.offsets = null;
   }

   public final void addItem(String label, String imagePath) {
      this.items.addElement(new TextItem(label));
      // The offsets array is reallocated at the new size on every add, discarding the old offsets.
      this.offsets = new float[this.items.size()];
      this.iconPaths.addElement(imagePath);

      for(int i = 0; i < this.items.size(); ++i) {
         // Every row, old or new, restarts 80 px to the left, so the whole menu slides in again.
         this.offsets[i] = -80.0F;
      }

   }

   public final void onPointer(PointerEvent event) {
      super.onPointer(event);
      if (!event.consumed) {
         int pointerY = event.y;
         int startY;
         if ((startY = this.contentHeight - this.items.size() * 20) < 0) {
            startY = this.contentHeight - (this.visibleEnd - this.firstVisible) * 20;
         }

         startY /= 2;

         for(int row = this.firstVisible; row < this.visibleEnd && row < this.items.size(); ++row) {
            int rowY = startY + (top + this.offsetY) + (row - this.firstVisible) * 20;
            // Only y is tested, and selectedIndex is left unchanged by a tap.
            if (pointerY > rowY - 5 && pointerY <= rowY - 5 + GameAssets.activeButtonImage.getHeight()) {
               this.onSelect(row);
               return;
            }
         }
      }

   }

   protected final void handleKey(int key) {
      key = Application.canvas.getGameAction(key);
      if (this.highlightEnabled) {
         int size;
         switch(key) {
         case Canvas.UP:
            if (this.selectedIndex > 0) {
               --this.selectedIndex;
               // Slides the window up one row when the highlight leaves its top; the guard below
               // keeps it from starting above row 0.
               if (this.selectedIndex < this.firstVisible) {
                  --this.firstVisible;
                  --this.visibleEnd;
                  if (this.firstVisible < 0) {
                     this.visibleEnd += -1 * this.firstVisible;
                     this.firstVisible = 0;
                  }
               }
            } else {
               // With 8 items and window 0..5, wrapping up sets firstVisible to 3 and visibleEnd
               // to 8, so the last row shows at the bottom.
               this.selectedIndex = this.items.size() - 1;
               if (this.selectedIndex >= this.visibleEnd) {
                  this.firstVisible += this.selectedIndex + 1 - this.visibleEnd;
                  this.visibleEnd = this.selectedIndex + 1;
               }
            }

            // The icon reloads on every move, so iconPaths must have an entry for each item.
            this.selectedIcon = GraphicsUtil.loadImage((String)this.iconPaths.elementAt(this.selectedIndex));
            break;
         case Canvas.DOWN:
            size = this.items.size();
            if (this.selectedIndex < size - 1) {
               ++this.selectedIndex;
               if (this.selectedIndex >= this.visibleEnd) {
                  ++this.firstVisible;
                  ++this.visibleEnd;
               }
            } else {
               // Wrapping to row 0 moves the window back to the top at the same size, e.g. 3..8
               // becomes 0..5.
               this.selectedIndex = 0;
               this.visibleEnd -= this.firstVisible;
               this.firstVisible = 0;
            }

            this.selectedIcon = GraphicsUtil.loadImage((String)this.iconPaths.elementAt(this.selectedIndex));
            break;
         // Fire selects the highlighted item.
         case Canvas.FIRE:
            if (this.selectedIndex != -1) {
               this.onSelect(this.selectedIndex);
            }
         }
      }

   }
}
