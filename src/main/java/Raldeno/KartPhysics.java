/*
 * Moves a kart from received snapshots. restoreState stores a snapshot's position, heading, speed,
 * time and input flags as targets. Once the race has started, update extrapolates from that
 * snapshot when the game clock has reached its time, applying steering, speed change and
 * track-edge bounces. When the snapshot's time is still ahead, update blends toward it instead.
 * saveState copies the current pose into the targets with zero speed, and onLap accumulates times
 * and counts laps.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.game.GameCanvas;

public final class KartPhysics extends GameObject {
    private float   targetHeading = 0.0F;
    private float   targetSpeed = 0.0F;
    private float[] targetPos   = new float[3];
    private long    lastTime    = 0L;
    private int     inputFlags  = 0;
    /**
     * Static, so every instance writes the same value; it holds now minus the snapshot time and is
     * zeroed once lap equals GameState.lapCount.
     */
    public static long    elapsedMillis = 0;

    public final int getCount(int index) {
        return 0;
    }

    public final void update(float dt) {
        if (GameState.raceStarted) {
            nearestPoint = GameState.track.findNearestPoint(position[0], position[2]);
            GameState.getInstance().placeOnTrack(transform, nearestPoint);
            long now = GameState.getInstance().getTime();
            elapsedMillis = now - lastTime;
            if (lap == GameState.lapCount) {
                elapsedMillis = 0;
            }
            // A clock at or past the snapshot time extrapolates; an elapsed time of exactly 0
            // changes nothing this frame.
            if (now >= lastTime) {
                long elapsed = now - lastTime;
                if (elapsed > 0L) {
                    float sec = ((float) elapsed) / 1000.0F;
                    TrackSegment kartStats = TrackData.getKartStats(TrackData.selected);
                    float topSpeed = TrackData.getTopSpeed(kartStats.topSpeedStat);
                    float accelMod = TrackData.getDeceleration(kartStats.accelerationStat);
                    float turnSpeed = TrackData.getTurnRate(kartStats.handlingStat);
                    float minSpeedLimit = -topSpeed;
                    float brakeRate = TrackData.getAcceleration(kartStats.handlingStat);
                    float prevHeading = targetHeading;
                    // Steering starts from the snapshot heading, then is averaged with it:
                    // targetHeading 90, turnSpeed 40 and 0.5 s with LEFT give 70, then 80;
                    // pickValidAngle keeps 80 or falls back to 90.
                    if ((inputFlags & GameCanvas.LEFT_PRESSED) != 0) {
                        heading = targetHeading - turnSpeed * sec;
                    } else if ((inputFlags & GameCanvas.RIGHT_PRESSED) != 0) {
                        heading = targetHeading + turnSpeed * sec;
                    }
                    heading += prevHeading;
                    heading /= 2.0F;
                    heading = pickValidAngle(prevHeading, heading, nearestPoint);
                    float prevSpeed = speed;
                    // Without DOWN_PRESSED, speed decays toward a floor of -topSpeed. With it,
                    // speed grows and no cap is applied here.
                    if ((inputFlags & GameCanvas.DOWN_PRESSED) == 0) {
                        speed -= accelMod * sec;
                        if (speed < minSpeedLimit) {
                            speed = minSpeedLimit;
                        }
                    } else {
                        speed += brakeRate * sec;
                    }
                    // Averaging with the prior speed halves the change: prevSpeed 10 and a decay
                    // rate of 4 over 0.5 s give 8, then 9.
                    speed += prevSpeed;
                    speed /= 2.0F;
                    float dirX = (float) Math.cos(Math.toRadians(heading));
                    float dirZ = (float) Math.sin(Math.toRadians(heading));
                    // Movement uses the snapshot's targetSpeed, not the blended speed, at 10 units
                    // per speed unit per second.
                    float newX = targetPos[0] + 10.0F * sec * targetSpeed * dirX;
                    float newZ = targetPos[2] + 10.0F * sec * targetSpeed * dirZ;
                    // One edge test runs first and sets -1; the other runs only if it missed, so a
                    // path crossing both counts as -1.
                    int collisionSide = 0;
                    if (GameState.track.intersectsTrackEdge(targetPos[0], targetPos[2], newX, newZ, true)) {
                        collisionSide = -1;
                    }
                    if (collisionSide == 0 && GameState.track.intersectsTrackEdge(targetPos[0], targetPos[2], newX, newZ, false)) {
                        collisionSide = 1;
                    }
                    if (collisionSide != 0) {
                        float prevHead = heading;
                        // A corner dot of 0.6 gives cornerFactor 0.5, so speed is divided by 5 and
                        // heading turns 30 degrees times the side sign before revalidation.
                        float cornerFactor = 1.1F - GameState.track.getCornerDot();
                        speed /= 10.0F * cornerFactor;
                        heading += 60.0F * cornerFactor * (float) collisionSide;
                        heading = pickValidAngle(prevHead, heading, nearestPoint);
                    } else {
                        // Without a hit the kart moves halfway to the extrapolated point; y is not
                        // changed in this branch.
                        position[0] = (position[0] + newX) / 2.0F;
                        position[2] = (position[2] + newZ) / 2.0F;
                    }
                }
            } else {
                // Snapshot lies in the future: blend towards it
                float mix = dt / ((float) lastTime / 1000.0F - ((float) now / 1000.0F - dt));
                // mix is this frame's share of the time from the previous frame to the snapshot:
                // dt 0.05 with the snapshot 0.2 s ahead gives 0.05/0.25 = 0.2. Each blended value
                // becomes old + mix*(target - old)/2, a tenth of the gap here.
                position[0] = (position[0] + targetPos[0] * mix + position[0] * (1.0F - mix)) / 2.0F;
                position[2] = (position[2] + targetPos[2] * mix + position[2] * (1.0F - mix)) / 2.0F;
                // Height is copied straight from the snapshot rather than blended.
                position[1] = targetPos[1];
                heading = (heading + targetHeading * mix + heading * (1.0F - mix)) / 2.0F;
                speed = (speed + targetSpeed * mix + speed * (1.0F - mix)) / 2.0F;
            }
        }
    }

    public final boolean isOnRoad() {
        return true;
    }

    public final void saveState() {
        targetPos[0] = position[0];
        targetPos[1] = position[1];
        targetPos[2] = position[2];
        targetHeading = heading;
        // Zeroing targetSpeed keeps extrapolation from moving the kart until a snapshot supplies a
        // speed.
        targetSpeed = 0.0F;
    }

    /**
     * Returns the candidate only when the alignment value is below -0.5; at -0.5 or above, the
     * fallback wins.
     */
    private static float pickValidAngle(float fallback, float candidate, int pointIndex) {
        if (RaceTrack.alignmentWithSegment(candidate, pointIndex) < -0.5) {
            return candidate;
        }
        return fallback;
    }

    /**
     * Overwrites every target, including lastTime, which picks update's branch on the next frame.
     */
    public final void restoreState(KartSample snapshot) {
        targetPos[0] = snapshot.x;
        targetPos[1] = snapshot.y;
        targetPos[2] = snapshot.z;
        targetHeading = snapshot.heading;
        lastTime = snapshot.time;
        targetSpeed = snapshot.speed;
        inputFlags = snapshot.flags;
    }

    public final void onLap(LapEvent event) {
        totalTime += event.lapTime;
        // bestTime only ever decreases; lap then increments, and reaching GameState.lapCount
        // zeroes elapsedMillis in update.
        if (event.lapTime < bestTime) {
            bestTime = event.lapTime;
        }
        lap++;
    }

    /**
     * Writes only the int 2 and no kart fields; load reads nothing.
     */
    public final void save(DataOutputStream dos) throws IOException {
        dos.writeInt(2);
    }

    public final void load(DataInputStream dis) {
    }
}
