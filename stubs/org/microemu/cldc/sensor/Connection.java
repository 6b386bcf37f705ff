// Stand-in for the JSR-256 sensor API: the connection behind Connector.open("sensor:...").
// MicroEmulator's Connector opens a URL with scheme S through the class org.microemu.cldc.S.Connection,
// so this class serves "sensor:". Once a listener is set, a daemon thread reads the system property
// raldeno.tilt ("x,y,z" in raw units, default "0,0,100") every 50 ms and hands it to the listener.
package org.microemu.cldc.sensor;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, SensorConnection {

    private static final long PERIOD_MILLIS = 50;

    private ChannelInfo[] channels;
    private boolean closed;
    private volatile Thread deliveryThread;
    private String lastBadSetting;

    // Called by Connector with the whole URL, e.g. "sensor:acceleration;contextType=user".
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        if (!name.startsWith("sensor:")) {
            throw new IllegalArgumentException("not a sensor URL: " + name);
        }
        String[] parts = name.substring("sensor:".length()).split(";");
        String contextType = null;
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith("contextType=")) {
                contextType = parts[i].substring("contextType=".length());
            }
        }
        SensorInfo[] found = SensorManager.findSensors(parts[0], contextType);
        if (found.length == 0) {
            throw new ConnectionNotFoundException("no sensor for " + name);
        }
        channels = found[0].getChannelInfos();
        return this;
    }

    public synchronized void setDataListener(DataListener listener, int bufferSize) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        if (bufferSize < 1) {
            throw new IllegalArgumentException("buffer size must be at least 1: " + bufferSize);
        }
        if (closed) {
            throw new IllegalStateException("connection is closed");
        }
        stopDelivery();
        Thread thread = new Thread(() -> deliver(listener, bufferSize), "sensor readings");
        thread.setDaemon(true);
        deliveryThread = thread;
        thread.start();
    }

    public synchronized void removeDataListener() {
        if (closed) {
            throw new IllegalStateException("connection is closed");
        }
        stopDelivery();
    }

    public synchronized void close() {
        stopDelivery();
        closed = true;
    }

    private void stopDelivery() {
        Thread thread = deliveryThread;
        deliveryThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    // Runs on the delivery thread until another thread replaces or clears deliveryThread.
    private void deliver(DataListener listener, int bufferSize) {
        int[][] samples = new int[channels.length][bufferSize];
        int count = 0;
        while (deliveryThread == Thread.currentThread()) {
            int[] reading = readSetting();
            if (reading != null) {
                for (int c = 0; c < channels.length; c++) {
                    samples[c][count] = reading[c];
                }
                count++;
                if (count == bufferSize) {
                    count = 0;
                    Data[] data = new Data[channels.length];
                    for (int c = 0; c < channels.length; c++) {
                        data[c] = new Reading(channels[c], samples[c].clone());
                    }
                    if (deliveryThread == Thread.currentThread()) {
                        // In this stub the data-lost flag is always false, because a reading is
                        // only taken after the listener call returns. In JSR-256 the flag is true
                        // when values were dropped because the buffer filled before they could be
                        // delivered.
                        listener.dataReceived(this, data, false);
                    }
                }
            }
            try {
                Thread.sleep(PERIOD_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // One raw value per channel from raldeno.tilt, or null (reported once) when the setting is malformed.
    private int[] readSetting() {
        String setting = System.getProperty("raldeno.tilt", "0,0,100");
        String[] parts = setting.split(",");
        try {
            if (parts.length != channels.length) {
                throw new NumberFormatException();
            }
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
            return values;
        } catch (NumberFormatException e) {
            if (!setting.equals(lastBadSetting)) {
                lastBadSetting = setting;
                System.err.println("raldeno.tilt must be " + channels.length
                        + " integers \"x,y,z\", skipping readings while it is \"" + setting + "\"");
            }
            return null;
        }
    }

    private static final class Reading implements Data {

        private final ChannelInfo channel;
        private final int[] values;

        Reading(ChannelInfo channel, int[] values) {
            this.channel = channel;
            this.values = values;
        }

        public ChannelInfo getChannelInfo() {
            return channel;
        }

        public int[] getIntValues() {
            return values.clone();
        }
    }
}
