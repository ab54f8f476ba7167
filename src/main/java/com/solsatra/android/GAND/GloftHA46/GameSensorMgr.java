/*
 * The sensor manager and the registered listener are static, so only one instance can be
 * registered: register does nothing while one is, and onPause unregisters whichever it is. enable
 * and disable only gate forwarding; the listener stays registered and keeps receiving events.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Forwards accelerometer and orientation readings to the engine while motion is enabled.
 */
class GameSensorMgr implements SensorEventListener {
    private static SensorManager sensorManager = null;
    private static GameSensorMgr registered = null;
    private static boolean enabled = true;

    GameSensorMgr() {
    }

    void register() {
        // Needs Game.instance to reach the sensor service. A call made before the game exists does
        // nothing and can be repeated later.
        if (registered != null || Game.instance == null) {
            return;
        }
        sensorManager = (SensorManager) Game.instance.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // A sensor type the device lacks is skipped, and that kind of reading is never
            // forwarded.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
        // Set even if neither sensor existed, so later register calls do nothing until onPause
        // runs.
        registered = this;
    }

    void unregister() {
        // Unregisters whichever instance is registered, which need not be this one.
        onPause();
    }

    void enable() {
        enabled = true;
    }

    void disable() {
        enabled = false;
    }

    static void onPause() {
        if (registered != null) {
            sensorManager.unregisterListener(registered);
            registered = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        float[] v = event.values;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            Game.nativeAccelerator(v[0], v[1], v[2]);
        } else {
            Game.nativeOrientation(v[0], v[1], v[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
