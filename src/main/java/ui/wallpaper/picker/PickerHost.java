package ui.wallpaper.picker;

/** The activity that hosts the customization picker's sections (CustomizationPickerActivity). */
public interface PickerHost {
}
