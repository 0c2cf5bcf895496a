package app.pagedview;

/**
 * Constants of the viscous-fluid ease curve (WallpaperUtils.easeCurve) that page scrolling uses:
 * the input is stretched by {@link #scale} and the output multiplied by {@link #normalize}, so
 * that the curve runs from 0 at 0 to exactly 1 at 1.
 */
public final class FluidCurve {
    /** How far the input is stretched; larger values give a longer, softer tail. */
    public static final float scale = 8.0f;
    /**
     * raw(1) = 1/e + (1 − e^−7)(1 − 1/e) ≈ 0.99942, so normalize ≈ 1.00058; raw(0) is already 0.
     * raw runs once, when the class is loaded.
     */
    public static final float normalize = 1.0f / raw(1.0f);

    private FluidCurve() {
    }

    /** The curve before normalizing: exponential approach, then exponential decay past x = 1. */
    private static float raw(float x) {
        x *= scale;
        if (x < 1.0f) {
            return x - (1.0f - (float) Math.exp(-x));
        }
        // Both branches give 1/e where the stretched x reaches 1, so the curve is continuous where
        // they meet.
        float start = 0.36787945f; // 1/e
        return start + (1.0f - (float) Math.exp(1.0f - x)) * (1.0f - start);
    }
}
