/*
 * A rebind here only resets one dirty flag. invalidateAll raises it under the binding's lock and
 * then requests a rebind, hasPendingBindings reports it under that lock, and executeBindings
 * lowers it again, so a pending state lasts only until the next rebind pass.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/**
 * Binding of icon_shadow_edit_bottom_layout: the shadow colour panel and five labelled sliders. It has no variables, so a rebind only clears the dirty flags; the mapper finds
 * the views through viewsWithIds (slot 0 is the root).
 */
public final class IconShadowEditBottomLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The colour row takes slots 1 and 2. Each of the five slider groups then takes four slots
        // in order (layout, label, value, seek bar): group n uses slots 4n − 1 to 4n + 2, e.g. the
        // third group 11 to 14 and the fifth 19 to 22.
        viewsWithIds.put(R.id.shadow_color_layout, 1);
        viewsWithIds.put(R.id.shadow_color_panel, 2);
        viewsWithIds.put(R.id.shadow_first_layout, 3);
        viewsWithIds.put(R.id.shadow_first_label, 4);
        viewsWithIds.put(R.id.shadow_first_value, 5);
        viewsWithIds.put(R.id.shadow_first_seek_bar, 6);
        viewsWithIds.put(R.id.shadow_second_layout, 7);
        viewsWithIds.put(R.id.shadow_second_label, 8);
        viewsWithIds.put(R.id.shadow_second_value, 9);
        viewsWithIds.put(R.id.shadow_second_seek_bar, 10);
        viewsWithIds.put(R.id.shadow_third_layout, 11);
        viewsWithIds.put(R.id.shadow_third_label, 12);
        viewsWithIds.put(R.id.shadow_third_value, 13);
        viewsWithIds.put(R.id.shadow_third_seek_bar, 14);
        viewsWithIds.put(R.id.shadow_fourth_layout, 15);
        viewsWithIds.put(R.id.shadow_fourth_label, 16);
        viewsWithIds.put(R.id.shadow_fourth_value, 17);
        viewsWithIds.put(R.id.shadow_fourth_seek_bar, 18);
        viewsWithIds.put(R.id.shadow_fifth_layout, 19);
        viewsWithIds.put(R.id.shadow_fifth_label, 20);
        viewsWithIds.put(R.id.shadow_fifth_value, 21);
        viewsWithIds.put(R.id.shadow_fifth_seek_bar, 22);
    }

    public long dirtyFlags;

    public IconShadowEditBottomLayoutBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Raised before requestRebind, so the scheduled pass sees pending work.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings next runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag completes the rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
