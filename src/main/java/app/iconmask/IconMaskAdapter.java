/*
 * Fills one page of the icon-mask picker grid with square option cells. IconMaskPagerAdapter
 * creates one instance per page and sets page before attaching it. Each position then maps to
 * options[page * rows * columns + position] in the shared IconMaskSection. Each cell shows the
 * option's drawable and is marked selected when the option is in selectedOptions. It carries the
 * option as its view tag and sends clicks to an ActionClickListener built with this adapter and
 * the option.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.mask.IconMaskOption;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.ActionClickListener;

import databinding.IconMaskItemBinding;

public final class IconMaskAdapter extends RecyclerView.Adapter {
    /**
     * Only widthPixels is read, to size each cell.
     */
    public final DisplayMetrics metrics;
    /**
     * Zero-based page index; both the item count and the option lookup are offset by it, so it
     * must be set before a RecyclerView first queries this adapter.
     */
    public int page = 0;
    public final Context context;
    public final IconMaskSection section;

    public IconMaskAdapter(IconMaskSection iconMaskSection, Context context, DisplayMetrics displayMetrics) {
        this.section = iconMaskSection;
        this.context = context;
        this.metrics = displayMetrics;
    }

    @Override
    public int getItemCount() {
        // A full page holds rows * columns (8) cells and the last page holds the remainder: with 4
        // options page 0 gives min(8, 4 - 0) = 4, with 10 options page 1 gives min(8, 10 - 8) = 2.
        return Math.min(section.rows * section.columns, section.options.size() - section.rows * section.columns * (this.page));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        ThemeEntry carouselActivity2 = (ThemeEntry)viewHolder;
        ViewGroup.LayoutParams layoutParams;
        // Cell side is a quarter of the section view's inner width scaled by 0.73; the subtraction
        // and the division by 4 are integer math before the float multiply, e.g. 1080 px with no
        // padding gives 1080 / 4 = 270, 270 * 0.73 = 197.1, truncated to 197.
        int n2 = (int)((this.metrics.widthPixels - section.sectionView.getPaddingLeft() - section.sectionView.getPaddingRight()) / 4 * 0.73f);
        (layoutParams = carouselActivity2.itemView.getLayoutParams()).width = n2;
        layoutParams.height = n2;
        // n2 is reused here as this page's starting index into options.
        n2 = section.rows * section.columns * (this.page);
        IconMaskOption iconMaskOption = (IconMaskOption)section.options.get(n2 + n);
        ImageView imageView = carouselActivity2.imageView;
        // Selection is set on every bind because a recycled view still holds the state of the
        // option it showed before.
        if (section.selectedOptions.contains(iconMaskOption)) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
        // Image and tint are only touched when the option has a positive drawable id.
        if (iconMaskOption.drawableId > 0) {
            imageView.setImageDrawable(AppCompatResources.getDrawable(this.context, iconMaskOption.drawableId));
            // The fixed colour filter is skipped in size mode and for the "none" option.
            if (!this.context.getResources().getBoolean(R.bool.icon_mask_size_mode) && !"none".equals(iconMaskOption.iconMaskName)) {
                imageView.setColorFilter(-1973791);
            }
        }
        // Position 0 of every page has its background drawable cleared.
        if (n == 0) {
            imageView.setBackgroundDrawable(null);
        }
        // The tag lets click handling recover the option from the view itself.
        imageView.setTag(iconMaskOption);
        imageView.setOnClickListener(new ActionClickListener(4, this, iconMaskOption));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // attachToParent is false because RecyclerView attaches item views itself.
        IconMaskItemBinding icon_mask_layout_item = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.icon_mask_layout_item, viewGroup, false);
        ThemeEntry carouselActivity = new ThemeEntry(icon_mask_layout_item.getRoot());
        // The holder keeps the bound ImageView so binding needs no view lookup.
        carouselActivity.imageView = icon_mask_layout_item.imageView;
        return carouselActivity;
    }
}
