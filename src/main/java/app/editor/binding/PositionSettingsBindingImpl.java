/*
 * Concrete binding for the position settings panel, forwarding its six seekbar containers, button
 * and label to PositionSettingsBinding. It keeps no variables or observable fields, so binding is
 * one dirty flag set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 * A static table links ten layout view ids to slot indexes 1 through 10.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class PositionSettingsBindingImpl extends PositionSettingsBinding {
  /**
   * Layout view id to slot index, filled once in the static block and not written by any method
   * here afterwards.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means clean, 1 means a full rebind is pending; guarded by this object's monitor.
   */
  public long mDirtyFlags;

  static {
    // The local and sViewsWithIds are one array, so both sets of puts fill the same table.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.top_container, 1);
    sViewsWithIds.put(R.id.iconpack_label, 2);
    sViewsWithIds.put(R.id.change_iconpack, 3);
    sViewsWithIds.put(R.id.relation, 4);
    sViewsWithIds.put(R.id.angle, 5);
    sViewsWithIds.put(R.id.scale, 6);
    sViewsWithIds.put(R.id.offset_x, 7);
    sViewsWithIds.put(R.id.offset_y, 8);
    sViewsWithIds.put(R.id.threshold_min, 9);
    sViewsWithIds.put(R.id.threshold_max, 10);
  }

  /**
   * Six arguments share the SeekbarContainerView type, so their positions alone decide which field
   * each view lands in.
   */
  public PositionSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
          SeekbarContainerView seekbarFirst, Button button, TextView label, SeekbarContainerView seekbarSecond,
          SeekbarContainerView seekbarThird, SeekbarContainerView seekbarFourth, SeekbarContainerView seekbarFifth,
          SeekbarContainerView seekbarSixth) {
    super(bindingComponent, root, seekbarFirst, button, label, seekbarSecond, seekbarThird, seekbarFourth,
            seekbarFifth, seekbarSixth);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    // Requested after the monitor is released; only the flag write is locked.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Example: invalidateAll leaves 1 and this returns true; after executeBindings it is 0 and
      // returns false.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Any id is reported as set; there are no variable fields to store it in.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is tracked, so this never asks for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the entire binding pass; view values are untouched.
      this.mDirtyFlags = 0;
    }
  }
}
