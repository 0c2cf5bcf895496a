/*
 * Abstract holder for a settings panel made of a title label, two switches, four seekbar
 * containers and a linear container, each kept in a public final field that the constructor sets
 * once. The static inflate method builds the panel from the lib_shadow_bottom_container layout
 * through DataBindingUtil, which chooses the concrete binding class for that layout.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;

import com.welrovan.oreo.R;

public abstract class DecorationSettingsBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final SeekbarContainerView seekbarFour;
  public final SeekbarContainerView seekbarOne;
  public final SeekbarContainerView seekbarThree;
  public final SeekbarContainerView seekbarTwo;
  public final SwitchMaterial switchOne;
  public final SwitchMaterial switchTwo;
  public final TextView titleLabel;

  public DecorationSettingsBinding(DataBindingComponent _bindingComponent, View _root, TextView titleLabel, SwitchMaterial switchOne, SeekbarContainerView seekbarOne, SwitchMaterial switchTwo, SeekbarContainerView seekbarTwo, SeekbarContainerView seekbarThree, LinearLayout container, SeekbarContainerView seekbarFour) {
    // The Object cast selects the ViewDataBinding constructor that takes any component object; the
    // 0 says this binding observes no local fields.
    super((Object) _bindingComponent, _root, 0);
    // Fields are assigned in the same order as the parameters after the root, so a subclass must
    // pass its views in exactly that order.
    this.titleLabel = titleLabel;
    this.switchOne = switchOne;
    this.seekbarOne = seekbarOne;
    this.switchTwo = switchTwo;
    this.seekbarTwo = seekbarTwo;
    this.seekbarThree = seekbarThree;
    this.container = container;
    this.seekbarFour = seekbarFour;
  }

  /** Inflates lib_shadow_bottom_container and binds it. */
  public static DecorationSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false root only supplies layout
    // parameters and the caller must add the view itself.
    return DataBindingUtil.inflate(inflater, R.layout.lib_shadow_bottom_container, root, attachToRoot);
  }
}
