/*
 * Finds a three-axis integer acceleration sensor, stores its value scale and X and Y measurement
 * ranges in GameState, then opens it on a thread of its own and turns each sample into GameState
 * tilt values. initSensors starts that thread only on success, and stopListening relies on the
 * connection that thread opened. The first sample received becomes the baseline in baseX and
 * baseY.
 */
package Raldeno;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.MeasurementRange;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public final class AccelerometerReader implements Runnable, DataListener {

	public AccelerometerReader() {
		axisValues = new int[3];
		axisNames = new String[3];
		firstReading = true;
	}

	public final boolean initSensors() {
		SensorInfo[] sensorInfos = SensorManager.findSensors("acceleration", "user");
		// Sensors are examined in order, each overwriting the URL and axis names of the one
		// before; any sensor without exactly three integer channels ends the search and the method
		// returns false.
		boolean foundSensor = sensorInfos.length > 0;
		search:
		for (int sensorIndex = 0; sensorIndex < sensorInfos.length; sensorIndex++) {
			SensorInfo sensor = sensorInfos[sensorIndex];
			sensorUrl = sensor.getUrl();
			ChannelInfo[] channelInfo = sensor.getChannelInfos();
			if (channelInfo.length != 3) {
				foundSensor = false;
				break;
			}
			for (int channelIndex = 0; channelIndex < channelInfo.length; channelIndex++) {
				ChannelInfo info = channelInfo[channelIndex];
				axisNames[channelIndex] = info.getName();
				if (info.getDataType() != ChannelInfo.TYPE_INT) {
					foundSensor = false;
					break search;
				}
				// convert the channel scale exponent into a multiplier
				int scale = info.getScale();
				// Reset for each channel, so the value left afterwards is the last channel's
				// multiplier: a scale of -2 divides twice to give 0.01, and a scale of 3 gives
				// 1000.
				GameState.axisScale = 1.0F;
				int steps;
				if (scale < 0) {
					steps = -scale;
					for (int step = 0; step < steps; step++) {
						GameState.axisScale /= 10.0F;
					}
				} else if (scale > 0) {
					steps = scale;
					for (int step = 0; step < steps; step++) {
						GameState.axisScale *= 10.0F;
					}
				}
				MeasurementRange[] ranges = info.getMeasurementRanges();
				// Each range overwrites the one before, so the last range wins; channel 2 sets no
				// limits.
				for (int index = 0; index < ranges.length; index++) {
					MeasurementRange range = ranges[index];
					if (channelIndex == 0) {
						GameState.minX = range.getSmallestValue() * GameState.axisScale;
						GameState.maxX = range.getLargestValue() * GameState.axisScale;
					} else if (channelIndex == 1) {
						GameState.minY = range.getSmallestValue() * GameState.axisScale;
						GameState.maxY = range.getLargestValue() * GameState.axisScale;
					}
				}
			}
		}

		if (foundSensor == true) {
			(new Thread(this)).start();
			return true;
		}
		return false;
	}

	/**
	 * run must have opened the connection first. The connection is closed; a new reader opens
	 * another.
	 */
	public final void stopListening() {
		sensorConnection.removeDataListener();
		try {
			sensorConnection.close();
		} catch (IOException e) {
		}
	}

	public final void run() {
		try {
			sensorConnection = (SensorConnection) Connector.open(sensorUrl);
			// A buffer size of 1 is requested; if opening fails, the exception is dropped and
			// dataReceived is never called.
			sensorConnection.setDataListener(this, 1);
		} catch (IOException e) {
		}
	}

	public final void dataReceived(SensorConnection connection, Data[] data, boolean isDataLost) {
		// Channels are matched by the names initSensors stored, not by position, and only the
		// first value of each Data is kept.
		for (int index = 0; index < data.length; index++) {
			if (data[index].getChannelInfo().getName().compareTo(axisNames[0]) == 0) {
				axisValues[0] = data[index].getIntValues()[0];
				continue;
			}
			if (data[index].getChannelInfo().getName().compareTo(axisNames[1]) == 0) {
				axisValues[1] = data[index].getIntValues()[0];
				continue;
			}
			if (data[index].getChannelInfo().getName().compareTo(axisNames[2]) == 0) {
				axisValues[2] = data[index].getIntValues()[0];
			}
		}
		GameState.tiltX = (float) axisValues[0] * GameState.axisScale;
		GameState.tiltY = (float) axisValues[1] * GameState.axisScale;
		// Only the first sample after construction sets the rest position.
		if (firstReading) {
			firstReading = false;
			GameState.baseX = GameState.tiltX;
			GameState.baseY = GameState.tiltY;
		}
	}

	private String axisNames[];
	private SensorConnection sensorConnection;
	private String sensorUrl;
	private int axisValues[];
	private boolean firstReading;
}
