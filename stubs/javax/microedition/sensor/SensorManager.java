// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// SensorManager finds it unless the system property raldeno.sensor is "off".
package javax.microedition.sensor;

public final class SensorManager {

    private SensorManager() {
    }

    // A null quantity or context type matches any.
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if (contextType != null && !contextType.equals("ambient") && !contextType.equals("device")
                && !contextType.equals("user")) {
            throw new IllegalArgumentException("unknown context type " + contextType);
        }
        boolean on = !"off".equals(System.getProperty("raldeno.sensor", "on"));
        boolean matches = (quantity == null || quantity.equals("acceleration"))
                && (contextType == null || contextType.equals("user"));
        if (!on || !matches) {
            return new SensorInfo[0];
        }
        // Raw values are hundredths of g (scale -2), from -2 g to 2 g.
        MeasurementRange[] range = { new MeasurementRange(-200, 200) };
        ChannelInfo[] channels = {
            new ChannelInfo("axis_x", ChannelInfo.TYPE_INT, -2, range),
            new ChannelInfo("axis_y", ChannelInfo.TYPE_INT, -2, range),
            new ChannelInfo("axis_z", ChannelInfo.TYPE_INT, -2, range) };
        return new SensorInfo[] { new SensorInfo("sensor:acceleration;contextType=user", channels) };
    }
}
