package options;

/**
 * Told whether a customization choice was applied (written to the launcher settings provider).
 * onError gets the cause, or null when the provider refused the write.
 */
public interface ApplyCallback {
    void onSuccess();

    void onError(Throwable throwable);
}
