/*
 * Concrete binding over SeekbarsRecyclerBindingBase with no binding expressions. It passes four
 * seekbar containers and a RecyclerView to the base and tracks pending rebinds in a dirty flag
 * that the instance lock guards.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class ShapeSeekbarBinding extends SeekbarsRecyclerBindingBase {


    /**
     * Six slots keyed by view id, numbered 1 to 6: shape_rv, relation, angle, scale, offset_x,
     * offset_y.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shape_rv, 1);
        sViewsWithIds.put(R.id.relation, 2);
        sViewsWithIds.put(R.id.angle, 3);
        sViewsWithIds.put(R.id.scale, 4);
        sViewsWithIds.put(R.id.offset_x, 5);
        sViewsWithIds.put(R.id.offset_y, 6);
    }

    /**
     * 1 after invalidateAll and 0 after executeBindings; it starts at 0 because no constructor
     * code sets it.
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

    /**
     * Returns false since the base registers no observed fields, so no field change triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Arguments keep their names in the base, and the RecyclerView becomes shapeRecycler.
     */
    public ShapeSeekbarBinding(final DataBindingComponent bindingComponent, final View root, final SeekbarContainerView firstSeekbar,
                               final SeekbarContainerView secondSeekbar, final SeekbarContainerView thirdSeekbar, final SeekbarContainerView fourthSeekbar,
                               final RecyclerView shapeRecycler) {
        super(bindingComponent, root, firstSeekbar, secondSeekbar, thirdSeekbar, fourthSeekbar, shapeRecycler);
    }
}
