/*
 * Abstract holder pairing an ImageView and a TextView in public final fields set once by the
 * constructor, with no inflate or bind helper.
 */
package app.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconNameBinding extends ViewDataBinding {
  public final ImageView iconView;
  public final TextView nameView;

  public IconNameBinding(DataBindingComponent _bindingComponent, View _root, ImageView iconView, TextView nameView) {
    // The Object cast picks the ViewDataBinding constructor taking any component object; 0
    // observed local fields.
    super((Object) _bindingComponent, _root, 0);
    this.iconView = iconView;
    this.nameView = nameView;
  }
}
