// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// ChannelInfo describes one channel: name, data type, scale exponent and ranges.
package javax.microedition.sensor;

public final class ChannelInfo {

    public static final int TYPE_INT = 2;

    private final String name;
    private final int dataType;
    private final int scale;
    private final MeasurementRange[] ranges;

    ChannelInfo(String name, int dataType, int scale, MeasurementRange[] ranges) {
        this.name = name;
        this.dataType = dataType;
        this.scale = scale;
        this.ranges = ranges;
    }

    public String getName() {
        return name;
    }

    public int getDataType() {
        return dataType;
    }

    // Values are raw * 10^scale in the channel's unit.
    public int getScale() {
        return scale;
    }

    public MeasurementRange[] getMeasurementRanges() {
        return ranges.clone();
    }
}
