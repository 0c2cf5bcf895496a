/*
 * Lists the bottom bar's button kinds; the declaration order fixes each constant's ordinal.
 */
package wallpaperui;

/** The actions of the wallpaper picker's bottom bar, one button each. */
public enum BottomActionType {
    ROTATION,
    DELETE,
    INFORMATION,
    EDIT,
    CUSTOMIZE,
    EFFECTS,
    DOWNLOAD,
    PROGRESS,
    APPLY,
    APPLY_TEXT
}
