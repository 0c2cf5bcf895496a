/*
 * Row holder whose binding field the constructor does not set, so the field stays null until a
 * caller assigns it.
 */
package app.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ThemeItemBinding;

public final class ClockViewHolder extends RecyclerView.ViewHolder {

    /** 当前View对应的实体类 */
    public ThemeItemBinding item;

    public ClockViewHolder(View itemView) {
        super(itemView);
    }
}
