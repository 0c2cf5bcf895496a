package app.customization.model;

/**
 * The activity that hosts the customization picker's fragments (CustomizationPickerActivity);
 * the icon customization screen requires its activity to be one.
 */
public interface PickerCallbacks {
}
