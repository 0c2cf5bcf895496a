/*
 * Holds three seekbar containers and two switches of one layout as final fields. A static inflate
 * inflates lib_glossy_config_bottom_container through DataBindingUtil and returns the binding
 * typed as this base.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public abstract class SwitchSeekbarBindingBase extends ViewDataBinding {

    public final SeekbarContainerView bottomSeekbar;
    public final SeekbarContainerView middleSeekbar;
    public final SwitchMaterial middleSwitch;
    public final SeekbarContainerView topSeekbar;
    public final SwitchMaterial topSwitch;
    public static final int defaultIndex = 0;

    public SwitchSeekbarBindingBase(DataBindingComponent bindingComponent, View bindingView, SeekbarContainerView topSeekbarContainerView,
                                    SwitchMaterial topSwitchMaterial, SeekbarContainerView middleSeekbarContainerView, SwitchMaterial middleSwitchMaterial,
                                    SeekbarContainerView bottomSeekbarContainerView) {
        // Zero observed local fields, chosen through the constructor overload that takes the
        // component as Object.
        super((Object) bindingComponent, bindingView, defaultIndex);

        // Each field takes the argument at the matching position: top container, top switch,
        // middle container, middle switch, bottom container.
        this.topSeekbar = topSeekbarContainerView;
        this.topSwitch = topSwitchMaterial;
        this.middleSeekbar = middleSeekbarContainerView;
        this.middleSwitch = middleSwitchMaterial;
        this.bottomSeekbar = bottomSeekbarContainerView;
    }

    /** Inflates lib_glossy_config_bottom_container and binds it. */
    public static SwitchSeekbarBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the caller must add the
        // returned root view itself; the generic result is cast to this type on return.
        return DataBindingUtil.inflate(inflater, R.layout.lib_glossy_config_bottom_container, root, attachToRoot);
    }
}
