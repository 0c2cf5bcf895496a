/*
 * Holds one usage row's five views. The fields start null, and the adapter fills them with
 * findViewById right after construction.
 */
package app.usage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class UsedTimeViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameText;
    public TextView timeText;
    public TextView indexText;
    public TextView countText;

    public UsedTimeViewHolder(View itemView) {
        super(itemView);
    }
}
