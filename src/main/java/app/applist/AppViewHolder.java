/*
 * Looks up the row's three views once, when the holder is created, and keeps them in binding so
 * that binds reuse them without searching the view tree.
 */
package app.applist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/** One row of the app chooser (item_chose_app): icon, name and the selection check. */
public class AppViewHolder extends RecyclerView.ViewHolder {
    /** The row's views. */
    public static final class Views {
        public final ImageView icon;
        public final TextView label;
        public final CheckBox checkBox;

        /**
         * findViewById returns null when the layout lacks an id, and that field then stays null.
         */
        Views(View root) {
            icon = root.findViewById(R.id.chose_app_icon);
            label = root.findViewById(R.id.chose_app_label);
            checkBox = root.findViewById(R.id.chose_app_check);
        }
    }

    public final Views binding;

    public AppViewHolder(View itemView) {
        super(itemView);
        binding = new Views(itemView);
    }
}
