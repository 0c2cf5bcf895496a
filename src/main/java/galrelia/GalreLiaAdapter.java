/*
 * Feeds a ViewPager2 in which each page shows two rows of decoration icons, reading options and
 * selections from the GalreLiaSection it is built with. onBindViewHolder sizes both rows from the
 * screen width, and bindOptionIcons then loads each icon preview and attaches click handling. A
 * resource flag picks the mode: when it is true, single icons toggle through IconClickListener;
 * when it is false, whole rows are chosen through OptionClickListener. Both listeners edit the
 * section's shared selection state.
 */
package galrelia;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.welrovan.oreo.R;
import com.lib.request.Request;

import databinding.IconDecLayoutItemBinding;

import java.util.ArrayList;

public final class GalreLiaAdapter extends RecyclerView.Adapter {
    public final GalreLiaSection section;
    public final DisplayMetrics metrics;

    public GalreLiaAdapter(GalreLiaSection section2) {
        this.section = section2;
        // Display metrics are read once here, so tile sizes use the screen width at the time the
        // adapter was built.
        this.metrics = section2.context.getResources().getDisplayMetrics();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        IconDecLayoutItemBinding binding = (IconDecLayoutItemBinding) DataBindingUtil.inflate(inflater, R.layout.icon_dec_layout_item, viewGroup, false);
        GalreLiaViewHolder holder = new GalreLiaViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalreLiaViewHolder holder = (GalreLiaViewHolder) viewHolder;
        // Each tile is a quarter of the section's inner width. For example, 1080 px with 24 px
        // padding on each side gives 1032 / 4 = 258 px tiles, 283 px rows (258 × 1.1, truncated)
        // and 188 px icons (258 × 0.73).
        int widthPixels = (metrics.widthPixels - section.sectionView.getPaddingLeft()) - section.sectionView.getPaddingRight();
        int tileSize = widthPixels / 4;
        int tileHeight = (int) (tileSize * 1.1F);
        ArrayList options = section.options;
        // Page n shows options 2n and 2n + 1, so the first row always has an option while the
        // second may not.
        IconDecOption option = (IconDecOption) options.get(position * 2);
        IconDecLayoutItemBinding binding = holder.binding;
        ViewGroup.LayoutParams firstParams = binding.firstRow.getLayoutParams();
        firstParams.width = tileSize * 4;
        firstParams.height = tileHeight;
        ViewGroup.LayoutParams secondParams = binding.secondRow.getLayoutParams();
        secondParams.width = tileSize * 4;
        secondParams.height = tileHeight;
        int iconSize = (int) (tileSize * 0.73F);
        bindOptionIcons(binding.firstRow, option, iconSize, iconSize, position);
        if (options.size() > (position * 2) + 1) {
            IconDecOption secondOption = (IconDecOption) options.get((position * 2) + 1);
            binding.secondRow.setVisibility(View.VISIBLE);
            bindOptionIcons(binding.secondRow, secondOption, iconSize, iconSize, position);
            return;
        }
        // With an odd option count, the last page hides its second row and clears that row's
        // selected state and listener, because a recycled holder may still carry them.
        binding.secondRow.setVisibility(View.INVISIBLE);
        binding.secondRow.setSelected(false);
        binding.secondRow.setOnClickListener(null);
    }

    @Override
    public final int getItemCount() {
        // Each page holds two options, one per row.
        return (section.options.size() / 2) + section.options.size() % 2;
    }

    /**
     * Each data entry of the option maps to the row's child at the same index, so the row needs at
     * least as many children as there are entries.
     */
    public final void bindOptionIcons(ViewGroup viewGroup, IconDecOption galreLiaOption, int width, int height, int position) {
        int index = 0;
        while (index < galreLiaOption.iconMarkBean.data.length) {
            View view = viewGroup.getChildAt(index);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            Request.Companion.setPreview(section.context, view, galreLiaOption.iconMarkBean.data[index], galreLiaOption.iconMarkBean.previewUrl);
            if (section.context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
                view.setBackgroundResource(R.drawable.icon_dec_item_bg);
                view.setSelected(false);
                // The listener is cleared and the selection recomputed on every bind, because
                // holders are recycled across pages.
                view.setOnClickListener(null);
                for (int idx = 0; idx < section.selectedList.size(); idx++) {
                    IconDecOption selectedIcon = (IconDecOption) section.selectedList.get(idx);
                    // An icon counts as selected when some entry in selectedList has this slot
                    // index and the same decTitle.
                    if (selectedIcon.index == index && TextUtils.equals(selectedIcon.decTitle, galreLiaOption.decTitle)) {
                        view.setSelected(true);
                    }
                }
                view.setOnClickListener(new IconClickListener(this, view, galreLiaOption, index));
            }

            index++;
        }
        if (!section.context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
            // In whole-row mode, a row is selected only when its option equals
            // section.selectedOption.
            viewGroup.setSelected(galreLiaOption.equals(this.section.selectedOption));
            viewGroup.setOnClickListener(new OptionClickListener(this, galreLiaOption, position));
        }
    }
}
