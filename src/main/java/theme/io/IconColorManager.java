/*
 * Holds one shared ColorConfig, reached as the static field Companion; the class has no instances.
 */
package theme.io;

/** The launcher's icon colors; its companion applies a theme's icon adapter. */
public final class IconColorManager {
    public static final ColorConfig Companion = new ColorConfig();

    private IconColorManager() {
    }
}
