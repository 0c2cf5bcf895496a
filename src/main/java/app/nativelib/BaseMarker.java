package app.nativelib;

/**
 * Common marker of the native-library client and host types.
 */
public interface BaseMarker {
}
