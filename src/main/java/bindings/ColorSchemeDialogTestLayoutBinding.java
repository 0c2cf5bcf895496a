/*
 * Tracks whether a rebind is due with one dirty flag. Every access to the flag locks on the
 * binding itself, so a flag set on one thread is seen by a rebind on another, and
 * hasPendingBindings stays true from invalidateAll until the next executeBindings.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/**
 * Binding of color_scheme_dialog_test_layout: two scheme previews, the radio pair that picks one, and the scheme list. It has no variables, so a rebind only clears the dirty flags; the mapper finds
 * the views through viewsWithIds (slot 0 is the root).
 */
public final class ColorSchemeDialogTestLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Six ids take slots 1 to 6; the two radio buttons, slots 4 and 5, come right after their
        // group in slot 3.
        viewsWithIds.put(R.id.scheme_preview_first, 1);
        viewsWithIds.put(R.id.scheme_preview_second, 2);
        viewsWithIds.put(R.id.scheme_radio_group, 3);
        viewsWithIds.put(R.id.scheme_radio_first, 4);
        viewsWithIds.put(R.id.scheme_radio_second, 5);
        viewsWithIds.put(R.id.scheme_list, 6);
    }

    public long dirtyFlags;

    public ColorSchemeDialogTestLayoutBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marked dirty before the rebind is requested, so the pass that runs sees it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
