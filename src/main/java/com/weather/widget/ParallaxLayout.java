/*
 * Listens to the gravity sensor only while attached. Each reading becomes a tilt clamped to -1..1
 * on each axis. Every child carrying ParallaxLayoutParams is then moved by translation, so layout
 * positions never change.
 */
package com.weather.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame whose children drift with the device's tilt: a child with ParallaxLayoutParams moves
 * up to offsetX / offsetY pixels as the device leans, so layers at different offsets give depth.
 * Children are placed by their margins as in a FrameLayout.
 */
public class ParallaxLayout extends FrameLayout implements SensorEventListener {
    /** Tilt (m/s² of gravity along an axis) at which a child reaches its full offset. */
    private static final float FULL_TILT = 4.9f;

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Layout params with the child's greatest parallax shift in pixels. */
    public static class ParallaxLayoutParams extends FrameLayout.LayoutParams {
        /**
         * Pixels; 0 keeps the child still on that axis. Children with plain FrameLayout params are
         * never moved.
         */
        public int offsetX;
        public int offsetY;

        public ParallaxLayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no gravity sensor, nothing is registered and the children stay
        // where layout put them.
        Sensor gravity = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity != null) {
            sensors.registerListener(this, gravity, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes this listener from all its sensors before detaching, so readings stop with the
        // view.
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] and values[1] are gravity along the device x and y axes. Example: values[0] =
        // 2.45 gives tilt 0.5, and 9.8 is clamped to 1.
        applyTilt(clamp(event.values[0] / FULL_TILT), clamp(event.values[1] / FULL_TILT));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Tilt -1..1 on each axis; each parallax child is shifted by that share of its offset. */
    void applyTilt(float tiltX, float tiltY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof ParallaxLayoutParams) {
                ParallaxLayoutParams lp = (ParallaxLayoutParams) child.getLayoutParams();
                // A child moves at most its offset: tilt 0.5 with offsetX 40 gives translationX
                // -20, and tiltY 0.5 with offsetY 40 gives translationY 20.
                child.setTranslationX(-tiltX * lp.offsetX);
                child.setTranslationY(tiltY * lp.offsetY);
            }
        }
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
