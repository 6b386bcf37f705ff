package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one track's medal counts and pole positions; left and right cycle through the tracks.
 */
public final class MedalScreen extends BaseScreen {
   /**
    * Static, so the chosen track survives leaving and reopening the screen. Indexes both
    * TrackSelectScreen.flagImages and MedalNames.trackKeys, so the two must be the same length.
    */
   private static int selectedIndex = 0;
   private String[] counts = new String[3];
   private Image flagImage;

   public final void resetLayout() {
   }

   public MedalScreen() {
      this.setSoftKeys(null, GameAssets.sbBackImage);
      this.setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_TRACK_MEDALS")));
      this.refreshContent();
   }

   public final void paint(Graphics graphics) {
      int y = 2 * top / 3 + Application.screenHeight - 18 - 160;
      graphics.drawImage(this.flagImage, Application.screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
      // Horizontal wobble of the arrows, later reused as the medal column spacing
      int dx = (int)(5.0D * Math.sin((double)(2.0F * time)));
      int imageHeight = flagImage.getHeight();
      // Each arrow is centred in the free space beside the flag, wobbling outward in
      // opposite directions.
      graphics.drawImage(GameAssets.scrollRightWhiteImage, dx + Application.screenWidth - (Application.screenWidth - (Application.screenWidth / 2 + flagImage.getWidth() / 2)) / 2, y + imageHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      graphics.drawImage(GameAssets.scrollLeftWhiteImage, -dx + (Application.screenWidth / 2 - flagImage.getWidth() / 2) / 2, y + imageHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      y += imageHeight + Application.font.getHeight() / 3;
      drawText(graphics, Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[selectedIndex]), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 0);
      y += Application.font.getHeight();
      drawText(graphics, Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_MEDALS"), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 2);
      y += GameConstants.lineSpacing;
      // Medal i is centred at dx * (2i + 1), one sixth, a half and five sixths of the width; at
      // 240 px that is 40, 120 and 200.
      dx = Application.screenWidth / 6;

      for(int i = 0; i < 3; ++i) {
         // Anchored left and vertically centred, so the count starts three quarters of a medal
         // width right of the medal's centre.
         drawText(graphics, this.counts[i], ((dx * i << 1) + dx) + 3 * GameAssets.medalImages[0].getWidth() / 4, y + GameAssets.medalImages[0].getHeight() / 2, Graphics.LEFT | Graphics.VCENTER, 2);
         graphics.drawImage(GameAssets.medalImages[i], (dx * i << 1) + dx, y, Graphics.HCENTER | Graphics.TOP);
      }

      y += GameAssets.medalImages[0].getHeight() + Application.font.getHeight() / 3;
      drawText(graphics, Application.texts.getString(OptionsScreen.language, "ACHIEVEMENTS_POLEPOSITIONS"), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 2);
      y += GameConstants.lineSpacing;
      drawText(graphics, Application.font.convert("" + Application.medalStats.getPolePositions(selectedIndex)), Application.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP, 2);
   }

   protected final void onKeyReleased(int keyCode) {
   }

   protected final void onConfirm() {
   }

   protected final void onCancel() {
      // Hiding this screen always leads to a fresh SelectionScreen.
      Application.getScreenManager().show(new SelectionScreen());
   }

   protected final void handleKey(int keyCode) {
      switch(Application.canvas.getGameAction(keyCode)) {
      // LEFT steps forward and RIGHT steps back, each wrapping at the ends of the track list.
      case Canvas.LEFT:
         ++selectedIndex;
         if (selectedIndex >= TrackSelectScreen.flagImages.length) {
            selectedIndex = 0;
         }

         this.refreshContent();
         break;
      case Canvas.RIGHT:
         --selectedIndex;
         if (selectedIndex < 0) {
            selectedIndex = TrackSelectScreen.flagImages.length - 1;
         }

         this.refreshContent();
         break;
      }

   }

   private void refreshContent() {
      // counts[i] is drawn beside medalImages[i], so medal kinds are read in the order 2, 1, 0.
      this.counts[0] = Application.font.convert("x " + Application.medalStats.getMedalCount(selectedIndex, 2));
      this.counts[1] = Application.font.convert("x " + Application.medalStats.getMedalCount(selectedIndex, 1));
      this.counts[2] = Application.font.convert("x " + Application.medalStats.getMedalCount(selectedIndex, 0));

      // If the flag cannot be loaded, the previous track's image stays on screen.
      try {
         this.flagImage = Image.createImage(TrackSelectScreen.flagImages[selectedIndex]);
      } catch (Exception ignored) {
      }
   }
}
