/*
 * Row holder that looks up the tv_iconpack_name TextView once, at construction. It also keeps the
 * owning IconPackAdapter so the row can reach it later.
 */
package app.editor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class IconPackNameHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final IconPackAdapter adapter;

    public IconPackNameHolder(IconPackAdapter owner, View itemView) {
        super(itemView);
        adapter = owner;
        this.nameView = itemView.findViewById(R.id.tv_iconpack_name);
    }

}
