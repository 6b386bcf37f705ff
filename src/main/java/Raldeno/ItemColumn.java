/*
 * Groups a column's cells, its width fraction and the paint type its cells receive.
 */
package Raldeno;

import java.util.Vector;

public final class ItemColumn {
   public Vector elements = new Vector();
   public float weight = 1.0F;
   public int type;

   public ItemColumn(float weight, int type) {
      this.weight = weight;
      this.type = type;
   }
}
