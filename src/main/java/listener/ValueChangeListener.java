/*
 * Implementers convert the progress into their own units; DefaultLoaderHolder does this per key.
 */
package listener;

/**
 * Told when a SeekbarContainerView's progress changes: the view's key (such as "angle" or
 * "opacity") and the raw progress.
 */
public interface ValueChangeListener {
    void onValueChanged(String key, int value);
}
