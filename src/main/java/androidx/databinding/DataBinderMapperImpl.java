/*
 * Maps a layout resource id to its binding class by checking the id against each known layout in
 * turn and wrapping the passed root. An id not in the list goes to the studio module's mapper,
 * then to a last check for the icon-mask item, and an id still unknown throws.
 */
package androidx.databinding;

import android.view.View;

import com.torrovex.launcher.databinding.ActivityPrimeS20Binding;
import com.torrovex.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.torrovex.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.torrovex.launcher.databinding.ClockFreeStyleTextClockLayoutBinding;
import com.torrovex.launcher.databinding.CustomTextClockLayoutBinding;
import com.torrovex.launcher.databinding.CustomWidgetImageViewChildBinding;
import com.torrovex.launcher.databinding.CustomWidgetMarqueeTextViewChildBinding;
import com.torrovex.launcher.databinding.CustomWidgetShapeImageViewChildBinding;
import com.torrovex.launcher.databinding.CustomWidgetTextClockChildBinding;
import com.torrovex.launcher.databinding.CustomWidgetTextViewChildBinding;
import com.torrovex.launcher.databinding.LibClockWidgetLayoutBinding;
import com.torrovex.launcher.databinding.IconLayoutActivityBinding;
import com.torrovex.launcher.databinding.ThemeSelectLayoutBinding;
import com.torrovex.launcher.databinding.WidgetThemesItemLayoutBinding;
import com.welrovan.oreo.R;

import app.databinding.IconBackLayoutItemBinding;
import databinding.IconDecLayoutItemBinding;
import databinding.IconDecLocationBottomLayoutBinding;
import databinding.IconMaskItemBinding;
import databinding.IconPackEditItemBinding;
import ui.databinding.ShapeItemBinding;
import ui.databinding.StrokeItemBinding;

/**
 * The app's layout-to-binding table (what the data-binding build generates): one entry per layout
 * that the code binds.
 */
final class DataBinderMapperImpl {
    /**
     * The private constructor leaves only the static lookup.
     */
    private DataBinderMapperImpl() {
    }

    /**
     * Returns a new binding object on every call and never returns null; a layout without a match
     * ends in the exception at the bottom.
     */
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        // Resource ids are distinct, so at most one branch matches. A layout added to the app must
        // get a branch here or in the studio mapper, or binding it throws.
        if (layoutId == R.layout.activity_prime_s20) {
            return new ActivityPrimeS20Binding(root);
        } else if (layoutId == R.layout.activity_prime_s20_item) {
            return new ActivityPrimeS20ItemBinding(root);
        } else if (layoutId == R.layout.icon_dec_location_bottom_layout) {
            return new IconDecLocationBottomLayoutBinding(root);
        } else if (layoutId == R.layout.icon_back_layout_item) {
            return new IconBackLayoutItemBinding(root);
        } else if (layoutId == R.layout.icon_dec_layout_item) {
            return new IconDecLayoutItemBinding(root);
        } else if (layoutId == R.layout.icon_pack_edit_item) {
            return new IconPackEditItemBinding(root);
        } else if (layoutId == R.layout.icon_stroke_edit_item) {
            return new StrokeItemBinding(root);
        } else if (layoutId == R.layout.icon_shape_edit_item) {
            return new ShapeItemBinding(root);
        } else if (layoutId == R.layout.theme_select_item_layout) {
            return new ThemeSelectItemLayoutBinding(root);
        } else if (layoutId == R.layout.theme_select_layout) {
            return new ThemeSelectLayoutBinding(root);
        } else if (layoutId == R.layout.widget_themes_item_layout) {
            return new WidgetThemesItemLayoutBinding(root);
        } else if (layoutId == R.layout.icon_layout_activity) {
            return new IconLayoutActivityBinding(root);
        } else if (layoutId == R.layout.custom_widget_text_view_child) {
            return new CustomWidgetTextViewChildBinding(root);
        } else if (layoutId == R.layout.custom_widget_shape_image_view_child) {
            return new CustomWidgetShapeImageViewChildBinding(root);
        } else if (layoutId == R.layout.custom_widget_marquee_text_view_child) {
            return new CustomWidgetMarqueeTextViewChildBinding(root);
        } else if (layoutId == R.layout.custom_widget_text_clock_child) {
            return new CustomWidgetTextClockChildBinding(root);
        } else if (layoutId == R.layout.custom_widget_image_view_child) {
            return new CustomWidgetImageViewChildBinding(root);
        } else if (layoutId == R.layout.custom_text_clock_layout) {
            return new CustomTextClockLayoutBinding(root);
        } else if (layoutId == R.layout.clock_free_style_text_clock_layout) {
            return new ClockFreeStyleTextClockLayoutBinding(root);
        } else if (layoutId == R.layout.lib_clock_widget_layout) {
            return new LibClockWidgetLayoutBinding(root);
        }
        // The icon studio's module mapper binds its own layouts.
        ViewDataBinding studio = new com.galnerel.edit.studio.DataBinderMapperImpl()
                .getDataBinder(null, root, layoutId);
        // A non-null result from the studio mapper is returned as it is, and the icon-mask check
        // below is not reached.
        if (studio != null) {
            return studio;
        } else if (layoutId == R.layout.icon_mask_layout_item) {
            return new IconMaskItemBinding(root);
        }
        // The message carries the numeric id, since no layout name is known here.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
