/*
 * Concrete view binding over ColorThicknessBindingBase for a layout without binding expressions.
 * Its only state is a dirty flag that invalidateAll raises and executeBindings lowers, guarded by
 * the instance lock so that the flag reads consistently across threads.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class ColorThicknessBinding extends ColorThicknessBindingBase {


    /**
     * Slot indices 1 to 6 keyed by view id, in the order listed, filled once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colors, 1);
        sViewsWithIds.put(R.id.color, 2);
        sViewsWithIds.put(R.id.enable_switch, 3);
        sViewsWithIds.put(R.id.relation, 4);
        sViewsWithIds.put(R.id.thickness, 5);
        sViewsWithIds.put(R.id.opacity, 6);
    }

    /**
     * Zero means clean and one means a rebind is pending; a new instance starts at zero, so
     * hasPendingBindings is false until invalidateAll runs.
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

        // Asks the library to schedule a binding pass, which ends in executeBindings resetting the
        // flag.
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
     * titleText and enableSwitch keep their names in the base, while topContainer becomes
     * firstSeekbar and bottomContainer becomes secondSeekbar.
     */
    public ColorThicknessBinding(final DataBindingComponent bindingComponent, final View root, final TextView titleText,
                                 final SwitchMaterial enableSwitch, final SeekbarContainerView topContainer, final SeekbarContainerView bottomContainer) {
        super(bindingComponent, root, titleText, enableSwitch, topContainer, bottomContainer);
    }
}
