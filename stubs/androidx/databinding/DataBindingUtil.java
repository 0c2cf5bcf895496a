/*
 * Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served at a usable
 * version). Called members only. As in the real runtime, the layout is inflated here and the
 * app's DataBinderMapperImpl picks the binding class for the layout id.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return (T) DataBinderMapperImpl.getDataBinder(root, layoutId);
    }

    /** As the generated code calls it; the component is not used by this stand-in. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return inflate(inflater, layoutId, parent, attachToParent);
    }

    /** The app sets no default component, so this is null, as in the real runtime. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds only the first child of the content frame, while the real DataBindingUtil binds
        // every child the layout added there, which a merge-rooted layout can make several.
        return (T) DataBinderMapperImpl.getDataBinder(content.getChildAt(0), layoutId);
    }
}
