/*
 * Concrete binding for a single seekbar row, passing its five views to SeekbarItemBinding. It has
 * no variables or observable fields, so binding is a dirty flag set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings. A static table links five layout view ids to
 * indexes 1 through 5.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class SeekbarItemBindingImpl extends SeekbarItemBinding {
  /**
   * Layout view id to slot index, filled once in the static block and not changed by this class
   * afterwards.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means clean, 1 means a full rebind is pending; always accessed under synchronized (this).
   */
  public long mDirtyFlags;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.seekbar_iv, 1);
    sViewsWithIds.put(R.id.seekbar_title, 2);
    sViewsWithIds.put(R.id.seekbar_value, 3);
    sViewsWithIds.put(R.id.seekbar_reset, 4);
    sViewsWithIds.put(R.id.seek_bar, 5);
  }

  /**
   * The two ImageView and two TextView parameters are told apart only by position, so the order
   * must match the parent constructor.
   */
  public SeekbarItemBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatSeekBar seekBar,
          ImageView seekbarIv, ImageView resetView, TextView seekbarTitle, TextView seekbarValue) {
    super(bindingComponent, root, seekBar, seekbarIv, resetView, seekbarTitle, seekbarValue);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    // The lock is released before the rebind is requested.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Example: after invalidateAll this is true; after executeBindings it is false.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Every id is reported as handled and nothing is stored.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Only the flag is reset; the seek bar and texts are not updated here.
      this.mDirtyFlags = 0;
    }
  }
}
