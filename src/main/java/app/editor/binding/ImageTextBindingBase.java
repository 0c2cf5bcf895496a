/*
 * Holds the image and text views of one item layout and inflates that layout through
 * DataBindingUtil, returning the binding typed as this base.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

public abstract class ImageTextBindingBase extends ViewDataBinding {

    public final ImageView itemImage;
    public final TextView itemText;
    public static final int defaultIndex = 0;

    public ImageTextBindingBase(DataBindingComponent bindingComponent, View bindingView, ImageView imageView,
                                TextView textView) {
        // Zero is the count of observed local fields, so this binding registers none.
        super((Object) bindingComponent, bindingView, defaultIndex);

        this.itemImage = imageView;
        this.itemText = textView;
    }

    /** Inflates lib_icon_edit_item_layout and binds it. */
    public static ImageTextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result is inferred as this base type; if the binding produced for the layout
        // is of another type, the implied cast fails with ClassCastException at this return.
        return DataBindingUtil.inflate(inflater, R.layout.lib_icon_edit_item_layout, root, attachToRoot);
    }
}
