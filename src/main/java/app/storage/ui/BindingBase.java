/*
 * Keeps the seven views of the storage and memory rows as final fields, set once from the
 * constructor arguments, so code can reach them without looking them up. The rest of the binding
 * work is ViewDataBinding's.
 */
package app.storage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of storage_memory: the storage and memory rows of the cleaner panel. StorageMemoryBinding
 * is its generated implementation.
 */
public abstract class BindingBase extends ViewDataBinding {
    /**
     * Icon and two text lines of the memory row; the storage row below has the same three plus
     * storageTv.
     */
    public final ImageView memoryIv;
    public final TextView memoryMessage;
    public final TextView memoryMessage2;
    public final ImageView storageIv;
    public final TextView storageMessage;
    public final TextView storageMessage2;
    public final TextView storageTv;

    public BindingBase(DataBindingComponent bindingComponent, View root, ImageView memoryIv,
            TextView memoryMessage, TextView memoryMessage2, ImageView storageIv,
            TextView storageMessage, TextView storageMessage2, TextView storageTv) {
        // No observable fields, so the local field count is 0.
        super((Object) bindingComponent, root, 0);
        this.memoryIv = memoryIv;
        this.memoryMessage = memoryMessage;
        this.memoryMessage2 = memoryMessage2;
        this.storageIv = storageIv;
        this.storageMessage = storageMessage;
        this.storageMessage2 = storageMessage2;
        this.storageTv = storageTv;
    }
}
