/*
 * Inflates theme_item and looks up its image and selected mark once. The private constructor means
 * bindings come only from inflate, and getRoot gives the inflated view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.oreo.R;

/**
 * View binding of R.layout.theme_item: one style tile of the widget picker (preview image and the
 * mark of the style in use).
 */
public final class ThemeItemBinding {
    private final View root;
    public final android.widget.ImageView iv;
    public final View selectedMark;

    private ThemeItemBinding(View root) {
        this.root = root;
        this.iv = root.findViewById(R.id.iv);
        this.selectedMark = root.findViewById(R.id.selected_mark);
    }

    public static ThemeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent itself, which then becomes root
        // and is where both views are searched.
        return new ThemeItemBinding(inflater.inflate(R.layout.theme_item, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
