/*
 * Abstract holder for one ImageView, kept in a public final field that the constructor sets once.
 */
package app.editor.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBinding extends ViewDataBinding {
  public final ImageView imageView;

  public ImageViewBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView) {
    // The Object cast picks the ViewDataBinding constructor taking any component object; 0
    // observed local fields.
    super((Object) _bindingComponent, _root, 0);
    this.imageView = imageView;
  }
}
