/*
 * Concrete binding that keeps a single ImageView through ImageViewBinding and has no variables or
 * observable fields. Its dirty flag is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, and a static table links two layout view ids to indexes 1 and 2.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class IconLabelBindingImpl extends ImageViewBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // Two ids enter the table while the constructor receives only one view; the table is not read
    // elsewhere in this class.
    sparseIntArray.put(R.id.icon, 1);
    sparseIntArray.put(R.id.label, 2);
  }

  /**
   * Forwards the single view to ImageViewBinding; the flag starts at 0.
   */
  public IconLabelBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView) {
    super(bindingComponent, root, imageView);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Resetting the flag is the whole binding pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // Requested after the synchronized block, so the monitor is released first.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for any id; nothing is stored.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
