/*
 * One dirty flag records that a rebind is due. invalidateAll sets it under the binding's lock and
 * then calls requestRebind; executeBindings clears it under the same lock; hasPendingBindings
 * reads it there too, so the three never see a half-done change.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/**
 * Binding of dialog_download_progress: the download dialog, its texts, progress bar and two buttons. It has no variables, so a rebind only clears the dirty flags; the mapper finds
 * the views through viewsWithIds (slot 0 is the root).
 */
public final class DialogDownloadProgressBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The eight ids take slots 1 to 8 in layout order; the two buttons, slots 7 and 8, follow
        // their container in slot 6.
        viewsWithIds.put(R.id.download_title, 1);
        viewsWithIds.put(R.id.download_message, 2);
        viewsWithIds.put(R.id.download_percent, 3);
        viewsWithIds.put(R.id.download_progress, 4);
        viewsWithIds.put(R.id.download_size, 5);
        viewsWithIds.put(R.id.download_buttons, 6);
        viewsWithIds.put(R.id.download_button_first, 7);
        viewsWithIds.put(R.id.download_button_second, 8);
    }

    public long dirtyFlags;

    public DialogDownloadProgressBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag goes up before requestRebind, so the rebind it schedules finds work
            // pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
