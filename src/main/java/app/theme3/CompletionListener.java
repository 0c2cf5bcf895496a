/*
 * Single-method callback, invoked with no arguments when some work has finished.
 */
package app.theme3;

public interface CompletionListener {
    void onComplete();
}
