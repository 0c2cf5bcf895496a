/*
 * Concrete binding for a decoration editing layout; every view reaches it through the parent
 * constructor, and it holds no variables or observable fields. Its whole binding cycle is one
 * dirty flag: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. A
 * static table links twenty-one layout view ids to slot indexes 1 through 21.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class DecorationBindingImpl extends DecorationLayoutBinding {
  /**
   * Layout view id to slot index, filled once in the static block below. Each id gets its own
   * index, and no method of this class changes the table afterwards.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * 0 means nothing waits to be bound and 1 means everything does; each read and write in this
   * class holds this object's monitor.
   */
  public long mDirtyFlags;

  static {
    // The local and the static field refer to the same array, so the later puts through
    // sViewsWithIds fill the table built here.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.decoration_top, 1);
    sViewsWithIds.put(R.id.random_decoration, 2);
    sViewsWithIds.put(R.id.decoration_rv, 3);
    sViewsWithIds.put(R.id.top_container, 4);
    sViewsWithIds.put(R.id.overwrite_background, 5);
    sViewsWithIds.put(R.id.overwrite_logo, 6);
    sViewsWithIds.put(R.id.enable_switch, 7);
    sViewsWithIds.put(R.id.color_container, 8);
    sViewsWithIds.put(R.id.color_filter, 9);
    sViewsWithIds.put(R.id.color, 10);
    sViewsWithIds.put(R.id.rv_parent, 11);
    sViewsWithIds.put(R.id.rv_tv, 12);
    sViewsWithIds.put(R.id.select_dec, 13);
    sViewsWithIds.put(R.id.rv, 14);
    sViewsWithIds.put(R.id.relation, 15);
    sViewsWithIds.put(R.id.adapter_place, 16);
    sViewsWithIds.put(R.id.angle, 17);
    sViewsWithIds.put(R.id.scale, 18);
    sViewsWithIds.put(R.id.opacity, 19);
    sViewsWithIds.put(R.id.offset_x, 20);
    sViewsWithIds.put(R.id.offset_y, 21);
  }

  /**
   * Passes every view straight to the parent; mDirtyFlags keeps its default 0, so
   * hasPendingBindings reports false until invalidateAll runs.
   */
  public DecorationBindingImpl(DataBindingComponent bindingComponent, View root, SwitchCompat adapterPlace,
          SeekbarContainerView angle, TextView color, CheckBox colorFilter, RecyclerView decorationRv,
          SeekbarContainerView offsetX, SeekbarContainerView offsetY, SeekbarContainerView opacity,
          SwitchMaterial overwriteBackground, SwitchMaterial overwriteLogo, SwitchMaterial randomDecoration,
          RecyclerView rv, SeekbarContainerView scale, AppCompatButton selectDec) {
    super(bindingComponent, root, adapterPlace, angle, color, colorFilter, decorationRv, offsetX, offsetY, opacity,
            overwriteBackground, overwriteLogo, randomDecoration, rv, scale, selectDec);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Only the flag write is guarded; requestRebind is called after the monitor is released.
      this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Example: after invalidateAll the flag is 1 and this returns true; after executeBindings
      // sets it to 0 it returns false.
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing, since the class has no variable fields to fill.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is tracked, so a change callback never asks for a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Clearing the flag is the whole binding step; no view property is written, so views keep what
    // the layout or caller set.
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }
}
