/*
 * Wraps a mask tile whose root view is the image itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/** Binding of icon_mask_layout_item: the root is the mask's image. */
public final class IconMaskItemBinding extends ViewDataBinding {
    public final ImageView imageView;

    public IconMaskItemBinding(View root) {
        super(root);
        // Throws ClassCastException when the root is not an ImageView.
        imageView = (ImageView) root;
    }
}
