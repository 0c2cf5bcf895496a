/*
 * A ViewHolder that keeps the FavoriteView its row belongs to beside the row's root view, so both
 * are at hand from one holder.
 */
package favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tile's row in the favorites strip; a tap goes to sidebar.ActionClickListener kind 3. */
public final class FavoriteHolder extends RecyclerView.ViewHolder {
    public final FavoriteView favoriteView;

    public FavoriteHolder(View itemView, FavoriteView favoriteView) {
        super(itemView);
        this.favoriteView = favoriteView;
    }
}
