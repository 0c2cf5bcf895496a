package app.nativelib;

/**
 * Marker interface that adds no members to BaseMarker.
 */
public interface NativeLibraryHost extends BaseMarker {
}
