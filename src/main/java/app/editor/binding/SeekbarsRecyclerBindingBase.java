/*
 * Holds four seekbar containers and a RecyclerView of one layout as final fields. A static inflate
 * inflates lib_shape_edit_bottom_container through DataBindingUtil and returns the result typed as
 * this base.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public abstract class SeekbarsRecyclerBindingBase extends ViewDataBinding {

    public final SeekbarContainerView firstSeekbar;
    public final SeekbarContainerView fourthSeekbar;
    public final RecyclerView shapeRecycler;
    public final SeekbarContainerView secondSeekbar;
    public final SeekbarContainerView thirdSeekbar;
    public static final int defaultIndex = 0;

    public SeekbarsRecyclerBindingBase(DataBindingComponent bindingComponent, View bindingView, SeekbarContainerView firstSeekbarContainerView,
                                       SeekbarContainerView secondSeekbarContainerView, SeekbarContainerView thirdSeekbarContainerView, SeekbarContainerView fourthSeekbarContainerView,
                                       RecyclerView recyclerView) {
        // The Object cast selects the library constructor; zero means no observed local fields.
        super((Object) bindingComponent, bindingView, defaultIndex);

        // Fields follow argument position: the first through fourth containers become firstSeekbar
        // to fourthSeekbar, and the RecyclerView becomes shapeRecycler.
        this.firstSeekbar = firstSeekbarContainerView;
        this.secondSeekbar = secondSeekbarContainerView;
        this.thirdSeekbar = thirdSeekbarContainerView;
        this.fourthSeekbar = fourthSeekbarContainerView;
        this.shapeRecycler = recyclerView;
    }

    /** Inflates lib_shape_edit_bottom_container and binds it. */
    public static SeekbarsRecyclerBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree to root, while false only uses root for layout
        // parameters; the cast to this type is implied by the generic return.
        return DataBindingUtil.inflate(inflater, R.layout.lib_shape_edit_bottom_container, root, attachToRoot);
    }
}
