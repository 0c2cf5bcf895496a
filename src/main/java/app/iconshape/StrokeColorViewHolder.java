/*
 * Holds one stroke color cell's view and its data binding, which StrokeColorAdapter assigns right
 * after construction.
 */
package app.iconshape;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.databinding.StrokeItemBinding;

public final class StrokeColorViewHolder extends RecyclerView.ViewHolder {
    public StrokeItemBinding binding;
    public StrokeColorViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
