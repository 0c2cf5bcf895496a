/*
 * Maps animation progress onto a curve stored as a lookup table. DEFAULT_CURVE is built once at
 * class load by sampleBezier, which finds the Bezier parameter t by bisection for each evenly
 * spaced x and stores y(t). getInterpolation then blends the two samples around its input.
 */
package app.fab.animation;

import android.view.animation.Interpolator;

/**
 * Interpolates through a table of values sampled at equal steps of the input, linearly between
 * neighbouring samples.
 */
public final class CurveInterpolator implements Interpolator {
    /** The fast-out-slow-in curve, a cubic Bezier through (0.4, 0) and (0.2, 1), in 201 steps. */
    public static final float[] DEFAULT_CURVE = sampleBezier(0.4f, 0f, 0.2f, 1f, 201);

    private final float[] values;
    private final float stepSize;

    public CurveInterpolator(float[] values) {
        this.values = values;
        this.stepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With 201 samples, stepSize is 0.005, so input 0.4025 gives position 80 and weight 0.5,
        // and the result lies halfway between values[80] and values[81]. The min keeps position +
        // 1 inside the table.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float weight = (input - position * stepSize) / stepSize;
        return values[position] + weight * (values[position + 1] - values[position]);
    }

    private static float[] sampleBezier(float x1, float y1, float x2, float y2, int count) {
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            float x = i / (float) (count - 1);
            // Solve x(t) = x by bisection; x(t) rises monotonically on 0..1.
            float lo = 0f, hi = 1f, t = x;
            for (int k = 0; k < 30; k++) {
                t = (lo + hi) / 2f;
                if (bezier(t, x1, x2) < x) {
                    lo = t;
                } else {
                    hi = t;
                }
            }
            out[i] = bezier(t, y1, y2);
        }
        return out;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
