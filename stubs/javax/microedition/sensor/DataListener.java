// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// DataListener receives readings, one Data per channel.
package javax.microedition.sensor;

public interface DataListener {

    void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
