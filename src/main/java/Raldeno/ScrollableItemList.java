/*
 * Lays out a table whose rows are drawn side by side from several columns, each taking a fraction
 * of the content width. Column 0's element count sets the number of rows, and paint reads element
 * row from every column, so each column needs a cell for each row. An optional header line of
 * columnLabels pushes all rows 10 px lower. Cells are added through addItem and dropped by
 * clearColumns. handleKey moves a highlight with wrap-around and slides the window of visible
 * rows.
 */
package Raldeno;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class ScrollableItemList extends BaseScreen {
   /**
    * Pixels added after each column's width before the next column starts.
    */
   private static int columnGap = 4;
   protected Vector columns = null;
   /**
    * One label string per column, read only when showLabels is true.
    */
   protected Vector columnLabels = new Vector();
   /**
    * Rows from firstVisible up to but not including visibleEnd are painted; with a height of 100
    * the window holds 5 rows.
    */
   private int firstVisible = 0;
   private int visibleEnd = 0;
   protected boolean highlightEnabled = true;
   private int selectedIndex = 0;
   public boolean showLabels = false;

   public ScrollableItemList() {
      this.scrollable = true;
      this.columns = new Vector();
      // The default single column spans the full width, and type 1 makes TextItem cells centre
      // their text.
      this.columns.addElement(new ItemColumn(1.0F, 1));
      this.contentHeight = height;
      this.firstVisible = 0;
      this.selectedIndex = 0;
      this.visibleEnd = this.contentHeight / 20;
   }

   private ItemColumn getColumn(int index) {
      return (ItemColumn)this.columns.elementAt(index);
   }

   protected final void onKeyReleased(int keyCode) {
   }

   public final void paint(Graphics graphics) {
      graphics.setClip(this.offsetX, top + this.offsetY, this.contentWidth, this.contentHeight);
      int startY;
      // With height 100 and 2 rows, startY is (100 - 40) / 2 = 30; a list taller than the area
      // counts only the window's rows.
      if ((startY = this.contentHeight - this.getColumn(0).elements.size() * 20) < 0) {
         startY = this.contentHeight - (this.visibleEnd - this.firstVisible) * 20;
      }

      startY /= 2;
      int labelOffset = 0;
      if (this.showLabels) {
         labelOffset = 10;
      }

      for(int row = this.firstVisible; row < this.visibleEnd && row < this.getColumn(0).elements.size(); ++row) {
         int rowY = startY + (top + this.offsetY) + (row - this.firstVisible) * 20;
         int x = 0;
         if (this.highlightEnabled && row == this.selectedIndex) {
            // The highlight is centred on the screen width, not on the content area.
            graphics.drawImage(GameAssets.activeButtonImage, Application.screenWidth >> 1, rowY + labelOffset - 5, Graphics.HCENTER | Graphics.TOP);
         }

         for(int col = 0; col < this.columns.size(); ++col) {
            ItemColumn column;
            DrawableItem item = (DrawableItem)(column = this.getColumn(col)).elements.elementAt(row);
            // With content width 200 and two columns of weight 0.5, the columns are 100 px wide
            // and start at x 0 and 104.
            float columnWidth = (float)this.contentWidth * column.weight;
            if (item.isVisible()) {
               item.paint(graphics, x, rowY + labelOffset, (int)columnWidth, column.type);
            }

            x = (int)((float)x + (columnWidth + (float)columnGap));
         }
      }

      if (this.showLabels) {
         // Labels advance by the same column width plus gap as the cells.
         int x = this.offsetX;

         for(int col = 0; col < this.columns.size(); ++col) {
            ItemColumn column = this.getColumn(col);
            float columnWidth = (float)this.contentWidth * column.weight;
            // Type 1 labels are centred over their column like type 1 cells; others are
            // left-aligned.
            if (column.type == 1) {
               drawText(graphics, (String)this.columnLabels.elementAt(col), x + (int)columnWidth / 2, top + this.offsetY, Graphics.HCENTER | Graphics.TOP, 0);
            } else {
               drawText(graphics, (String)this.columnLabels.elementAt(col), x, top + this.offsetY, Graphics.LEFT | Graphics.TOP, 0);
            }

            x = (int)((float)x + columnWidth) + columnGap;
         }
      }

      // Restores a full-screen clip so later drawing is not cut to the table area.
      if (Application.canvas != null) {
         graphics.setClip(0, 0, Application.canvas.getWidth(), Application.canvas.getHeight());
      } else {
         graphics.setClip(0, 0, Application.screenWidth, Application.screenHeight);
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
    * Keeps the columns, their labels, the selection and the window; only the cells are dropped.
    */
   public final void clearColumns() {
      for(int i = 0; i < this.columns.size(); ++i) {
         this.getColumn(i).elements = new Vector();
      }

   }

   /**
    * Rows are formed by position, so callers add one item per column for each row, in the same
    * order.
    */
   public final void addItem(DrawableItem item, int columnIndex) {
      this.getColumn(columnIndex).elements.addElement(item);
   }

   public final void onPointer(PointerEvent event) {
      super.onPointer(event);
      if (!event.consumed) {
         int pointerY = event.y;
         int startY;
         // Rebuilds the same layout as paint, with 20 px rows and the label offset.
         if ((startY = this.contentHeight - this.getColumn(0).elements.size() * 20) < 0) {
            startY = this.contentHeight - (this.visibleEnd - this.firstVisible) * 20;
         }

         startY /= 2;
         int labelOffset = 0;
         if (this.showLabels) {
            labelOffset = 10;
         }

         for(int row = this.firstVisible; row < this.visibleEnd && row < this.getColumn(0).elements.size(); ++row) {
            int rowY = startY + (top + this.offsetY) + (row - this.firstVisible) * 20;

            for(int col = 0; col < this.columns.size(); ++col) {
               if (((DrawableItem)this.getColumn(col).elements.elementAt(row)).isVisible() && pointerY >= rowY + labelOffset && pointerY < rowY + labelOffset + 20) {
                  return;
               }
            }
         }
      }

   }

   protected final void handleKey(int key) {
      // Works on game actions; without highlightEnabled no key moves the selection.
      key = Application.canvas.getGameAction(key);
      if (this.highlightEnabled) {
         int size;
         switch(key) {
         // The window slides by one row when the selection leaves it. A wrap moves the window to
         // the other end of the list.
         case Canvas.UP:
            System.out.println("Current item:" + this.selectedIndex);
            if (this.selectedIndex > 0) {
               --this.selectedIndex;
               if (this.selectedIndex < this.firstVisible) {
                  --this.firstVisible;
                  --this.visibleEnd;
                  // Keeps the window from starting above row 0 while keeping its size.
                  if (this.firstVisible < 0) {
                     this.visibleEnd += -1 * this.firstVisible;
                     this.firstVisible = 0;
                  }
               }
            } else {
               // With 8 rows and window 0..5, wrapping up sets firstVisible to 3 and visibleEnd to
               // 8.
               this.selectedIndex = this.getColumn(0).elements.size() - 1;
               if (this.selectedIndex >= this.visibleEnd) {
                  this.firstVisible += this.selectedIndex + 1 - this.visibleEnd;
                  this.visibleEnd = this.selectedIndex + 1;
               }
            }
            break;
         case Canvas.DOWN:
            size = this.getColumn(0).elements.size();
            System.out.println("Current item:" + this.selectedIndex + "numItems:" + size);
            if (this.selectedIndex < size - 1) {
               ++this.selectedIndex;
               if (this.selectedIndex >= this.visibleEnd) {
                  ++this.firstVisible;
                  ++this.visibleEnd;
               }
            } else {
               // Wrapping to row 0 slides the window back to the top at the same size, e.g. 3..8
               // becomes 0..5.
               this.selectedIndex = 0;
               this.visibleEnd -= this.firstVisible;
               this.firstVisible = 0;
            }
         }
      }

   }
}
