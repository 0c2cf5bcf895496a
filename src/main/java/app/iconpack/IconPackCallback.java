/*
 * Callers get the raw JSON text, and onFailed carries no cause.
 */
package app.iconpack;

/** Receives the colour icon-pack JSON of Request.reqDataDisRectResponse (cached copy first). */
public interface IconPackCallback {
    void onLoaded(String json);

    void onFailed();
}
