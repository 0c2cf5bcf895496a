/*
 * Plain holder with public mutable fields, each null until filled.
 */
package app.theme3;

/**
 * One cell of the "Mine > Wallpapers" grid: a saved picture ("normal") or a live wallpaper of a
 * kind (type) and variant (suffix), found by its thumbnail path.
 */
public final class MineWallpaperItem {
    public String path;
    public String type;
    public String suffix;
    public String name;
}
