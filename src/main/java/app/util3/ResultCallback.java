/*
 * Receives the response text from BundleQueryTask, which passes null when the fetch failed.
 */
package app.util3;

public interface ResultCallback {
    void back(String result);
}
