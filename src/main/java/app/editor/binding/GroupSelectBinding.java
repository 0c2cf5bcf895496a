/*
 * Abstract holder for a selection panel with a linear container, a button and a radio group, each
 * kept in a public final field set once by the constructor. The static inflate method builds it
 * from lib_color_select_fragment_layout through DataBindingUtil.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

public abstract class GroupSelectBinding extends ViewDataBinding {
  public final Button button;
  public final LinearLayout container;
  public final RadioGroup radioGroup;

  public GroupSelectBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, Button button, RadioGroup radioGroup) {
    // The Object cast picks the ViewDataBinding constructor taking any component object; 0 means
    // no observed local fields.
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
    this.button = button;
    this.radioGroup = radioGroup;
  }

  /** Inflates lib_color_select_fragment_layout and binds it. */
  public static GroupSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false leaves adding it to the caller and
    // only borrows root for layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.lib_color_select_fragment_layout, root, attachToRoot);
  }
}
