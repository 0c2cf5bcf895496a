/*
 * Abstract holder for a panel with four seekbar containers, named for angle, scale and the two
 * offsets, and an enable switch, each in a public final field set once by the constructor. The
 * static inflate method builds it from lib_logo_blur_bottom_container through DataBindingUtil.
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

public abstract class SeekbarPanelBinding extends ViewDataBinding {
  public final SeekbarContainerView angle;
  public final SwitchMaterial enableSwitch;
  public final SeekbarContainerView offsetX;
  public final SeekbarContainerView offsetY;
  public final SeekbarContainerView scale;

  /**
   * The Object cast picks the ViewDataBinding constructor taking any component object; 0 means no
   * observed local fields.
   */
  public SeekbarPanelBinding(DataBindingComponent _bindingComponent, View _root, SeekbarContainerView angle, SwitchMaterial enableSwitch, SeekbarContainerView offsetX, SeekbarContainerView offsetY, SeekbarContainerView scale) {
    super((Object) _bindingComponent, _root, 0);
    this.angle = angle;
    this.enableSwitch = enableSwitch;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.scale = scale;
  }

  /** Inflates lib_logo_blur_bottom_container and binds it. */
  public static SeekbarPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false leaves adding it to the caller and only
    // borrows root for layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.lib_logo_blur_bottom_container, root, attachToRoot);
  }
}
