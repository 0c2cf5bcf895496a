/*
 * Looks up the page's two row containers once, when the binding is made, so callers can add icon
 * views to each row without searching again.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_dec_layout_item: one decoration page, two rows of four icons. */
public final class IconDecLayoutItemBinding extends ViewDataBinding {
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;

    public IconDecLayoutItemBinding(View root) {
        super(root);
        firstRow = root.findViewById(R.id.first_row);
        secondRow = root.findViewById(R.id.second_row);
    }
}
