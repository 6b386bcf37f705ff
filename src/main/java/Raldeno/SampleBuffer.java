/*
 * Wraps one Vector of samples so GhostPlayer can swap whole buffers.
 */
package Raldeno;

import java.util.Vector;

public final class SampleBuffer {
    public Vector samples = new Vector();

    public SampleBuffer() {
    }
}
