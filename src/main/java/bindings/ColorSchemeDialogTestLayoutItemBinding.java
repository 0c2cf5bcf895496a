/*
 * A flag-only binding: invalidateAll marks it dirty and schedules a rebind, and executeBindings
 * just resets the mark, with every access locked on the binding.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/**
 * Binding of color_scheme_dialog_test_layout_item: one scheme row, its name and its colours. It has no variables, so a rebind only clears the dirty flags; the mapper finds
 * the views through viewsWithIds (slot 0 is the root).
 */
public final class ColorSchemeDialogTestLayoutItemBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The name takes slot 1 and the colours slot 2, after the root's slot 0.
        viewsWithIds.put(R.id.scheme_item_name, 1);
        viewsWithIds.put(R.id.scheme_item_colors, 2);
    }

    public long dirtyFlags;

    public ColorSchemeDialogTestLayoutItemBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the last invalidateAll until the next executeBindings.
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
