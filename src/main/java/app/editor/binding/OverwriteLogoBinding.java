/*
 * Concrete binding over SwitchSeekbarBindingBase. It forwards three seekbar containers and two
 * switches to the base and keeps a single dirty flag under the instance lock, raised by
 * invalidateAll and cleared by executeBindings. The layout has no expressions and no observed
 * fields.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class OverwriteLogoBinding extends SwitchSeekbarBindingBase {


    /**
     * Seven slots keyed by view id, numbered 1 to 7 in the order listed, from top_container to
     * opacity.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.overwrite_logo, 2);
        sViewsWithIds.put(R.id.enable_switch, 3);
        sViewsWithIds.put(R.id.relation, 4);
        sViewsWithIds.put(R.id.angle, 5);
        sViewsWithIds.put(R.id.radius, 6);
        sViewsWithIds.put(R.id.opacity, 7);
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

        // requestRebind asks the library to schedule a binding pass, which reaches executeBindings
        // and sets the flag back to 0.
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
     * Always false: the base registers zero observed fields, so no field change can require a
     * rebind.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Arguments keep their names in the base and go in this order: topSeekbar, topSwitch,
     * middleSeekbar, middleSwitch, bottomSeekbar.
     */
    public OverwriteLogoBinding(final DataBindingComponent bindingComponent, final View root, final SeekbarContainerView topSeekbar,
                                final SwitchMaterial topSwitch, final SeekbarContainerView middleSeekbar, final SwitchMaterial middleSwitch,
                                final SeekbarContainerView bottomSeekbar) {
        super(bindingComponent, root, topSeekbar, topSwitch, middleSeekbar, middleSwitch, bottomSeekbar);
    }
}
