/*
 * Abstract holder for one seekbar row: the seek bar, an icon, a reset icon, a title and a value
 * text, each in a public final field set once by the constructor, with no inflate or bind helper.
 */
package app.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekbarItemBinding extends ViewDataBinding {
  public final ImageView resetView;
  public final AppCompatSeekBar seekBar;
  public final ImageView seekbarIv;
  public final TextView seekbarTitle;
  public final TextView seekbarValue;

  /**
   * The Object cast picks the ViewDataBinding constructor taking any component object; 0 means no
   * observed local fields.
   */
  public SeekbarItemBinding(DataBindingComponent _bindingComponent, View _root, AppCompatSeekBar seekBar, ImageView seekbarIv, ImageView resetView, TextView seekbarTitle, TextView seekbarValue) {
    super((Object) _bindingComponent, _root, 0);
    this.seekBar = seekBar;
    this.seekbarIv = seekbarIv;
    this.resetView = resetView;
    this.seekbarTitle = seekbarTitle;
    this.seekbarValue = seekbarValue;
  }
}
