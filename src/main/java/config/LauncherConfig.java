/*
 * Holds feature switches as mutable statics, which code reads at the moment it checks a feature.
 */
package config;

/** Build-wide switches of the launcher's optional features. */
public final class LauncherConfig {
    /**
     * The store may offer its default (prime) themes and wallpapers; whether the user has unlocked
     * them is checked apart (KKStoreTabHostActivity.isUnlocked).
     */
    public static boolean isWallpaperChooserEnabled = true;

    private LauncherConfig() {
    }
}
