/*
 * Stores four ImageViews of one layout as final fields named iv, select, delete and add.
 */
package app.editor.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class QuadImageBindingBase extends ViewDataBinding {

    public final ImageView add;
    public final ImageView delete;
    public final ImageView iv;
    public final ImageView select;
    public static final int defaultIndex = 0;

    public QuadImageBindingBase(DataBindingComponent bindingComponent, View bindingView,
                                ImageView imageView, ImageView selectImageView, ImageView deleteImageView, ImageView addImageView) {
        // Zero observed local fields, through the constructor overload that takes the component as
        // Object.
        super((Object) bindingComponent, bindingView, defaultIndex);

        // Each field takes the argument in the same position, so callers must pass views in the
        // order iv, select, delete, add.
        this.iv = imageView;
        this.select = selectImageView;
        this.delete = deleteImageView;
        this.add = addImageView;
    }
}
