/*
 * Concrete binding for an icon and name pair, passing both views to IconNameBinding. With no
 * variables or observable fields, its state is one dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears; a static table links two layout view ids to
 * indexes 1 and 2.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class IconNameBindingImpl extends IconNameBinding {
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means nothing pending, 1 means a full rebind; all accesses are synchronized on this.
   */
  public long mDirtyFlags;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.icon, 1);
    sparseIntArray.put(R.id.name, 2);
  }

  /**
   * The icon view is passed before the name view, matching the parent constructor's order.
   */
  public IconNameBindingImpl(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView nameView) {
    super(bindingComponent, root, iconView, nameView);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Only the flag is cleared; neither view gets a value here.
      mDirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // The lock is released before the rebind is requested.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true only between invalidateAll and the next executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Reports every id as handled without storing anything.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
