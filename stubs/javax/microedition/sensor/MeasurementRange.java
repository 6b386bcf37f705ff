// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// MeasurementRange gives the smallest and largest raw value of a channel.
package javax.microedition.sensor;

public final class MeasurementRange {

    private final double smallest;
    private final double largest;

    MeasurementRange(double smallest, double largest) {
        this.smallest = smallest;
        this.largest = largest;
    }

    public double getSmallestValue() {
        return smallest;
    }

    public double getLargestValue() {
        return largest;
    }
}
