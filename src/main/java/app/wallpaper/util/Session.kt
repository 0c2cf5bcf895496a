package app.wallpaper.util

/**
 * The type of WallpaperUtils' top-level {@code instance}; no caller in the tree sets or reads a
 * member of it, so it has none.
 */
class Session
