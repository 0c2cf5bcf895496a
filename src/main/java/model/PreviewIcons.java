/*
 * Names rather than resource ids, so each icon has to be resolved by name at run time; the array
 * order is the preview order.
 */
package model;

/**
 * The system icons (framework drawables) a preset colour bundle's tile previews in its colours,
 * in preview order.
 */
public final class PreviewIcons {
    public static final String[] ICON_NAMES = {
            "ic_wifi_signal_3",
            "ic_qs_bluetooth",
            "ic_qs_flashlight",
            "ic_qs_auto_rotate",
            "ic_qs_dnd",
            "ic_qs_airplane",
            "ic_qs_battery_saver",
            "ic_qs_night_display_on",
    };

    private PreviewIcons() {
    }
}
