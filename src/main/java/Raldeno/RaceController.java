/*
 * Runs the race view. Each update advances the Recorder, watches the player's laps, time and count
 * to show each warning hint once, and switches to a result view chosen by game mode when the race
 * ends. enter starts the race and a fresh ghost recording, and onRecord feeds recorded samples and
 * lap events to the physics. paint draws the HUD, a fade-in over the first frames and a finish
 * flag that blinks on the last lap.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

public final class RaceController implements GameView {
    private float elapsed = 0.0f;
    private int frameCounter = 0;
    private boolean finished = false;
    /**
     * Starts above the warning threshold of 224, so the first update polls the real time left.
     */
    private int lastTimeLeft = 899;
    private int lastCount = 2;

    public RaceController() {
        this.frameCounter = 0;
        this.elapsed = 0.0f;
        // Each new controller starts the no-collision flag afresh for this race.
        AchievementsScreen.noCollisions = true;
    }

    /**
     * Entering the view starts the race and a new ghost recording. In game mode 1, kart 1 is the
     * ghost and starts replaying.
     */
    public final void enter() {
        Application.beginRace();
        GhostPlayer.clearRecording();
        GameState.raceStarted = true;
        if (GameModeMenu.gameMode == 1) {
            ((GhostPlayer) GameState.karts.elementAt(1)).start();
        }
    }

    public final void exit() {
    }

    public final void onRecord(SaveRecord record) {
        // Type 64 carries a KartSample that restores the kart's physics state, and type 65 is a
        // LapEvent. Other types are ignored.
        if (record.getTypeId() == 64) {
            GameState.getPhysics().restoreState((KartSample) record);
        } else if (record.getTypeId() == 65) {
            GameState.getPhysics().onLap((LapEvent) record);
        }
    }

    public final void update(float deltaTime) {
        Recorder.update(deltaTime);
        // elapsed only counts time after the player's lap reaches lapCount, which feeds the
        // 3-second limit below.
        if (GameState.getPlayer().lap == GameState.lapCount) {
            this.elapsed += deltaTime;
        }
        // The race ends once all laps are done and either the player's speed is above -0.1 or 3
        // seconds have passed. It also ends when finished was set by a time-out. Because finished
        // is set later in update, the view change happens on the following update.
        if ((GameState.getPlayer().lap == GameState.lapCount && (GameState.getPlayer().speed > -0.1f || this.elapsed > 3.0f)) || this.finished) {
            if (GameModeMenu.gameMode == 5) {
                Application.getGame().setView(new LeaderboardScreen());
            } else if (GameModeMenu.gameMode == 1) {
                Application.getGame().setView(new ResultScreen());
            } else if (GameModeMenu.gameMode == 3 && TrackData.championship) {
                Application.getGame().setView(new RiderSelectScreen(this.finished));
            } else {
                Application.getGame().setView(new GameplayScreen());
            }
        }
        Application.achievements.showNextPending(true, null);
        // Polling stops once the value first falls to 224 or below, so the hint shows only once.
        // For example, 230 then 220 triggers it, and later values are never read.
        if (this.lastTimeLeft > 224) {
            this.lastTimeLeft = ((Kart) GameState.getPlayer()).getTimeLeft();
            if (this.lastTimeLeft <= 224) {
                Hints.show(null, Hints.timeLowHint, "ID_HINT_WARNING_HEADER");
            }
        }
        if (this.lastCount > 0) {
            this.lastCount = ((Kart) GameState.getPlayer()).getCount(0);
            if (this.lastCount == 0) {
                Hints.show(null, Hints.countEmptyHint, "ID_HINT_WARNING_HEADER");
            }
        }
        // At most one of the time-out and time-up hints can appear, because both branches require
        // finished to be false and both set it.
        if (((Kart) GameState.getPlayer()).getTimeLeft() <= 0 && !this.finished) {
            Hints.show(null, Hints.timeOutHint, "ID_HINT_INFO_HEADER");
            this.finished = true;
        } else if (((Kart) GameState.getPlayer()).isTimeUp() && !this.finished) {
            Hints.show(null, Hints.timeUpHint, "ID_HINT_INFO_HEADER");
            this.finished = true;
        }
    }

    public static String formatTime(long millis) {
        return Application.font.convert(Recorder.formatTime(millis));
    }

    public final void paint(Graphics g) {
        if (!Application.getGame().isOverlayActive()) {
            if (!Application.getGame().isOverlayActive()) {
                Recorder.paint(g);
            }
            if (GameState.trackMap != null && DebugOverlay.showTrackMap && this.frameCounter > 2) {
                GameState.trackMap.paint(g);
            }
            SoftKeys.paint(g, GameAssets.sbPauseImage, GameState.getPlayer().lap > 0);
            // The fade overlay covers the first 10 painted frames, and the track map waits until
            // after frame 2.
            if (this.frameCounter < 10) {
                FadeOverlay.setLevel(3);
                FadeOverlay.paint(g);
            }
            this.frameCounter++;
            GameObject player = GameState.getPlayer();
            boolean flash = false;
            int splineLength = RaceTrack.getPointCount();
            // on the last lap the flag blinks faster as the finish line gets closer
            if (player.lap + 1 == GameState.lapCount) {
                if (player.nearestPoint > splineLength - 20) {
                    // The blink phase lasts (remaining points / 2) + 1 frames. With 100 points at
                    // point 90 that is 6 frames, and at point 99 it flips every frame.
                    if ((this.frameCounter / (((splineLength - player.nearestPoint) / 2) + 1)) % 2 == 0) {
                        flash = true;
                    } else {
                        flash = false;
                    }
                } else {
                    flash = false;
                }
            } else if (player.lap == GameState.lapCount) {
                flash = true;
            }
            if (flash) {
                g.drawImage(GameAssets.doubleFlagImage, Application.screenWidth >> 1, Application.screenHeight / 4, Graphics.HCENTER | Graphics.TOP);
            }
            if (Application.loading) {
                BaseScreen.drawText(g, Application.texts.getString(OptionsScreen.language, "ID_PLEASE_WAIT"), Application.screenWidth >> 1, Application.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // In game mode 4, either soft key posts command 1 to the command queue when one exists.
        // The left soft key then also pauses the game in every mode.
        if ((keyCode == Application.softKeyRight || keyCode == Application.softKeyLeft) && GameModeMenu.gameMode == 4) {
            CommandQueue commandQueue = Application.getInstance().getCommandQueue();
            if (commandQueue != null) {
                commandQueue.post(new Command(1));
            }
        }
        if (keyCode == Application.softKeyLeft) {
            GameState.pause();
        }
    }

    public final boolean pointerPressed(int x, int y) {
        // A hit on soft-key area 0 or 1 is routed through keyPressed as the left or right soft key
        // and consumed. Any other result returns false.
        switch (SoftKeys.hitTest(x, y, GameAssets.sbPauseImage, GameAssets.sbPauseImage)) {
            case 0:
                keyPressed(Application.softKeyLeft);
                break;
            case 1:
                keyPressed(Application.softKeyRight);
                break;
            default:
                return false;
        }
        return true;
    }
}
