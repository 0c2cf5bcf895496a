package app.theme;

/** Marks an activity that hosts the theme pickers' sections (CustomizationPickerActivity). */
public interface ThemeCallbacks {
}
