/*
 * Abstract holder for a panel of six seekbar containers, a title label, a value label, a linear
 * container and a spinner, each fixed in a public final field by the constructor. Unlike the
 * panels here that offer inflate, it offers only bind, which wraps a view already inflated from
 * lib_color_edit_bottom_container in its generated binding.
 */
package app.editor.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerel.edit.studio.views.SeekbarContainerView;

import com.welrovan.oreo.R;

public abstract class GradientSettingsBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final SeekbarContainerView seekbarFifth;
  public final SeekbarContainerView seekbarFirst;
  public final SeekbarContainerView seekbarFourth;
  public final SeekbarContainerView seekbarSecond;
  public final SeekbarContainerView seekbarSixth;
  public final SeekbarContainerView seekbarThird;
  public final AppCompatSpinner spinner;
  public final TextView titleLabel;
  public final TextView valueLabel;

  /**
   * The parameter order (seekbarFirst before both labels) is the order GradientSettingsBindingImpl
   * passes its views in, so the two must change together.
   */
  public GradientSettingsBinding(DataBindingComponent _bindingComponent, View _root, SeekbarContainerView seekbarFirst, TextView titleLabel, TextView valueLabel, SeekbarContainerView seekbarSecond, SeekbarContainerView seekbarThird, SeekbarContainerView seekbarFourth, SeekbarContainerView seekbarFifth, SeekbarContainerView seekbarSixth, LinearLayout container, AppCompatSpinner spinner) {
    // The Object cast picks the ViewDataBinding constructor that takes any component object; 0
    // means no local fields are observed.
    super((Object) _bindingComponent, _root, 0);
    this.seekbarFirst = seekbarFirst;
    this.titleLabel = titleLabel;
    this.valueLabel = valueLabel;
    this.seekbarSecond = seekbarSecond;
    this.seekbarThird = seekbarThird;
    this.seekbarFourth = seekbarFourth;
    this.seekbarFifth = seekbarFifth;
    this.seekbarSixth = seekbarSixth;
    this.container = container;
    this.spinner = spinner;
  }

  /** Binds a view inflated from lib_color_edit_bottom_container. */
  public static GradientSettingsBinding bind(View view) {
    // A null component lets data binding use its default component; the cast assumes the view was
    // inflated from this exact layout.
    return (GradientSettingsBinding) bind(null, view, R.layout.lib_color_edit_bottom_container);
  }
}
