/*
 * Holds the title, the switch and two seekbar containers of one layout as final public fields, and
 * offers a static inflate entry point that returns the binding typed as this base.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;

import com.welrovan.oreo.R;

public abstract class ColorThicknessBindingBase extends ViewDataBinding {

    public final SwitchMaterial enableSwitch;
    public final SeekbarContainerView firstSeekbar;
    public final SeekbarContainerView secondSeekbar;
    public final TextView titleText;
    public static final int defaultIndex = 0;

    public ColorThicknessBindingBase(DataBindingComponent bindingComponent, View bindingView, TextView textView, SwitchMaterial switchMaterial,
                                     SeekbarContainerView topSeekbarContainerView, SeekbarContainerView bottomSeekbarContainerView) {
        // The Object cast picks the ViewDataBinding constructor that takes an untyped component;
        // defaultIndex, which is zero, is passed as the count of observed local fields, so none
        // are tracked.
        super((Object) bindingComponent, bindingView, defaultIndex);

        this.titleText = textView;
        this.enableSwitch = switchMaterial;
        this.firstSeekbar = topSeekbarContainerView;
        this.secondSeekbar = bottomSeekbarContainerView;
    }

    /** Inflates lib_stroke_bottom_container and binds it. */
    public static ColorThicknessBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters, and root may be null.
        return DataBindingUtil.inflate(inflater, R.layout.lib_stroke_bottom_container, root, attachToRoot);
    }
}
