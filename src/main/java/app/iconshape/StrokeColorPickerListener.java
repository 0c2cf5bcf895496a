/*
 * Reaches the shape section through the click listener's holder model and writes the picked colour
 * into the section's stroke option.
 */
package app.iconshape;

import android.preference.Preference;

/**
 * The stroke grid's "More" slot: the colour chosen in the picker dialog becomes the stroke colour
 * and is saved.
 */
public final class StrokeColorPickerListener implements Preference.OnPreferenceChangeListener {
    public final StrokeColorClickListener listener;

    public StrokeColorPickerListener(StrokeColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        IconShapeSection section = listener.holder.model;
        // newValue has to be an Integer. Any other type throws ClassCastException before anything
        // is saved.
        section.strokeOption.strokeColor = (Integer) newValue;
        IconShapeSection.saveStrokeOption(section);
        // Returning true lets the preference keep the new value as well.
        return true;
    }
}
