/*
 * Concrete binding for the gradient settings panel; it adds no views of its own and hands every
 * view to GradientSettingsBinding. It keeps no variables or observable fields, so binding reduces
 * to one dirty flag that invalidateAll sets, hasPendingBindings reads and executeBindings clears.
 * A static table links eleven layout view ids to slot indexes 1 through 11.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class GradientSettingsBindingImpl extends GradientSettingsBinding {
  /**
   * Layout view id to slot index; the static block below fills it once, and no method of this
   * class writes to it later.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means clean and 1 means everything must be rebound; all accesses here run under this
   * object's monitor.
   */
  public long mDirtyFlags;

  static {
    // Field and local name the same array, so puts through either fill one table.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.colors, 1);
    sViewsWithIds.put(R.id.color_1, 2);
    sViewsWithIds.put(R.id.color_2, 3);
    sViewsWithIds.put(R.id.spinner, 4);
    sViewsWithIds.put(R.id.relation, 5);
    sViewsWithIds.put(R.id.angle_container, 6);
    sViewsWithIds.put(R.id.position_1, 7);
    sViewsWithIds.put(R.id.position_2, 8);
    sViewsWithIds.put(R.id.radius_container, 9);
    sViewsWithIds.put(R.id.move_horizon, 10);
    sViewsWithIds.put(R.id.move_vertical, 11);
  }

  /**
   * Argument order must match the parent constructor exactly, since the parent assigns fields by
   * position and several parameters share a type.
   */
  public GradientSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
          SeekbarContainerView seekbarFirst, TextView titleLabel, TextView valueLabel,
          SeekbarContainerView seekbarSecond, SeekbarContainerView seekbarThird, SeekbarContainerView seekbarFourth,
          SeekbarContainerView seekbarFifth, SeekbarContainerView seekbarSixth, LinearLayout container,
          AppCompatSpinner spinner) {
    super(bindingComponent, root, seekbarFirst, titleLabel, valueLabel, seekbarSecond, seekbarThird, seekbarFourth,
            seekbarFifth, seekbarSixth, container, spinner);
  }

  @Override
  public final void invalidateAll() {
    // Only the flag write is locked; requestRebind runs after the monitor is released.
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Example: invalidateAll leaves 1, so this returns true; executeBindings resets to 0, so it
      // returns false.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Accepts any id and reports it as handled without storing anything, as the class holds no
    // variable fields.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field exists to watch, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Resetting the flag is the entire binding pass; no view values are written.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }
}
