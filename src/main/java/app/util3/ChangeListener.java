/*
 * Callback with no arguments that NetworkChangeCallback invokes after each network gain or loss.
 */
package app.util3;

public interface ChangeListener {
    void onChange();
}
