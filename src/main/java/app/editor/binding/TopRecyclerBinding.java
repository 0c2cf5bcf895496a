/*
 * Binding with no binding expressions that passes its RecyclerView to TopRecyclerBindingBase. It
 * keeps a dirty flag, guarded by the instance lock, to answer whether a rebind is pending.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class TopRecyclerBinding extends TopRecyclerBindingBase {


    /**
     * top_container is slot 1 and rv is slot 2, keyed by view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.rv, 2);
    }

    public long dirtyFlags;

    /**
     * Ignores both arguments and returns true for any variable id.
     */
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
            return dirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * rv becomes the base field recyclerView.
     */
    public TopRecyclerBinding(final DataBindingComponent bindingComponent, final View root, final RecyclerView rv) {
        super(bindingComponent, root, rv);
    }
}
