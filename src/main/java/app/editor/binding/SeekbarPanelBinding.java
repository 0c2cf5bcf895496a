package app.editor.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;

public abstract class SeekbarPanelBinding extends ViewDataBinding {
  public final SeekbarContainerView angle;
  public final SwitchMaterial enableSwitch;
  public final SeekbarContainerView offsetX;
  public final SeekbarContainerView offsetY;
  public final SeekbarContainerView scale;

  /**
   * Views must be passed in parameter order. Four of them are SeekbarContainerView, so swapping
   * two still compiles and silently mislabels the sliders.
   */
  public SeekbarPanelBinding(DataBindingComponent _bindingComponent, View _root, SeekbarContainerView angle, SwitchMaterial enableSwitch, SeekbarContainerView offsetX, SeekbarContainerView offsetY, SeekbarContainerView scale) {
    super((Object) _bindingComponent, _root, 0);
    this.angle = angle;
    this.enableSwitch = enableSwitch;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.scale = scale;
  }
}
