/*
 * Binding that hands four image views to its base and has no binding expressions. Its own work is
 * a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings reads, each
 * under the instance lock.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class QuadImageBinding extends QuadImageBindingBase {


    /**
     * Slots 1 to 4 for iv, select, delete and add, keyed by view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.select, 2);
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.add, 4);
    }

    public long dirtyFlags;

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    // The layout has no binding expressions, so executing only clears the dirty flag.
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending; invalidateAll writes 1 and executeBindings
            // writes 0.
            return dirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Arguments pass through by position to the base fields iv, select, delete and add.
     */
    public QuadImageBinding(final DataBindingComponent bindingComponent, final View root, final ImageView iv,
                            final ImageView select, final ImageView delete, final ImageView add) {
        super(bindingComponent, root, iv, select, delete, add);
    }
}
