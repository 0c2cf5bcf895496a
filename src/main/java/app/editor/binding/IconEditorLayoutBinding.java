/*
 * Keeps the icon studio screen's views as final fields, each handed in through the constructor in
 * parameter order. The base class is told there are no observable fields.
 */
package app.editor.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_main: the icon studio's toolbar actions, preview with zoom controls, and
 * tabbed pages.
 */
public abstract class IconEditorLayoutBinding extends ViewDataBinding {
    public final ImageView add;
    public final TextView apply;
    public final TextView changeIcon;
    public final ViewPager container;
    public final LinearLayout customIcon;
    public final ImageView icon;
    public final TextView iconTextSize;
    public final ConstraintLayout rootLayout;
    public final ImageView minus;
    public final TextView ok;
    public final LinearLayout options;
    public final TextView preview;
    public final FrameLayout previewContainer;
    public final TextView reset;
    public final TextView save;
    public final TabLayout tabLayout;

    /**
     * The argument order must match the parameter order exactly. Several neighbours share a type
     * (apply and changeIcon are TextViews; add, icon and minus are ImageViews), so a swapped pair
     * compiles and binds the wrong view.
     */
    public IconEditorLayoutBinding(DataBindingComponent bindingComponent, View root, ImageView add,
            TextView apply, TextView changeIcon, ViewPager container, LinearLayout customIcon,
            ImageView icon, TextView iconTextSize, ConstraintLayout rootLayout, ImageView minus,
            TextView ok, LinearLayout options, TextView preview, FrameLayout previewContainer,
            TextView reset, TextView save, TabLayout tabLayout) {
        // No observable fields, so the local field count is 0.
        super((Object) bindingComponent, root, 0);
        // The fields are set after the base constructor returns, so the base class cannot read
        // them during construction.
        this.add = add;
        this.apply = apply;
        this.changeIcon = changeIcon;
        this.container = container;
        this.customIcon = customIcon;
        this.icon = icon;
        this.iconTextSize = iconTextSize;
        this.rootLayout = rootLayout;
        this.minus = minus;
        this.ok = ok;
        this.options = options;
        this.preview = preview;
        this.previewContainer = previewContainer;
        this.reset = reset;
        this.save = save;
        this.tabLayout = tabLayout;
    }
}
