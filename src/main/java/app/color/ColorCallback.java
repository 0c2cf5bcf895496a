/*
 * One callback serves both outcomes; the receiver tells a Bitmap from a Throwable by checking the
 * result's type.
 */
package app.color;

/**
 * Receives the result of a colour/bitmap task on the main thread: the resulting Bitmap, or the
 * Throwable that stopped it (null when there is nothing to give).
 */
public interface ColorCallback {
    void onResult(Object result);
}
