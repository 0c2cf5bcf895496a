/*
 * Binds a list of FreeStyleItemBean previews into image tiles for a RecyclerView, two across by
 * the width math. Each tile is sized from the screen width, tinted from a cycling palette and
 * given an ItemClickListener, which downloads the item's resource if needed and then reports the
 * selection. The adapter stores the RecyclerView it is attached to, and both binding and clicks
 * read their context from that stored view, so attachment has to happen first.
 */
package app.widget;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.util.ArrayList;

public final class FreeStyleAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    /**
     * Optional; when null, clicks open FreeStyleSettingActivity instead of notifying a listener.
     */
    public ItemSelectListener listener;
    public final int padding;
    public RecyclerView recyclerView;
    /**
     * Passed unchanged to FreeStyleSettingActivity.start on click; this class never changes it.
     */
    public int selectedIndex = -1;
    public int sizeDp = 58;

    public final int[] tintColors = {-9859, -3473485, -1331, -17734, -5383962, -793173, -5383962};
    public final ArrayList items;
    public final int styleType;

    public FreeStyleAdapter(ArrayList arrayList, int padding, int i) {
        this.padding = padding;
        this.items = arrayList;
        this.styleType = i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        ImageViewHolder imageViewHolder2 = imageViewHolder;
        int i2 = imageViewHolder2.image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // Halves the screen width left after three paddings; e.g. 1080 px with padding 30 gives
        // (1080 - 90) / 2 = 495 px per side.
        int i3 = (i2 - (this.padding * 3)) / 2;
        layoutParams.width = i3;
        layoutParams.height = i3;
        int i4 = this.styleType;
        // only style types 1 to 3 are valid
        if (i4 != 1 && i4 != 2 && i4 != 3) {
            throw new NullPointerException();
        }
        // Style 1 maps to case 4 and keeps the square; style 2 maps to 3 and style 3 to 2, and
        // both halve the height, e.g. 495 x 247.
        switch (i4 != 1 ? i4 != 2 ? (char) 2 : (char) 3 : (char) 4) {
            case 2:
            case 3:
                layoutParams.height = i3 / 2;
                break;
        }
        View view = imageViewHolder2.image;
        view.setLayoutParams(layoutParams);
        ArrayList arrayList = this.items;
        // A position past the list still gets its size, tint and click handler, but no preview is
        // requested.
        if (i < arrayList.size()) {
            Request.Companion.setPreview(this.recyclerView.getContext(), imageViewHolder2.image, ((FreeStyleItemBean) arrayList.get(i)).getPreview_name(), ((FreeStyleItemBean) arrayList.get(i)).getPreview_url());
        }
        // Tints cycle through the seven entries by position, so items 0 and 7 share a tint.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(this.tintColors[i % this.tintColors.length]));
        // A new listener per bind captures this position; the click handler checks it against the
        // list size again before use.
        view.setOnClickListener(new ItemClickListener(this, i));
    }

    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_view, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        imageViewHolder.image = (ImageView) view.findViewById(R.id.item_view_show_img);
        return imageViewHolder;
    }
}
