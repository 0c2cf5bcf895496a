/*
 * Binds RecommendSection's URI list to wallpaper cards in the horizontal row. Each bind sizes the
 * card from the RecyclerView's measured width and the screen aspect ratio, shows the change label
 * only on the last card, sets a thumbnail where one exists and attaches a CardClickListener. The
 * item count is uris.size(), with the trailing null included.
 */
package ui.wallpaper.picker;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import theme.SharedHelper;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final RecommendSection section;

    public WallpaperAdapter(RecommendSection section) {
        this.section = section;
    }

    @Override
    public final int getItemCount() {
        return section.uris.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        CardView card = (CardView) holder.itemView;
        SharedHelper theme = SharedHelper.getInstance();

        RecommendSection section = this.section;
        float ratio = theme.getScreenAspectRatio(section.appContext);
        float rvW = section.recyclerView.getMeasuredWidth();

        Context ctx = section.appContext;
        Resources res = ctx.getResources();
        // Three gaps of the entry padding, matching SpacingDecoration's gap after every card but
        // the last.
        float pad = res.getDimension(R.dimen.wallpaper_picker_entry_drawable_padding) * 3f;
        // Four cards per row, five when there are more than four entries
        int w = (int) (rvW - pad) / 4;

        // Example: a width of 1000 and a padding of 10 give a pad of 30 and w = 970 / 4 = 242 by
        // integer division, or 970 / 5 = 194 with more than four entries; the height is w times
        // the ratio.
        ArrayList uris = section.uris;
        if (uris.size() > 4) {
            float rvW2 = section.recyclerView.getMeasuredWidth();
            res = ctx.getResources();
            pad = res.getDimension(R.dimen.wallpaper_picker_entry_drawable_padding) * 3f;
            w = (int) (rvW2 - pad) / 5;
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, (int) (w * ratio));
        card.setLayoutParams(lp);
        card.setRadius(ctx.getResources().getDimension(R.dimen.wallpaper_picker_entry_card_corner_radius));

        // 0 is VISIBLE and 8 is GONE, so only the last position, the placeholder, shows the change
        // label.
        int visibility = position == uris.size() - 1 ? 0 : 8;
        holder.changeLabel.setVisibility(visibility);

        ImageView preview = holder.previewImage;
        // Holders are reused, so the image is cleared first; otherwise the placeholder, which has
        // no thumbnail, would keep an earlier card's image.
        preview.setImageDrawable(null);

        ArrayList thumbs = section.thumbnails;

        if (position < thumbs.size()) {
            int thumbRes = (Integer) thumbs.get(position);
            preview.setImageResource(thumbRes);
        }

        // A new listener is made on each bind; the click uses the holder's current position.
        holder.itemView.setOnClickListener(new CardClickListener(this, holder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.section.activity).
                inflate(R.layout.wallpaper_internal_card, parent, false);

        CardViewHolder holder = new CardViewHolder(view);
        holder.previewImage = view.findViewById(R.id.wallpaper_preview_image);
        holder.changeLabel = view.findViewById(R.id.change_wallpaper);
        return holder;
    }
}
