/*
 * Binds one URL per row to a plain ImageView created in code and loads it with Glide. Row size
 * comes from two public fields that the adapter applies again on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The preview pictures of a theme on its download screen, side by side, each itemWidth x
 * itemHeight (ThemeDownloadLayoutListener fits them to the list).
 */
public final class DownloadPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<String> urls;
    /**
     * Defaults are wrap for the width and fill for the height; a change affects rows created or
     * bound afterwards.
     */
    public int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public DownloadPreviewAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // Size is applied here as well as in onCreateViewHolder, so recycled views pick up
        // itemWidth and itemHeight changed since they were created.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        image.setLayoutParams(params);
        // Glide ties the load to context and replaces any earlier load into the same recycled
        // view.
        Glide.with(context).load(urls.get(position)).into(image);
    }
}
