/*
 * Turns orientation sensor events into heading callbacks. The constructor gets the system
 * SensorManager, start registers this object for the default orientation sensor at the UI rate,
 * and each event hands its first value to the listener set through setOnOrientationListener. stop
 * unregisters this object from every sensor, so it ends updates however many times start ran.
 */
package com.dravetix.map.ui.map.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (degrees from north, the orientation sensor's first value) while
 * started.
 */
public class OrientationSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private OrientationListener listener;

    public interface OrientationListener {
        void onOrientationChanged(float degree);
    }

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A device without an orientation sensor gets no registration, so the listener is simply
        // never called.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The listener may be set after start or never; events that arrive without one are
        // dropped.
        if (listener != null) {
            listener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
