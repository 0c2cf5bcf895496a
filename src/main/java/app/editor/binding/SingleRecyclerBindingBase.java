package app.editor.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SingleRecyclerBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public static final int defaultIndex = 0;

    public SingleRecyclerBindingBase(DataBindingComponent bindingComponent, View bindingView, RecyclerView recyclerView) {
        // defaultIndex is passed as the observed local field count. Zero means no observable
        // fields are tracked.
        super((Object) bindingComponent, bindingView, defaultIndex);

        this.recyclerView = recyclerView;
    }
}
