/*
 * Wraps an already inflated view tree for data binding, using the first given view as root and
 * observing no fields (a count of 0).
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of gnt_ad_native_layout, the native-ad layout. The ad SDK is not part of this build, so the layout is a plain container and
 * the binding keeps only its root (the first of the views it is given).
 */
public final class GntAdNativeLayoutBinding extends ViewDataBinding {
    public GntAdNativeLayoutBinding(DataBindingComponent component, View[] roots) {
        super(component, roots[0], 0);
        // Any tag on the inflated root is cleared first, then setRootTag stores this binding on
        // it; roots must hold at least one view or the indexing throws.
        roots[0].setTag(null);
        setRootTag(roots[0]);
    }
}
