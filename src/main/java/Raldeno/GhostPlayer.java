/*
 * Records kart samples during a race and replays an earlier run as a ghost kart. recordSample
 * appends to the static recording buffer, and commitRecording promotes a non-empty recording to
 * the playback buffer. update then interpolates position and heading between the two playback
 * samples that bracket the elapsed time. Both buffers are static, so every GhostPlayer shares
 * them.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class GhostPlayer extends GameObject {
    private boolean playing = false;
    private float playbackTime = 0.0f;
    /**
     * Starting at 1 guarantees that sampleIndex - 1 always names an earlier sample to interpolate
     * from.
     */
    private int sampleIndex = 1;
    private static SampleBuffer playback = new SampleBuffer();
    private static SampleBuffer recording = new SampleBuffer();

    public static void resetBuffers() {
        recording = new SampleBuffer();
        playback = new SampleBuffer();
    }

    public final void start() {
        this.playing = true;
    }

    public final void update(float deltaTime) {
        if (this.playing) {
            // slow the ghost down when it is far ahead of the player
            int pointsAhead = this.nearestPoint - GameState.getPlayer().nearestPoint;
            if (pointsAhead > 4) {
                // With pointsAhead 6, time runs at half speed; with 5, at normal speed. Up to 4
                // ahead, the ghost is not slowed.
                deltaTime /= (float) (pointsAhead - 4);
            }
            this.playbackTime += deltaTime;
            // Playback stops once sampleIndex reaches the last sample, and the ghost stays where
            // it was last placed.
            if (this.sampleIndex < playback.samples.size() - 1) {
                int playbackMillis = (int) (this.playbackTime * 1000.0f);
                KartSample nextSample = (KartSample) playback.samples.elementAt(this.sampleIndex);
                // Advances to the first sample whose time is not below the playback time, but
                // never past the last sample. Sample times are therefore compared in milliseconds
                // from the start of the recording.
                while (nextSample.time < playbackMillis && this.sampleIndex < playback.samples.size() - 1) {
                    this.sampleIndex++;
                    nextSample = (KartSample) playback.samples.elementAt(this.sampleIndex);
                }
                KartSample prevSample = (KartSample) playback.samples.elementAt(this.sampleIndex - 1);
                float span = (float) (nextSample.time - prevSample.time);
                // This is a linear blend. With samples at 1000 and 1200 ms and playback at 1050
                // ms, factor is 0.25, so the ghost sits a quarter of the way from the earlier
                // sample to the later one.
                float factor = ((float) (playbackMillis - prevSample.time)) / span;
                this.position[0] = (nextSample.x * factor) + (prevSample.x * (1.0f - factor));
                this.position[1] = (nextSample.y * factor) + (prevSample.y * (1.0f - factor));
                this.position[2] = (nextSample.z * factor) + (prevSample.z * (1.0f - factor));
                this.heading = (nextSample.heading * factor) + (prevSample.heading * (1.0f - factor));
                this.nearestPoint = GameState.track.findNearestPoint(this.position[0], this.position[2]);
                GameState.trackMap.setPosition(this.rank, this.nearestPoint);
            }
        }
    }

    public final int getCount(int index) {
        return 0;
    }

    public final boolean isOnRoad() {
        return OptionsScreen.ghostCarEnabled && playback.samples.size() > 0;
    }

    public final void save(DataOutputStream out) {
    }

    public final void load(DataInputStream in) {
    }

    public static void commitRecording() {
        // An empty recording leaves the current playback in place.
        if (recording.samples.size() > 0) {
            playback = recording;
            recording = new SampleBuffer();
        }
    }

    public static void clearRecording() {
        recording = new SampleBuffer();
    }

    public static void recordSample(float x, float y, float z, float heading, long timestamp, float speed) {
        recording.samples.addElement(new KartSample(x, y, z, heading, timestamp, speed, Application.canvas.getKeyStates()));
    }
}
