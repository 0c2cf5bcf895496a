/*
 * Concrete binding for the selection panel, passing its container, button and radio group to
 * GroupSelectBinding. With no variables or observable fields, binding is only a dirty flag set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings. A static table links
 * four layout view ids to slot indexes 2 through 5.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class GroupSelectBindingImpl extends GroupSelectBinding {
  /**
   * Layout view id to slot index, filled once in the static block; the indexes used here run from
   * 2 to 5.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 1 marks a full rebind as pending, 0 marks none; reads and writes hold this object's monitor.
   */
  public long mDirtyFlags;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.group, 2);
    sViewsWithIds.put(R.id.fixed, 3);
    sViewsWithIds.put(R.id.source, 4);
    sViewsWithIds.put(R.id.confirm, 5);
  }

  /**
   * Views go to the parent in its parameter order; mDirtyFlags starts at 0, so nothing is pending
   * until invalidateAll.
   */
  public GroupSelectBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout container,
          Button button, RadioGroup radioGroup) {
    super(bindingComponent, root, container, button, radioGroup);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    // Called after the synchronized block ends, so the monitor is not held while the rebind is
    // requested.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for every id without storing anything; there are no variable fields.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // The binding pass only clears the flag; views are left as inflated.
      this.mDirtyFlags = 0;
    }
  }
}
