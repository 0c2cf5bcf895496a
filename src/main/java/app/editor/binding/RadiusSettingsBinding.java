/*
 * Abstract holder for a settings panel with three seekbar containers and an enable switch, each in
 * a public final field set once by the constructor. The static inflate method builds it from
 * lib_long_shadow_bottom_container through DataBindingUtil.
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

public abstract class RadiusSettingsBinding extends ViewDataBinding {
  public final SeekbarContainerView seekbarFirst;
  public final SwitchMaterial enableSwitch;
  public final SeekbarContainerView seekbarSecond;
  public final SeekbarContainerView seekbarThird;

  /**
   * The switch sits second in the parameter list, between the first and second seekbars, which is
   * the order RadiusSettingsBindingImpl passes views in.
   */
  public RadiusSettingsBinding(DataBindingComponent _bindingComponent, View _root, SeekbarContainerView seekbarFirst, SwitchMaterial enableSwitch, SeekbarContainerView seekbarSecond, SeekbarContainerView seekbarThird) {
    // The Object cast picks the ViewDataBinding constructor taking any component object; 0
    // observed local fields.
    super((Object) _bindingComponent, _root, 0);
    this.seekbarFirst = seekbarFirst;
    this.enableSwitch = enableSwitch;
    this.seekbarSecond = seekbarSecond;
    this.seekbarThird = seekbarThird;
  }

  /** Inflates lib_long_shadow_bottom_container and binds it. */
  public static RadiusSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the caller must add the returned root view to a parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.lib_long_shadow_bottom_container, root, attachToRoot);
  }
}
