/*
 * Finds an icon pack tile's preview image and name label once, so callers can fill them without
 * searching the view tree again.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_pack_edit_item: one icon pack's preview and name. */
public final class IconPackEditItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;

    public IconPackEditItemBinding(View root) {
        super(root);
        icon = root.findViewById(R.id.icon);
        label = root.findViewById(R.id.label);
    }
}
