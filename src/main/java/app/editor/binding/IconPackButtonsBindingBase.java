/*
 * Stores the two buttons, their ConstraintLayout and the RecyclerView of one layout as final
 * fields, each set once in the constructor.
 */
package app.editor.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class IconPackButtonsBindingBase extends ViewDataBinding {

    public final ConstraintLayout buttonLayout;
    public final Button firstButton;
    public final RecyclerView recyclerView;
    public final Button secondButton;
    public static final int defaultIndex = 0;

    public IconPackButtonsBindingBase(DataBindingComponent bindingComponent, View bindingView, Button button,
                                      ConstraintLayout constraintLayout, Button button2, RecyclerView recyclerView) {
        // Zero observed local fields; the Object cast selects the library constructor that takes
        // the component untyped.
        super((Object) bindingComponent, bindingView, defaultIndex);

        // Assignment follows argument position, so the first Button argument is firstButton and
        // the second is secondButton.
        this.firstButton = button;
        this.buttonLayout = constraintLayout;
        this.secondButton = button2;
        this.recyclerView = recyclerView;
    }
}
