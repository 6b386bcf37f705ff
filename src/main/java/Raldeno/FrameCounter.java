package Raldeno;

/**
 * Frames per second for the debug panel. currentFps is the count of frames in the last whole
 * second, fpsSum and sampleCount add up those seconds for the average. Until the first second is
 * over, the first frame's 1 / dt stands as the one sample, so sampleCount is never 0 after a frame.
 */
public final class FrameCounter {
    public static int currentFps;
    public static int fpsSum;
    public static int sampleCount;
    private static int frames;
    private static float elapsed;
    private static boolean measured;

    /** Called once per frame with the frame's length in seconds. */
    public static void tick(float dt) {
        frames++;
        elapsed += dt;
        if (elapsed >= 1.0F) {
            currentFps = frames;
            if (!measured) {
                // The first whole second replaces the estimate.
                measured = true;
                fpsSum = 0;
                sampleCount = 0;
            }
            fpsSum += currentFps;
            sampleCount++;
            frames = 0;
            elapsed -= 1.0F;
        } else if (sampleCount == 0 && dt > 0.0F) {
            currentFps = (int) (1.0F / dt + 0.5F);
            fpsSum = currentFps;
            sampleCount = 1;
        }
    }
}
