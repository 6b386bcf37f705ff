/*
 * The player-driven kart. Each update reads the selected kart's stats, steers from keys or tilt,
 * and accelerates, brakes or slows at the road edges. It then pushes apart from other karts, stops
 * at walls and charges or spends boost. Edge driving drains one of four time slots at random and
 * refreshes levelCounts for getCount, and any empty slot makes isTimeUp true. Collisions cost
 * timeLeft, and results go to Recorder every frame. Forward motion is negative speed, so caps and
 * forces carry flipped signs.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public final class Kart extends GameObject {
	/**
	 * Picks which time slot edge driving drains.
	 */
	private Random random = new Random();
	/**
	 * Charge from 0 up to 1; a boost can start only at full charge.
	 */
	private float boostLevel = 0.0f;
	/**
	 * While true, top speed and engine force both gain the boost bonus and the charge drains.
	 */
	private boolean boostActive = false;
	/**
	 * Seconds a turn key has been held; it resets when neither turn key is held.
	 */
	private float driftTime = 0.0f;
	/**
	 * Static, so it scales top speed for every kart.
	 */
	public static float speedScale = 1.0f;
	/**
	 * Slots 0..3 are remainingTimes scaled to 0..3. Slot 4 is timeLeft / 300, so the starting 899
	 * gives 2.
	 */
	private int[] levelCounts = { 2, 2, 2, 2, 2 };
	/**
	 * Starting value of each time slot, indexed by 1 + the kart's first upgrade level; level 0
	 * gives 140000.
	 */
	private final long[] timeThresholds = { 120000L, 140000L, 160000L, 180000L, 200000L };
	/**
	 * Four slots counted down by edge driving and clamped at 0.
	 */
	private long[] remainingTimes = new long[4];
	/**
	 * Lowered by 40 on each kart contact and by 60 on each wall hit, never below 0.
	 */
	private int timeLeft = 899;
	/**
	 * Per-second charge and drain, indexed by 1 + the fourth upgrade level. At level 0 a refill
	 * from 0 takes 1 / 0.07 ≈ 14.3 s, and a full boost lasts 1 / 0.27 ≈ 3.7 s.
	 */
	private float[] boostRegenRates = { 0.05f, 0.07f, 0.09f, 0.1f, 0.11f };
	private float[] boostDrainRates = { 0.3f, 0.27f, 0.24f, 0.21f, 0.17f };

	public Kart() {
		TrackSegment kartStats = TrackData.getKartStats(TrackData.selected);
		int timeLevel = 1 + kartStats.upgradeLevels[0];
		long rawThreshold = this.timeThresholds[timeLevel];
		this.remainingTimes[3] = rawThreshold;
		this.remainingTimes[2] = rawThreshold;
		this.remainingTimes[1] = rawThreshold;
		this.remainingTimes[0] = rawThreshold;
	}

	private void activateBoost() {
		// The sound plays only on the change into boost, so repeated requests while boosting are
		// silent.
		if (!this.boostActive) {
			Application.sound.play(14, null);
			this.boostActive = true;
		}
	}

	public final int getCount(int index) {
		return this.levelCounts[index];
	}

	private void reduceTime(int amount) {
		this.timeLeft -= amount;
		if (this.timeLeft < 0) {
			this.timeLeft = 0;
		}
	}

	public final int getTimeLeft() {
		return this.timeLeft;
	}

	public final boolean isTimeUp() {
		// True as soon as any one of the four slots is empty.
		return this.remainingTimes[0] == 0L || this.remainingTimes[1] == 0L || this.remainingTimes[2] == 0L || this.remainingTimes[3] == 0L;
	}

	@Override
	public final void update(float deltaTime) {
		if (!GameState.raceStarted) {
			return;
		}
		// Kept so every heading change below can fall back to the heading the frame started with.
		float startHeading = this.heading;
		updateReferenceDirection();
		TrackSegment kartStats = TrackData.getKartStats(TrackData.selected);
		float speedCap = TrackData.getTopSpeed(kartStats.topSpeedStat);
		float engineForce = TrackData.getAcceleration(kartStats.accelerationStat);
		float turnRate = TrackData.getTurnRate(kartStats.handlingStat);
		float deceleration = TrackData.getDeceleration(kartStats.handlingStat);
		speedCap *= speedScale;
		float boostBonus = TrackData.getBoostBonus(kartStats.boostStat);
		if (this.boostActive) {
			speedCap += boostBonus;
			engineForce += boostBonus;
		}
		// Engine force falls with the square of speed relative to the cap. At half the cap forward
		// (ratio 0.5) it is cut to 0.75 of full, and at the cap it reaches 0.
		float speedRatio = -this.speed / speedCap;
		engineForce *= 1.0f - speedRatio * speedRatio;
		float negativeCap = -speedCap;
		// Steering is mirrored while reversing, that is, while speed is positive.
		int turnDirection = this.speed > 0.0f ? -1 : 1;
		if (ApplicationAction.sensorEnabled) {
			// Tilt offset from the calibrated base, scaled by 3.3, with a ±0.2 dead zone. Turn
			// strength is its square capped at 2, so an offset of 0.1 becomes 0.33, which squares
			// to about 0.11.
			float tiltDiff = (GameState.tiltX - GameState.baseX) * 3.3f;
			if (tiltDiff < -0.2f) {
				float scaledTilt = tiltDiff * tiltDiff;
				if (scaledTilt > 2.0f) {
					scaledTilt = 2.0f;
				}
				this.heading += turnDirection * (turnRate * scaledTilt) * deltaTime;
			} else if (tiltDiff > 0.2f) {
				float scaledTilt = tiltDiff * tiltDiff;
				if (scaledTilt > 2.0f) {
					scaledTilt = 2.0f;
				}
				this.heading -= turnDirection * (turnRate * scaledTilt) * deltaTime;
			}
		} else if (Application.isLeftPressed()) {
			// Holding a turn adds up to 0.8 extra turn rate, so after 0.8 s the kart turns 1.8
			// times as fast.
			this.driftTime += deltaTime;
			this.heading -= turnDirection * turnRate * deltaTime;
			this.heading -= turnDirection * turnRate * clampMax(this.driftTime) * deltaTime;
		} else if (Application.isRightPressed()) {
			this.driftTime += deltaTime;
			this.heading += turnDirection * turnRate * deltaTime;
			this.heading += turnDirection * turnRate * clampMax(this.driftTime) * deltaTime;
		} else {
			// With no turn input the drift bonus resets, and sound 6 stops unless the brake is
			// held.
			this.driftTime = 0.0f;
			if (!Application.isBrakePressed()) {
				Application.sound.stop(6);
			}
		}
		// The turn is rejected when the new heading points too far from the segment.
		this.heading = pickValidAngle(startHeading, this.heading, this.nearestPoint);
		if (this.lap < GameState.lapCount) {
			boolean braking = false;
			// Key braking only counts while speed is below 0.1, which covers all forward motion.
			if (!ApplicationAction.sensorEnabled && Application.isBrakePressed() && this.speed < 0.1f) {
				braking = true;
			}
			// With tilt, tilting back more than 0.2 beyond the base brakes, but only while moving
			// forward.
			if (ApplicationAction.sensorEnabled && this.speed < 0.0f) {
				float tiltDiff = GameState.tiltY - GameState.baseY;
				if (tiltDiff > 0.2f) {
					braking = true;
				}
			}
			if (!braking) {
				// Near either edge of the segment the kart loses grip
				float effectiveFriction;
				// lateralPosition runs from 0 to 1 across the segment. In the outer quarters grip falls
				// linearly to 0.5 at the edge; 0.1 gives 0.7.
				if (this.lateralPosition < 0.25f) {
					effectiveFriction = 0.5f + this.lateralPosition / 0.25f / 2.0f;
				} else if (this.lateralPosition > 0.75f) {
					effectiveFriction = 0.5f + (1.0f - this.lateralPosition) / 0.25f / 2.0f;
				} else {
					effectiveFriction = 1.0f;
				}
				// Lost grip pushes speed toward reverse. Without the brake held the kart keeps at
				// least 0.3 forward, and reverse is capped at 0.1.
				if (effectiveFriction < 1.0f) {
					this.speed += (1.0f - effectiveFriction) * deceleration * deltaTime;
					if (this.speed > -0.3f && !Application.isBrakePressed()) {
						this.speed = -0.3f;
					}
					if (this.speed > 0.1f) {
						this.speed = 0.1f;
					}
					// Edge driving drains 24000 × deltaTime from one random slot, which is 1200
					// per 0.05 s frame.
					float timeDrain = 24000.0f;
					long drainAmount = (long) (deltaTime * timeDrain);
					int levelIndex = random.nextInt(4);
					this.remainingTimes[levelIndex] -= drainAmount;
					if (this.remainingTimes[levelIndex] < 0.0f) {
						this.remainingTimes[levelIndex] = 0L;
					}
					int timeLevel = 1 + kartStats.upgradeLevels[0];
					// Counts are remaining time in thirds of the starting threshold. With 140000
					// the divisor is 46666, so 93332 left gives 2.
					int denominator = (int) (this.timeThresholds[timeLevel] / 3L);
					this.levelCounts[levelIndex] = (int) (this.remainingTimes[levelIndex] / denominator);
					// 899 and 600 both give 2, and 599 gives 1.
					this.levelCounts[4] = this.timeLeft / 300;
				} else if (this.speed < negativeCap) {
					// Above the cap, a quarter of the excess goes each frame, so speed -2 with cap
					// -1.6 becomes -1.9.
					this.speed += (negativeCap - this.speed) / 4.0f;
				} else {
					this.speed -= engineForce * deltaTime;
				}
			} else {
				// Braking pushes speed toward positive, so the kart slows and then reverses up to
				// 0.1. Sound 10 plays while it is still faster than 0.5 forward.
				this.speed += deceleration * deltaTime;
				if (this.speed < -0.5f) {
					Application.sound.play(10, null);
				}
				if (this.speed > 0.1f) {
					this.speed = 0.1f;
				}
			}
			Recorder.setTotalTime(getTotalTime());
		} else {
			// Once the last lap is done speed is divided by 1.1 every update, regardless of
			// deltaTime.
			this.speed /= 1.1f;
		}
		Recorder.setBestTime(getBestTime());
		// Both arguments are the same forward fraction of TrackData.maxSpeed.
		Recorder.setSpeed(this.speed / -TrackData.maxSpeed, -this.speed / TrackData.maxSpeed);
		// Rank is the player's index in GameState.karts.
		Recorder.setRank(GameState.karts.indexOf(GameState.getPlayer()));
		Recorder.setLap(this.lap, GameState.lapCount);
		Recorder.setBoost(this.boostLevel);
		if (this.lateralPosition < 0.25f || this.lateralPosition > 0.75f) {
			Application.vibrate(20);
		}
		this.nearestPoint = GameState.track.findNearestPoint(this.position[0], this.position[2]);
		GameState.trackMap.setPosition(0, this.nearestPoint);
		// nearestPoint and lateralPosition are refreshed after the physics above, which therefore used last
		// frame's values.
		this.lateralPosition = RaceTrack.projectOntoSegment(this.nearestPoint, this.position[0], this.position[2]);
		float cosHeading = (float) Math.cos(Math.toRadians(this.heading));
		float sinHeading = (float) Math.sin(Math.toRadians(this.heading));
		// Candidate move of 10 × deltaTime × speed along the heading; it becomes the position only
		// if no wall is crossed.
		float nextX = this.position[0] + 10.0f * deltaTime * this.speed * cosHeading;
		float nextZ = this.position[2] + 10.0f * deltaTime * this.speed * sinHeading;
		// Game modes 1 and 5 skip kart-to-kart contact.
		if (GameModeMenu.gameMode != 1 && GameModeMenu.gameMode != 5) {
			// Push apart from other karts, checked at the next and at the current position
			for (int kartIdx = 0; kartIdx < GameState.karts.size(); ++kartIdx) {
				GameObject nearbyKart = (GameObject) GameState.karts.elementAt(kartIdx);
				if (nearbyKart != this) {
					float distX;
					float distZ;
					float dist;
					float averageSpeed;
					float headingDot;
					distX = nextX - nearbyKart.position[0];
					distZ = nextZ - nearbyKart.position[2];
					dist = distX * distX + distZ * distZ;
					// The contact radius is 1.5 (2.25 squared). The push moves the kart out until
					// the gap is 1.5, so at distance 1 it moves 0.5 further away.
					if (dist < 2.25) {
						dist = (float) Math.sqrt(dist);
						averageSpeed = (nearbyKart.speed + this.speed) / 2.0f;
						distX /= dist;
						distZ /= dist;
						headingDot = distX * cosHeading + distZ * sinHeading;
						// If the other kart lies ahead along this heading, speed becomes the
						// pair's average plus 0.2, which slows a forward-moving kart.
						if (headingDot > 0.0f) {
							this.speed = averageSpeed + 0.2f;
						}
						nextX += distX * (1.5f - dist);
						nextZ += distZ * (1.5f - dist);
						// Takes the other kart's heading unless that points too far off the
						// segment.
						this.heading = nearbyKart.heading;
						this.heading = pickValidAngle(startHeading, this.heading, this.nearestPoint);
						// The other kart spins +25 or -25 depending on which side of this kart's
						// heading it lies.
						nearbyKart.spinAngle = distX * sinHeading - distZ * cosHeading > 0.0f ? 25.0f : -25.0f;
						AchievementsScreen.noCollisions = false;
						Application.sound.play(7, null);
						reduceTime(40);
					}
					// The same test is repeated from the current position, so one frame can apply
					// two pushes and two time penalties.
					distX = this.position[0] - nearbyKart.position[0];
					distZ = this.position[2] - nearbyKart.position[2];
					dist = distX * distX + distZ * distZ;
					if (dist < 2.25) {
						dist = (float) Math.sqrt(dist);
						averageSpeed = (nearbyKart.speed + this.speed) / 2.0f;
						distX /= dist;
						distZ /= dist;
						headingDot = distX * cosHeading + distZ * sinHeading;
						if (headingDot > 0.0f) {
							this.speed = averageSpeed + 0.2f;
						}
						nextX += distX * (1.5f - dist);
						nextZ += distZ * (1.5f - dist);
						this.heading = nearbyKart.heading;
						this.heading = pickValidAngle(startHeading, this.heading, this.nearestPoint);
						nearbyKart.spinAngle = distX * sinHeading - distZ * cosHeading > 0.0f ? 25.0f : -25.0f;
						AchievementsScreen.noCollisions = false;
						Application.sound.play(7, null);
						reduceTime(40);
					}
				}
			}
		}
		if (this.speed != 0.0f) {
			int collisionSide = 0;
			// The edge tested with true is checked first, and the other only when it is not
			// crossed.
			if (GameState.track.intersectsTrackEdge(this.position[0], this.position[2], nextX, nextZ, true)) {
				collisionSide = -1;
			}
			if (collisionSide == 0 && GameState.track.intersectsTrackEdge(this.position[0], this.position[2], nextX, nextZ, false)) {
				collisionSide = 1;
			}
			if (collisionSide != 0) {
				// Deflects the heading by 60 × (1.1 − cornerDot) degrees toward collisionSide, so
				// a cornerDot of 0.5 gives 36 degrees.
				float wallPush = 1.1f - GameState.track.getCornerDot();
				this.heading += 60.0f * wallPush * collisionSide;
				Application.vibrate(50);
				this.heading = pickValidAngle(startHeading, this.heading, this.nearestPoint);
				AchievementsScreen.noCollisions = false;
				Application.sound.play(8, null);
				reduceTime(60);
				// Returning here leaves the position unchanged this frame and skips the boost
				// charge and drain below.
				return;
			}
		}
		this.position[0] = nextX;
		this.position[2] = nextZ;
		// In game mode 1, each moved frame before the finish is recorded with the total time
		// including the current lap.
		if (GameModeMenu.gameMode == 1 && this.lap < GameState.lapCount) {
			GhostPlayer.recordSample(this.position[0], this.position[1], this.position[2], this.heading, this.totalTime + this.lapTime, this.speed);
		}
		int boostTier = 1 + kartStats.upgradeLevels[3];
		float regenRate = this.boostRegenRates[boostTier];
		float drainRate = this.boostDrainRates[boostTier];
		if (!this.boostActive) {
			// Overshoot past 1 is clamped back the next frame, and sound 13 plays as it clamps.
			if (this.boostLevel > 1.0f) {
				Application.sound.play(13, null);
				this.boostLevel = 1.0f;
			} else if (this.boostLevel < 1.0f) {
				this.boostLevel += regenRate * deltaTime;
			}
		} else {
			this.boostLevel -= drainRate * deltaTime;
			// The boost ends once the charge reaches 0 or below, and recharging starts from that
			// value.
			if (this.boostLevel <= 0.0f) {
				this.boostActive = false;
			}
		}
		if (ApplicationAction.sensorEnabled) {
			float inputDelta = GameState.tiltY - GameState.baseY;
			// Tilting forward more than 0.2 starts the boost once the charge is full.
			if (inputDelta < -0.2f && this.boostLevel >= 1.0f) {
				activateBoost();
			}
		} else if (Application.isBoostPressed() && this.boostLevel >= 1.0f) {
			activateBoost();
		}
	}

	private float clampMax(float value) {
		if (value > 0.8f) {
			value = 0.8f;
		}
		return value;
	}

	private static float pickValidAngle(float fallback, float candidate, int pointIndex) {
		// Keeps the candidate only when alignmentWithSegment at the point is under 0.3; otherwise
		// it returns the fallback.
		if (RaceTrack.alignmentWithSegment(candidate, pointIndex) < 0.3) {
			return candidate;
		}
		return fallback;
	}

	public final void save(DataOutputStream dataOutputStream) throws IOException {
		// load reads only the shared state, so this leading int has to be consumed before load is
		// called.
		dataOutputStream.writeInt(0);
		writeState(dataOutputStream);
	}

	public final void load(DataInputStream dataInputStream) throws IOException {
		readState(dataInputStream);
	}

	public final boolean isOnRoad() {
		// In game mode 4 karts are always drawn; otherwise only when their tile's segment is
		// visible.
		return GameState.track.isSegmentVisible(this.tileIndex) || GameModeMenu.gameMode == 4;
	}
}
