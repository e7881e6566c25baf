/*
 * Detects shakes from three-axis sensor readings. Each reading is compared with the previous one.
 * If it arrives within 100 ms, the change between the two vectors is scaled into a speed, and
 * onShake runs when that speed is above 200. Every reading then becomes the new baseline.
 * Subclasses supply only onShake.
 */
package com.obtatec.game.offlinesdk.floatwindow.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListener implements SensorEventListener {

    private static final double MIN_SPEED = 200;
    private static final long TIME_MAX_INTERVAL = 100;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastTime;

    /**
     * 晃动手机时执行
     */
    public abstract void onShake();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long nowTime = System.currentTimeMillis();
        long intervalTime = Math.abs(nowTime - mLastTime);
        // A zero interval is skipped so getSpeed never divides by zero. On the first event
        // mLastTime is 0, so only the baseline is stored.
        if (intervalTime <= TIME_MAX_INTERVAL && 0 != intervalTime) {
            // The speed is truncated before the comparison, so 200.9 becomes 200 and does not
            // trigger onShake.
            int intervalSpeed = (int) getSpeed(event, intervalTime);
            if (intervalSpeed > MIN_SPEED) {
                onShake();
            }
            refreshStatus(event);
        } else {
            refreshStatus(event);
        }
    }

    private double getSpeed(SensorEvent event, long intervalTime) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double speed = Math.sqrt(Math.pow(Math.abs(x - mLastX), 2) +
                Math.pow(Math.abs(y - mLastY), 2) +
                Math.pow(Math.abs(z - mLastZ), 2)
        );
        // A 50 ms interval needs a change of more than 100 to exceed 200, since 100 / 50 * 100 =
        // 200.
        speed = (speed / intervalTime) * 100;
        return speed;
    }

    private void refreshStatus(SensorEvent event) {
        mLastX = event.values[0];
        mLastY = event.values[1];
        mLastZ = event.values[2];
        mLastTime = System.currentTimeMillis();
    }
}
