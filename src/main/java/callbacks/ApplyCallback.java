/*
 * The listener interface for the result of a save or apply; implementations must accept a null
 * error.
 */
package callbacks;

/**
 * Told how saving or applying a choice (icon shape, icon back, decorations, colours, a theme)
 * ended: onSuccess, or onError with the cause, which may be null when none is known.
 */
public interface ApplyCallback {
    void onSuccess();

    void onError(Throwable error);
}
