/*
 * Keeps one RecyclerView as a final field for subclasses and callers.
 */
package app.editor.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PromptRecyclerBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public PromptRecyclerBindingBase(DataBindingComponent bindingComponent, View bindingView, RecyclerView recyclerView) {
        // Passes zero directly as the observed field count, with the Object cast choosing the
        // library constructor overload.
        super((Object) bindingComponent, bindingView, 0);

        this.recyclerView = recyclerView;
    }
}
