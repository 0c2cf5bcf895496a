package app.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {

    public final ImageView itemImage;
    public final TextView itemText;
    public static final int defaultIndex = 0;

    public ImageTextBindingBase(DataBindingComponent bindingComponent, View bindingView, ImageView imageView,
                                TextView textView) {
        // defaultIndex is passed as the observed local field count. Zero means no observable
        // fields are tracked.
        super((Object) bindingComponent, bindingView, defaultIndex);

        this.itemImage = imageView;
        this.itemText = textView;
    }
}
