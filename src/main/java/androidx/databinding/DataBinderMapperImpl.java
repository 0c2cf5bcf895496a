package androidx.databinding;

import android.view.View;

import com.torrovex.launcher.databinding.ActivityPrimeS20Binding;
import com.torrovex.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.welrovan.oreo.R;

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
        }
        // The icon studio's module mapper binds its own layouts.
        ViewDataBinding studio = new com.galnerel.edit.studio.DataBinderMapperImpl()
                .getDataBinder(null, root, layoutId);
        if (studio != null) {
            return studio;
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
