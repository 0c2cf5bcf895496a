/*
 * Binding for a layout holding two buttons, a container and a RecyclerView. It has no expressions,
 * so its own behavior is limited to a synchronized dirty flag raised by invalidateAll and cleared
 * by executeBindings.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class IconPackBinding extends IconPackButtonsBindingBase {


    /**
     * Three slots keyed by view id, numbered 1 to 3 in the order listed.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_icon_config, 1);
        sViewsWithIds.put(R.id.clear_icon_pack, 2);
        sViewsWithIds.put(R.id.rv, 3);
    }

    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings; hasPendingBindings reports any
     * nonzero value as pending.
     */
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
            return dirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * newIconConfig becomes firstButton, iconConfigContainer becomes buttonLayout and
     * clearIconPack becomes secondButton in the base, because the argument order decides this
     * mapping.
     */
    public IconPackBinding(final DataBindingComponent bindingComponent, final View root, final Button newIconConfig,
                           final ConstraintLayout iconConfigContainer, final Button clearIconPack, final RecyclerView recyclerView) {
        super(bindingComponent, root, newIconConfig, iconConfigContainer, clearIconPack, recyclerView);
    }
}
