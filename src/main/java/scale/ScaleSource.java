/*
 * A single-method source that callers poll for the current scale factor.
 */
package scale;

/** Gives the current scale (the wallpaper picker's wallpaper scale). */
public interface ScaleSource {
    float getScale();
}
