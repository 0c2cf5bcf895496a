/*
 * A bare view holder whose check box field stays null until the shape adapter binds it.
 */
package app.iconshape;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

/** One shape tile; checkBox is the bound check box, set by the shape adapter. */
public final class ShapeItemHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;

    public ShapeItemHolder(View view) {
        super(view);
    }
}
