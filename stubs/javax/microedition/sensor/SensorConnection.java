// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// SensorConnection is what Connector.open returns for a sensor URL.
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection {

    void setDataListener(DataListener listener, int bufferSize);

    void removeDataListener();
}
