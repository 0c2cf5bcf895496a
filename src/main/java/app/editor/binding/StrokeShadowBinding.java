/*
 * Concrete binding over DecorationSettingsBinding for a layout with no binding expressions. It
 * forwards a title, two switches, four seekbar containers and a LinearLayout to its base. Its own
 * state is one dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reads it, each under the instance lock.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class StrokeShadowBinding extends DecorationSettingsBinding {


    /**
     * Eleven slots keyed by view id, numbered 1 to 11 in the order listed.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colors, 1);
        sViewsWithIds.put(R.id.color, 2);
        sViewsWithIds.put(R.id.enable_switch, 3);
        sViewsWithIds.put(R.id.relation, 4);
        sViewsWithIds.put(R.id.shadow_in_stroke, 5);
        sViewsWithIds.put(R.id.shadow_in_stroke_tv, 6);
        sViewsWithIds.put(R.id.in_stroke_shadow, 7);
        sViewsWithIds.put(R.id.radius, 8);
        sViewsWithIds.put(R.id.horizon_dist, 9);
        sViewsWithIds.put(R.id.vertical_dist, 10);
        sViewsWithIds.put(R.id.opacity, 11);
    }

    /**
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll runs.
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

        // Requests a scheduled pass rather than running executeBindings directly, so several
        // invalidations before the pass lead to one clearing of the flag.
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
     * Returns false for every field, so field changes never mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Arguments reach the base in the order shown; topSwitch sits between topSeekbar and
     * middleSeekbar, and middleContainer and rightSeekbar come last.
     */
    public StrokeShadowBinding(final DataBindingComponent bindingComponent, final View root, final TextView titleText,
                               final SwitchMaterial enableSwitch, final SeekbarContainerView topSeekbar, final SwitchMaterial topSwitch,
                               final SeekbarContainerView middleSeekbar, final SeekbarContainerView bottomSeekbar, final LinearLayout middleContainer,
                               final SeekbarContainerView rightSeekbar) {
        super(bindingComponent, root, titleText, enableSwitch, topSeekbar, topSwitch, middleSeekbar, bottomSeekbar, middleContainer, rightSeekbar);
    }
}
