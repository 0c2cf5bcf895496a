/*
 * Binding whose layout has no expressions. It passes only the RecyclerView to its base and tracks
 * pending rebinds with a dirty flag guarded by the instance lock.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class PromptRecyclerBinding extends PromptRecyclerBindingBase {


    /**
     * tv_prompt is slot 1 and recyclerView is slot 2, keyed by view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_prompt, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public long dirtyFlags;

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    /**
     * The flag is set before the rebind is requested, so hasPendingBindings already reports true
     * while the pass is waiting.
     */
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

    /**
     * False for any field; with no observed fields, nothing here marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public PromptRecyclerBinding(final DataBindingComponent bindingComponent, final View root, final RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }
}
