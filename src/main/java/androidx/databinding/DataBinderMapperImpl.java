package androidx.databinding;

import android.view.View;

import com.torrovex.launcher.databinding.ActivityPrimeS20Binding;
import com.torrovex.launcher.databinding.ActivityPrimeS20ItemBinding;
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
    private DataBinderMapperImpl() {
    }

    static ViewDataBinding getDataBinder(View root, int layoutId) {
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
        } else if (layoutId == R.layout.icon_mask_layout_item) {
            return new IconMaskItemBinding(root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
