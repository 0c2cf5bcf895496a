/*
 * Data-binding class over a layout of storage and memory views that has no bound variables. It
 * only tracks a dirty flag, so rebinding updates no views.
 */
package app.storage.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.welrovan.oreo.R;

public final class StorageMemoryBinding extends BindingBase {
  /**
   * Maps layout view ids to fixed indices, filled once in the static block.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  /**
   * Dirty bits: 1 after invalidateAll and 0 after executeBindings. They are read and written only
   * under this object's lock.
   */
  public long dirtyFlags;

  static {
    VIEW_IDS.put(R.id.storage_tv, 1);
    VIEW_IDS.put(R.id.storage_iv, 2);
    VIEW_IDS.put(R.id.storage_message, 3);
    VIEW_IDS.put(R.id.storage_message_2, 4);
    VIEW_IDS.put(R.id.memory_tv, 5);
    VIEW_IDS.put(R.id.memory_iv, 6);
    VIEW_IDS.put(R.id.memory_message, 7);
    VIEW_IDS.put(R.id.memory_message_2, 8);
    VIEW_IDS.put(R.id.side_clean, 9);
  }

  public StorageMemoryBinding(DataBindingComponent bindingComponent, View root,
      ImageView memoryIv, TextView memoryMessage, TextView memoryMessage2,
      ImageView storageIv, TextView storageMessage, TextView storageMessage2,
      TextView storageTv) {
    super(bindingComponent, root, memoryIv, memoryMessage, memoryMessage2, storageIv,
        storageMessage, storageMessage2, storageTv);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1l;
    }
    // requestRebind is called outside the lock, after the flag has been set.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as set, although none is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return false;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
