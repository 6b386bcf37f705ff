/*
 * Shows one of eight tracks with its flag or locked image, best time, weather icon and a lap or
 * player count, all drawn upward from the bottom of the screen. Up and down cycle the track except
 * in career mode (3), where the race fixes it; left and right set laps from 1 to 4, or in hot seat
 * mode (5) players from 2 to 4. Confirm writes the choice into static fields and either starts the
 * game or, in mode 4, opens RaceSetupScreen.
 */
package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrackSelectScreen extends BaseScreen {

	public void onShow() {
	}

	public TrackSelectScreen() {
		trackIndex = 0;
		// The career track comes from the race number; for example, race 10 maps to track 2.
		if (GameModeMenu.gameMode == 3)
			trackIndex = TrackData.raceIndex % 8;
		// -1 matches no track, so the first loadTrackImage call always loads.
		loadedIndex = -1;
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbBackImage);
		// Career mode (3) gets the track-info title, since its race fixes the track.
		setTitle(new MenuItem(Application.texts.getString(OptionsScreen.language, GameModeMenu.gameMode != 3 ? "ID_TRACK_SELECTION" : "TRACK_INFO")));

		loadTrackImage();
		trackName = Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[trackIndex]);
		selectionMode = 0;
	}

	public void update(float dt) {
		// Accumulated only to drive the arrow bounce in paint.
		time += dt;
	}

	public void paint(Graphics g) {
		// bottom info
		int yPos = Application.screenHeight - 18 - GameAssets.raceGradientImage.getHeight();
		g.drawImage(GameAssets.weatherGradientImage, Application.screenWidth, yPos, Graphics.RIGHT | Graphics.BOTTOM);
		drawText(g, RaceController.formatTime(Application.bestTimes.getTrackTime(trackIndex)), Application.screenWidth - GameAssets.weatherGradientImage.getWidth() / 2, yPos - GameAssets.weatherGradientImage.getHeight() + Application.font.getHeight() / 4, Graphics.HCENTER | Graphics.TOP, 0);
		g.drawImage(GameAssets.alarmClockImage, Application.screenWidth - GameAssets.weatherGradientImage.getWidth(), yPos - GameAssets.weatherGradientImage.getHeight() + Application.font.getHeight() / 4, Graphics.HCENTER | Graphics.VCENTER);
		// loadedIndex is taken mod 6, so tracks 6 and 7 reuse shapes 0 and 1.
		g.drawImage(GameAssets.shapeImages[loadedIndex % 6], Application.screenWidth / 4, yPos, Graphics.HCENTER | Graphics.BOTTOM);
		// Six table steps per unit of time: time 1.0 gives step 6 and an offset of 2, and the
		// eight-step cycle repeats every 8/6 units.
		int bounceOffset = bounceOffsets[(int) (time * 6.0F) % bounceOffsets.length];

		g.drawImage(Application.isUpPressed() ? GameAssets.scrollUpWhiteImage : GameAssets.scrollUpImage, Application.screenWidth / 4, (yPos - bounceOffset) - GameAssets.shapeImages[0].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(Application.isDownPressed() ? GameAssets.scrollDownWhiteImage : GameAssets.scrollDownImage, Application.screenWidth / 4, yPos + bounceOffset, Graphics.HCENTER | Graphics.TOP);

		yPos -= Application.font.getHeight() / 4;
		String countText = Application.font.convert("" + (GameModeMenu.gameMode != 5 ? lapCount : playerCount));
		drawText(g, countText, Application.screenWidth - GameAssets.weatherGradientImage.getWidth() / 2, yPos, Graphics.HCENTER | Graphics.BOTTOM, 0);
		g.drawImage(Application.isLeftPressed() ? GameAssets.scrollLeftWhiteImage : GameAssets.scrollLeftImage, Application.screenWidth - GameAssets.weatherGradientImage.getWidth() / 2 - bounceOffset - BaseScreen.textWidth(countText, 0), yPos, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(Application.isRightPressed() ? GameAssets.scrollRightWhiteImage : GameAssets.scrollRightImage, Application.screenWidth - GameAssets.weatherGradientImage.getWidth() / 2 + bounceOffset + BaseScreen.textWidth(countText, 0), yPos, Graphics.LEFT | Graphics.BOTTOM);

		yPos -= GameAssets.raceGradientImage.getHeight();
		drawText(g, Application.texts.getString(OptionsScreen.language, (GameModeMenu.gameMode != 5 ? "EDIT_PLAYERS_NUM_LAPS" : "EDIT_PLAYERS_NUM_PLAYERS")), Application.screenWidth - GameAssets.weatherGradientImage.getWidth() / 2, yPos, Graphics.HCENTER | Graphics.BOTTOM, 0);
		yPos -= GameAssets.weatherGradientImage.getHeight();
		g.drawImage(GameAssets.raceGradientImage, 0, yPos, Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(m_preview, Application.screenWidth - m_preview.getWidth() / 4, yPos - GameAssets.raceGradientImage.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER);
		drawText(g, trackName, Application.screenWidth / 40, yPos, Graphics.LEFT | Graphics.BOTTOM, 0);

		int weatherIndex = GameState.trackWeather[trackIndex];
		// A locked track that is not yet completed shows weather icon 2 instead of its own.
		if (GameState.isLocked(trackIndex) && !GameState.isCompleted(trackIndex)) {
			weatherIndex = 2;
		}
		g.drawImage(GameAssets.weatherIconImages[weatherIndex], GameAssets.raceGradientImage.getWidth() / 2, yPos - GameAssets.raceGradientImage.getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
	}

	public void onPointer(PointerEvent event) {
		super.onPointer(event);
		if (!event.pressed)
			return;
		// Left half: taps above the bottom 80 pixels send DOWN (previous track) and lower taps
		// send UP; right half: the rightmost quarter sends RIGHT and the rest LEFT.
		if (event.x < Application.screenWidth / 2) {
			if (event.y < Application.screenHeight - 80) {
				handleKey(Application.canvas.getKeyCode(Canvas.DOWN));
			} else {
				handleKey(Application.canvas.getKeyCode(Canvas.UP));
			}
			return;
		}
		if (event.x > 3 * Application.screenWidth / 4) {
			handleKey(Application.canvas.getKeyCode(Canvas.RIGHT));
		} else {
			handleKey(Application.canvas.getKeyCode(Canvas.LEFT));
		}
	}

	protected void onCancel() {
		// Leaving the career keeps it for Continue.
		if (GameModeMenu.gameMode == 3)
			GameState.saveRace();
		// Mode 2 goes back to the main menu; every other mode returns to the mode menu.
		if (GameModeMenu.gameMode == 2)
			Application.getScreenManager().show(new MainMenuScreen());
		else
			Application.getScreenManager().show(new GameModeMenu());
	}

	protected void onConfirm() {
		// Select does nothing on a locked track, except the career's own race.
		if (MedalNames.unlocked[trackIndex] || GameModeMenu.gameMode == 3) {
			// These statics hold the choice for the screens that follow this one.
			GameState.lapCount = lapCount;
			selectedTrack = trackIndex;
			if (GameModeMenu.gameMode == 4) {
				Application.getScreenManager().show(new RaceSetupScreen());
			} else {
				Application.getGame().startGame();
			}
		}
	}

	protected void onKeyReleased(int keyCode) {
	}

	protected void handleKey(int keyCode) {
		int gameAction = Application.canvas.getGameAction(keyCode);
		switch (gameAction) {
		case Canvas.UP:
			if (GameModeMenu.gameMode != 3) {
				trackIndex++;
				// Track indexes wrap within 0 to 7 in both directions.
				if (trackIndex >= 8)
					trackIndex = 0;
				loadTrackImage();
			}
			break;

		case Canvas.DOWN:
			if (GameModeMenu.gameMode != 3) {
				trackIndex--;
				if (trackIndex < 0)
					trackIndex = 7;
				loadTrackImage();
			}
			break;

		case Canvas.FIRE:
			onConfirm();
			break;
		}
		// Runs after the switch for every key, including FIRE, but only left and right change a
		// count; at a limit the key does nothing.
		if(GameModeMenu.gameMode != 3){
			if (gameAction == Canvas.RIGHT) {
				if (lapCount < 4 && GameModeMenu.gameMode != 5) {
					lapCount++;
				} else if (GameModeMenu.gameMode == 5 && playerCount < 4) {
					playerCount++;
				}
			} else if (gameAction == Canvas.LEFT) {
				if (lapCount > 1 && GameModeMenu.gameMode != 5) {
					lapCount--;
				} else if (GameModeMenu.gameMode == 5 && playerCount > 2) {
					playerCount--;
				}
			}
		}
	}

	private void loadTrackImage() {
		try {
			// Skipping an unchanged index avoids reloading the image on every key press.
			if (loadedIndex == trackIndex)
				return;
			// loadedIndex is set before loading, so if createImage throws, the old preview stays
			// and that index is not retried until the track changes.
			loadedIndex = trackIndex;
			if (!MedalNames.unlocked[trackIndex]) {
				m_preview = Image.createImage(lockedImages[trackIndex]);
				trackName = Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[trackIndex]);
			} else {
				m_preview = Image.createImage(flagImages[trackIndex]);
				trackName = Application.texts.getString(OptionsScreen.language, MedalNames.trackKeys[trackIndex]);
			}
		} catch (Exception exception) {
		}
	}

	private int trackIndex;
	/**
	 * Static, so the last lap and player counts carry over to the next time this screen opens.
	 */
	public static int lapCount = 3;
	public static int playerCount = 2;
	private int bounceOffsets[] = { 0, 1, 2, 3, 4, 3, 2, 1 };
	private Image m_preview;
	private String trackName;
	/**
	 * trackIndex stays within 0 to 7, so only the first eight entries of this table and of
	 * flagImages are read.
	 */
	private static String lockedImages[] = { "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png",
			"/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png", "/blocked.png" };
	private int loadedIndex;
	public static String flagImages[] = { "/flag_gb.png", "/flag_belgium.png", "/flag_china.png", "/flag_hungary.png", "/flag_italy.png", "/flag_japan.png", "/flag_brasil.png", "/flag_germany.png", "/flag_monako.png", "/flag_singapur.png",
		"/flag_abu.png", "/flag_belgium.png", "/flag_europa.png", "/flag_malezja.png", "/flag_spain.png", "/flag_turkey.png", "/flag_australia.png", "/flag_bahrain.png" };
	public static int selectedTrack=0;

}
