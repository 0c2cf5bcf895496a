/*
 * Abstract holder for a settings panel with six seekbar containers, a button and a text label,
 * each fixed in a public final field by the constructor. The static inflate method builds the
 * panel from lib_logo_edit_bottom_container through DataBindingUtil, which chooses the concrete
 * binding class for that layout.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnerel.edit.studio.views.SeekbarContainerView;

import com.welrovan.oreo.R;

public abstract class PositionSettingsBinding extends ViewDataBinding {
  public final Button button;
  public final TextView label;
  public final SeekbarContainerView seekbarFifth;
  public final SeekbarContainerView seekbarFirst;
  public final SeekbarContainerView seekbarFourth;
  public final SeekbarContainerView seekbarSecond;
  public final SeekbarContainerView seekbarSixth;
  public final SeekbarContainerView seekbarThird;

  /**
   * seekbarFirst comes before button and label here, and PositionSettingsBindingImpl passes views
   * in this same order; a change to one needs a change to the other.
   */
  public PositionSettingsBinding(DataBindingComponent _bindingComponent, View _root, SeekbarContainerView seekbarFirst, Button button, TextView label, SeekbarContainerView seekbarSecond, SeekbarContainerView seekbarThird, SeekbarContainerView seekbarFourth, SeekbarContainerView seekbarFifth, SeekbarContainerView seekbarSixth) {
    // The Object cast picks the ViewDataBinding constructor taking any component object; 0 means
    // no observed local fields.
    super((Object) _bindingComponent, _root, 0);
    this.seekbarFirst = seekbarFirst;
    this.button = button;
    this.label = label;
    this.seekbarSecond = seekbarSecond;
    this.seekbarThird = seekbarThird;
    this.seekbarFourth = seekbarFourth;
    this.seekbarFifth = seekbarFifth;
    this.seekbarSixth = seekbarSixth;
  }

  /** Inflates lib_logo_edit_bottom_container and binds it. */
  public static PositionSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false only uses root for layout parameters and
    // leaves adding it to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.lib_logo_edit_bottom_container, root, attachToRoot);
  }
}
