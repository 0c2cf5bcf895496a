/*
 * Item binding with no expressions. Beyond passing the image and text views to its base, it only
 * tracks whether a rebind is pending, in a dirty flag that the instance lock guards.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class ImageTextItemBinding extends ImageTextBindingBase {


    /**
     * item_iv is slot 1 and item_tv is slot 2, keyed by view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_iv, 1);
        sViewsWithIds.put(R.id.item_tv, 2);
    }

    /**
     * Stays at zero from construction until invalidateAll, so a fresh instance reports no pending
     * bindings.
     */
    public long dirtyFlags;

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the later read in hasPendingBindings when
        // callers use different threads.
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

    public ImageTextItemBinding(final DataBindingComponent bindingComponent, final View root, final ImageView itemIv, final TextView itemTv) {
        super(bindingComponent, root, itemIv, itemTv);
    }
}
