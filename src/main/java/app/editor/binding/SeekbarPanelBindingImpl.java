/*
 * Concrete binding for the seekbar panel, passing its four seekbar containers and enable switch to
 * SeekbarPanelBinding. It keeps no variables or observable fields, so binding is one dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. A static table
 * links seven layout view ids to indexes 1 through 7.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class SeekbarPanelBindingImpl extends SeekbarPanelBinding {
  /**
   * Layout view id to slot index, filled once in the static block.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means nothing pending, 1 means everything; each access holds this object's monitor.
   */
  public long mDirtyFlags;

  static {
    // The local and sViewsWithIds are one array, so every put lands in the same table.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.colors, 1);
    sViewsWithIds.put(R.id.enable_switch, 2);
    sViewsWithIds.put(R.id.relation, 3);
    sViewsWithIds.put(R.id.scale, 4);
    sViewsWithIds.put(R.id.angle, 5);
    sViewsWithIds.put(R.id.offset_x, 6);
    sViewsWithIds.put(R.id.offset_y, 7);
  }

  /**
   * Four SeekbarContainerView arguments are matched to fields only by position, so callers must
   * follow the parent's angle, switch, offsetX, offsetY, scale order.
   */
  public SeekbarPanelBindingImpl(DataBindingComponent bindingComponent, View root, SeekbarContainerView angle,
          SwitchMaterial enableSwitch, SeekbarContainerView offsetX, SeekbarContainerView offsetY,
          SeekbarContainerView scale) {
    super(bindingComponent, root, angle, enableSwitch, offsetX, offsetY, scale);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    // Requested after the lock is released; only the flag write is synchronized.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True only between invalidateAll and the next executeBindings.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing it.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so no change leads to a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole binding pass; no view values are written.
      this.mDirtyFlags = 0;
    }
  }
}
