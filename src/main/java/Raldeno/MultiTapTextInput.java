package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class MultiTapTextInput extends BaseScreen {
   private int maxLength = 8;
   private static int keySize = 20;
   protected String text;
   private static boolean lettersLocalized = false;
   // On-screen keyboard for touch devices; the last key is backspace
   private static String[][] keyRows = new String[][]{{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}, {"A", "S", "D", "F", "G", "H", "J", "K", "L", " "}, {"Z", "X", "C", "V", "B", "N", "M", " ", " ", "<"}};
   private int pendingKey = -1;
   private int pressCount = 0;
   private long lastKeyTime = 0L;
   private String pendingChar = "";
   private boolean cursorBlink = true;
   // Phone keypad letters for the keys 2 to 9
   private static char[] abcKeys = new char[]{'A', 'B', 'C'};
   private static char[] defKeys = new char[]{'D', 'E', 'F'};
   private static char[] ghiKeys = new char[]{'G', 'H', 'I'};
   private static char[] jklKeys = new char[]{'J', 'K', 'L'};
   private static char[] mnoKeys = new char[]{'M', 'N', 'O'};
   private static char[] pqrsKeys = new char[]{'P', 'Q', 'R', 'S'};
   private static char[] tuvKeys = new char[]{'T', 'U', 'V'};
   private static char[] wxyzKeys = new char[]{'W', 'X', 'Y', 'Z'};

   public MultiTapTextInput(String text) {
      this.text = text;
      if (!lettersLocalized) {
         lettersLocalized = true;

         for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 10; ++col) {
               keyRows[row][col] = Application.font.convert(keyRows[row][col]);
            }
         }
      }

   }

   public final void resetLayout() {
      this.offsetX = 0;
      this.contentWidth = width;
      this.offsetY = 0;
      this.contentHeight = height;
   }

   public final void paint(Graphics graphics) {
      if (!Application.canvas.hasPointerEvents()) {
         int lineHeight = Application.font.getHeight();
         int padding = (this.contentHeight - lineHeight) / 2;
         graphics.setClip(0, top, width, height);
         int textY = top + this.offsetY + padding;
         drawText(graphics, this.text, width / 2, textY, Graphics.HCENTER | Graphics.TOP, 0);
         int labelWidth = textWidth(this.text, 0);
         drawText(graphics, Application.font.convert(this.pendingChar), 1 + labelWidth / 2 + width / 2, textY, Graphics.LEFT | Graphics.TOP, 0);
      } else {
         int keyboardTop = top + this.offsetY;
         int keyboardLeft = (width - keySize * 10) / 2;
         graphics.setColor(0);
         graphics.fillRect(keyboardLeft, keyboardTop, 10 * keySize, 3 * keySize);
         graphics.setColor(-7435135);

         int i;
         for(i = 0; i <= 10; ++i) {
            graphics.drawLine(keyboardLeft + i * keySize, keyboardTop, keyboardLeft + i * keySize, keyboardTop + 3 * keySize);
         }

         for(i = 0; i <= 3; ++i) {
            graphics.drawLine(keyboardLeft, keyboardTop + i * keySize, keyboardLeft + 10 * keySize, keyboardTop + i * keySize);
         }

         for(i = 0; i < 3; ++i) {
            for(int col = 0; col < 10; ++col) {
               drawText(graphics, keyRows[i][col], keyboardLeft + col * keySize + keySize / 2, keyboardTop + i * keySize + keySize / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
            }
         }

         int textY = top + this.offsetY + (keySize << 2);
         drawText(graphics, this.text, width / 2, textY, Graphics.HCENTER | Graphics.TOP, 0);
         int labelWidth = textWidth(this.text, 0);
         drawText(graphics, Application.font.convert(this.pendingChar), 1 + labelWidth / 2 + width / 2, textY, Graphics.LEFT | Graphics.TOP, 0);
      }
   }

   public final void onPointer(PointerEvent event) {
      super.onPointer(event);
      if (!event.consumed) {
         int keyboardTop = top + this.offsetY;
         int keyboardLeft = (width - keySize * 10) / 2;
         if (GraphicsUtil.isInside(event.x, event.y, keyboardLeft, keyboardTop, keySize * 10, 3 * keySize)) {
            int row = (event.y - keyboardTop) / keySize;
            int col = (event.x - keyboardLeft) / keySize;
            String key;
            if (row == 2 && col == 9) {
               if (this.text.length() > 0) {
                  this.text = this.text.substring(0, this.text.length() - 1);
               }
            } else {
               key = keyRows[row][col];
               if (this.text.length() < this.maxLength) {
                  this.text = this.text + key;
               } else {
                  this.text = this.text.substring(0, this.maxLength - 1) + key;
               }
            }
         }
      }

   }

   private void commitPending(int key, int presses) {
      char c;
      if (key != -1 && (c = charForKey(key, presses)) != 0) {
         if (this.text.length() < this.maxLength) {
            this.text = this.text + Application.font.convert("" + c);
         } else {
            this.text = this.text.substring(0, this.maxLength - 1) + Application.font.convert("" + c);
         }
      }

   }

   private static char charForKey(int key, int presses) {
      switch(key) {
      case Canvas.KEY_NUM2:
         return abcKeys[presses % 3];
      case Canvas.KEY_NUM3:
         return defKeys[presses % 3];
      case Canvas.KEY_NUM4:
         return ghiKeys[presses % 3];
      case Canvas.KEY_NUM5:
         return jklKeys[presses % 3];
      case Canvas.KEY_NUM6:
         return mnoKeys[presses % 3];
      case Canvas.KEY_NUM7:
         return pqrsKeys[presses % 4];
      case Canvas.KEY_NUM8:
         return tuvKeys[presses % 3];
      case Canvas.KEY_NUM9:
         return wxyzKeys[presses % 4];
      default:
         return '\u0000';
      }
   }

   public final void update(float dt) {
      // The pending letter is committed once no key was pressed for 700 ms
      if (System.currentTimeMillis() - this.lastKeyTime > 700L) {
         this.commitPending(this.pendingKey, this.pressCount);
         this.pendingKey = -1;
         this.pressCount = 0;
      }

      if (this.pendingKey != -1) {
         char c;
         if ((c = charForKey(this.pendingKey, this.pressCount)) == 0) {
            this.pendingChar = "";
            return;
         }

         this.pendingChar = "" + c;
      } else {
         this.cursorBlink = !this.cursorBlink;
         this.pendingChar = this.cursorBlink ? "." : " ";
      }

   }

   protected final void onKeyReleased(int key) {
      // -8 is the clear key
      if (key == -8) {
         this.pendingKey = -1;
         this.pressCount = 0;
         if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
         }
      } else if (this.pendingKey != key) {
         this.commitPending(this.pendingKey, this.pressCount);
         this.pendingKey = key;
         this.pressCount = 0;
      } else {
         ++this.pressCount;
      }

      this.lastKeyTime = System.currentTimeMillis();
   }
}
