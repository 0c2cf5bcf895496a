/*
 * Looks up the swatch's container, icon and label once in the constructor so the adapter can reuse
 * them.
 */
package ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_stroke_edit_item: one stroke colour swatch and its name. */
public final class StrokeItemBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final ImageView icon;
    public final TextView label;

    public StrokeItemBinding(View root) {
        super(root);
        // findViewById returns null when an id is missing from the inflated layout, which leaves
        // that field null.
        container = root.findViewById(R.id.container);
        icon = root.findViewById(R.id.icon);
        label = root.findViewById(R.id.label);
    }
}
