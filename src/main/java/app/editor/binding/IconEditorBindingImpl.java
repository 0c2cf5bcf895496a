/*
 * Concrete binding for the icon editor screen; its sixteen views, including a ViewPager, a
 * TabLayout and the root ConstraintLayout, go straight to IconEditorLayoutBinding. It keeps no
 * variables or observable fields, so the only state is a dirty flag: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it and executeBindings clears it. A static table
 * links sixteen layout view ids to slot indexes 1 through 16.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.oreo.R;

public final class IconEditorBindingImpl extends IconEditorLayoutBinding {
  /**
   * Layout view id to slot index, filled once in the static block and not written by any method of
   * this class afterwards.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means nothing pending, 1 means everything; every access here is inside synchronized (this).
   */
  public long mDirtyFlags;

  static {
    // Unlike the sibling bindings, every put goes through the local, which is the same array as
    // sViewsWithIds.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.toolbar, 1);
    sparseIntArray.put(R.id.custom_icon, 2);
    sparseIntArray.put(R.id.reset, 3);
    sparseIntArray.put(R.id.ok, 4);
    sparseIntArray.put(R.id.options, 5);
    sparseIntArray.put(R.id.preview, 6);
    sparseIntArray.put(R.id.change_icon, 7);
    sparseIntArray.put(R.id.save, 8);
    sparseIntArray.put(R.id.apply, 9);
    sparseIntArray.put(R.id.preview_container, 10);
    sparseIntArray.put(R.id.icon, 11);
    sparseIntArray.put(R.id.minus, 12);
    sparseIntArray.put(R.id.icon_text_size, 13);
    sparseIntArray.put(R.id.add, 14);
    sparseIntArray.put(R.id.tab_layout, 15);
    sparseIntArray.put(R.id.container, 16);
  }

  /**
   * All arguments, including rootLayout, are forwarded in the parent's parameter order; a mismatch
   * would put a view in the wrong field whenever types coincide, such as the several TextViews.
   */
  public IconEditorBindingImpl(DataBindingComponent bindingComponent, View root, ImageView add, TextView apply,
          TextView changeIcon, ViewPager container, LinearLayout customIcon, ImageView icon, TextView iconTextSize,
          ConstraintLayout rootLayout, ImageView minus, TextView ok, LinearLayout options, TextView preview,
          FrameLayout previewContainer, TextView reset, TextView save, TabLayout tabLayout) {
    super(bindingComponent, root, add, apply, changeIcon, container, customIcon, icon, iconTextSize, rootLayout,
            minus, ok, options, preview, previewContainer, reset, save, tabLayout);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // No view property is set; clearing the flag is the entire binding step.
      mDirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // The flag is set under the lock first, so a binding pass triggered by this request already
    // sees it as 1.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Example: after invalidateAll this returns true; once executeBindings sets 0 it returns
      // false.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Any id is reported as set while nothing is stored, as the class has no variable fields.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a change never requests a rebind.
    return false;
  }
}
