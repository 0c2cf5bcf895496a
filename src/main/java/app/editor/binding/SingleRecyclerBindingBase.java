/*
 * Keeps one RecyclerView as a final field, and binds an already inflated view of
 * lib_icon_edit_fragment_container to a binding of this type.
 */
package app.editor.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public abstract class SingleRecyclerBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public static final int defaultIndex = 0;

    public SingleRecyclerBindingBase(DataBindingComponent bindingComponent, View bindingView, RecyclerView recyclerView) {
        // Zero observed local fields, via the Object-typed constructor overload.
        super((Object) bindingComponent, bindingView, defaultIndex);

        this.recyclerView = recyclerView;
    }

    /** Binds a view inflated from lib_icon_edit_fragment_container. */
    public static SingleRecyclerBindingBase bind(View view) {
        // Null is passed as the binding component; the cast throws ClassCastException if the
        // binding found for that layout is not of this type.
        return (SingleRecyclerBindingBase) bind(null, view, R.layout.lib_icon_edit_fragment_container);
    }
}
