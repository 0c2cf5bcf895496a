/*
 * Concrete binding for the radius settings panel, passing its three seekbar containers and switch
 * to RadiusSettingsBinding. With no variables or observable fields, one dirty flag is the whole
 * state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. A
 * static table links six layout view ids to indexes 1 through 6.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class RadiusSettingsBindingImpl extends RadiusSettingsBinding {
  /**
   * Layout view id to slot index, filled once in the static block.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means nothing pending, 1 means everything; each access holds this object's monitor.
   */
  public long mDirtyFlags;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.colors, 1);
    sViewsWithIds.put(R.id.enable_switch, 2);
    sViewsWithIds.put(R.id.relation, 3);
    sViewsWithIds.put(R.id.radius, 4);
    sViewsWithIds.put(R.id.angle, 5);
    sViewsWithIds.put(R.id.opacity, 6);
  }

  /**
   * Views go to the parent by position; swapping two seekbar arguments would compile and silently
   * swap fields.
   */
  public RadiusSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
          SeekbarContainerView seekbarFirst, SwitchMaterial enableSwitch, SeekbarContainerView seekbarSecond,
          SeekbarContainerView seekbarThird) {
    super(bindingComponent, root, seekbarFirst, enableSwitch, seekbarSecond, seekbarThird);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    // Called after the lock is dropped, so only the flag write is synchronized.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True only between invalidateAll and the following executeBindings.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and keeps nothing.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // The binding pass sets no view values; it only marks the binding clean.
      this.mDirtyFlags = 0;
    }
  }
}
