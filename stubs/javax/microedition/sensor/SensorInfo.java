// Stand-in for the JSR-256 sensor API: offers one three-axis integer accelerometer, no other sensor.
// SensorInfo describes a sensor: the URL to open it with and its channels.
package javax.microedition.sensor;

public final class SensorInfo {

    private final String url;
    private final ChannelInfo[] channels;

    SensorInfo(String url, ChannelInfo[] channels) {
        this.url = url;
        this.channels = channels;
    }

    public String getUrl() {
        return url;
    }

    public ChannelInfo[] getChannelInfos() {
        return channels.clone();
    }
}
