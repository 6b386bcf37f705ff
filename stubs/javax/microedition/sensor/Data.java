// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// Data holds the buffered values of one channel.
package javax.microedition.sensor;

public interface Data {

    ChannelInfo getChannelInfo();

    int[] getIntValues();
}
