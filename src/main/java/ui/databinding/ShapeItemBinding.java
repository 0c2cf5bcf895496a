/*
 * Binding whose single view is the root itself, cast to a check box.
 */
package ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

/** Binding of icon_shape_edit_item: the root is the shape's check box. */
public final class ShapeItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public ShapeItemBinding(View root) {
        super(root);
        // The cast throws ClassCastException if the inflated root is not an AppCompatCheckBox.
        checkBox = (AppCompatCheckBox) root;
    }
}
