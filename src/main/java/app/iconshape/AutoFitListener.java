/*
 * Both stroke flags follow the switch together, so turning it off also clears auto-fit colour. The
 * mode is then recomputed from the host's package name, and the section is saved only after all
 * three fields are set.
 */
package app.iconshape;

import android.widget.CompoundButton;

/**
 * The stroke switch shown in place of the colour grid (icon_stroke_enable_auto_fit): on draws the
 * stroke in the colour that fits each icon, off draws none. The choice is saved at once.
 */
public final class AutoFitListener implements CompoundButton.OnCheckedChangeListener {
    public final IconShapeSection section;

    public AutoFitListener(IconShapeSection section) {
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        section.strokeOption.strokeShape = isChecked;
        section.strokeOption.autoFitColor = isChecked;
        // The modes as createView numbers them: off is 0, auto fit is 1 for one package, else 3.
        boolean newdroid = "com.newdroid.launcher".equals(button.getContext().getPackageName());
        // Unchecked always gives 0 whatever the package. Checked inside another package gives 3.
        section.strokeMode = !isChecked ? 0 : (newdroid ? 1 : 3);
        IconShapeSection.saveStrokeOption(section);
    }
}
