/*
 * Finds the three row containers once, in the constructor, so callers read them as fields; a
 * missing id leaves its field null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_back_layout_item: one icon-back page, three rows of four tiles. */
public final class IconBackLayoutItemBinding extends ViewDataBinding {
    public final LinearLayout firstGroup;
    public final LinearLayout secondGroup;
    public final LinearLayout thirdGroup;

    public IconBackLayoutItemBinding(View root) {
        super(root);
        firstGroup = root.findViewById(R.id.first_group);
        secondGroup = root.findViewById(R.id.second_group);
        thirdGroup = root.findViewById(R.id.third_group);
    }
}
