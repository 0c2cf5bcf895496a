package app.editor.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GroupSelectBinding extends ViewDataBinding {
  public final Button button;
  public final LinearLayout container;
  public final RadioGroup radioGroup;

  /**
   * The container is passed first, then the button and the radio group. Each has its own type, so
   * a misordered call fails to compile.
   */
  public GroupSelectBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, Button button, RadioGroup radioGroup) {
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
    this.button = button;
    this.radioGroup = radioGroup;
  }
}
