/*
 * Feeds a paged list where each page shows up to pageSize icon-back options, one per row group.
 * The option list, the selection state and the section view all come from the shared
 * IconBackSectionController. Rows and tiles are sized from the screen width on every bind. A
 * boolean resource chooses between two selection modes: per-tile multi-select, where
 * OptionSelectListener edits selectedOptions, or whole-row selection, where OptionClickListener
 * sets currentOption.
 */
package app.iconback;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IconBackLayoutItemBinding;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.welrovan.oreo.R;
import com.lib.request.Request;

public final class IconBackAdapter extends RecyclerView.Adapter {
    public final IconBackSectionController host;
    public final DisplayMetrics displayMetrics;

    public IconBackAdapter(IconBackSectionController host) {
        this.host = host;
        this.displayMetrics = host.context.getResources().getDisplayMetrics();
    }

    /**
     * Binds the tiles of one option into {@code group}, sizing each tile to width x height.
     * In multi-select mode each tile gets its own click listener; otherwise the group does.
     */
    public final void bindOptionGroup(ViewGroup group, IconBackOption option, int width, int height, int position) {
        // Expects group to have at least as many children as the option has data URLs. Each child
        // is one tile showing one URL, with the option's preview URL passed alongside.
        for (int tileIndex = 0; tileIndex < option.iconMarkBean.data.length; tileIndex++) {
            View tile = group.getChildAt(tileIndex);
            ViewGroup.LayoutParams layoutParams = tile.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;

            Request.Companion companion = Request.Companion;
            Context context = host.context;
            IconMarkBean iconMarkBean = option.iconMarkBean;
            String requestUrl = iconMarkBean.data[tileIndex];
            String previewUrl = iconMarkBean.previewUrl;
            companion.setPreview(context, tile, requestUrl, previewUrl);

            if (host.context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
                tile.setBackgroundResource(R.drawable.icon_back_item_selector);
                // Selection and listener are reset first because recycled views keep the state of
                // the option they showed before.
                tile.setSelected(false);
                tile.setOnClickListener(null);

                // Restore the selection state by matching index and backTitle.
                for (int selectedIndex = 0; selectedIndex < host.selectedOptions.size(); selectedIndex++) {
                    IconBackOption opt = (IconBackOption) host.selectedOptions.get(selectedIndex);
                    // Identity comparison would not work here, because OptionSelectListener stores
                    // a newly built option for each tile. Entries are therefore recognised by tile
                    // index plus title.
                    if (opt.index == tileIndex && TextUtils.equals(opt.backTitle, option.backTitle)) {
                        tile.setSelected(true);
                    }
                }

                tile.setOnClickListener(new OptionSelectListener(this, tile, option, tileIndex));
            }
        }

        // In row mode the whole group is the selectable unit, marked when its option equals
        // currentOption. In multi-select mode the group is cleared, so only the tiles react.
        if (!host.context.getResources().getBoolean(R.bool.icon_back_dec_single_multi_select)) {
            group.setSelected(option.equals(host.currentOption));
            // position is the page index, which OptionClickListener notifies so this page is
            // redrawn.
            group.setOnClickListener(new OptionClickListener(this, option, position));
        } else {
            group.setSelected(false);
            group.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Page count is the ceiling of options over pageSize: 7 options with pageSize 3 give 2 + 1
        // = 3 pages, and an empty list gives 0.
        return host.iconBackOptions.size() / host.pageSize
                + (host.iconBackOptions.size() % host.pageSize > 0 ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A row is four item widths of the padded section width. A 1080 px screen with 40 px total
        // padding gives 1040 / 4 = 260, so rows are 1040 wide and 286 tall, and tiles are 0.73 ×
        // 260 = 189 px square after truncation.
        int itemWidth = (int) (((float) (displayMetrics.widthPixels - (host.sectionView.getPaddingLeft() + host.sectionView.getPaddingRight()))) / ((float) 4));
        int itemHeight = (int) (((float) itemWidth) * 1.1f);
        // Because the page count rounds up only for a non-empty remainder, leftIndex is below the
        // list size for every valid page position.
        int leftIndex = position * host.pageSize;
        IconBackOption leftOption = (IconBackOption) host.iconBackOptions.get(leftIndex);
        IconBackLayoutItemBinding viewBinding = ((IconBackViewHolder) viewHolder).binding;
        viewBinding.firstGroup.getLayoutParams().width = itemWidth * 4;
        viewBinding.firstGroup.getLayoutParams().height = itemHeight;
        viewBinding.secondGroup.getLayoutParams().width = itemWidth * 4;
        viewBinding.secondGroup.getLayoutParams().height = itemHeight;
        viewBinding.thirdGroup.getLayoutParams().width = itemWidth * 4;
        viewBinding.thirdGroup.getLayoutParams().height = itemHeight;
        int iconTileWidth = (int) (((float) itemWidth) * 0.73f);
        int iconTileHeight = iconTileWidth;
        bindOptionGroup(viewBinding.firstGroup, leftOption, iconTileWidth, iconTileHeight, position);
        if (host.iconBackOptions.size() > leftIndex + 1) {
            IconBackOption rightOption = (IconBackOption) host.iconBackOptions.get(leftIndex + 1);
            viewBinding.secondGroup.setVisibility(View.VISIBLE);
            bindOptionGroup(viewBinding.secondGroup, rightOption, iconTileWidth, iconTileHeight, position);
        } else {
            // INVISIBLE keeps the slot's space, so a short last page lays out like a full one.
            // Selection and listener are cleared so a recycled row does not keep the previous
            // option's state.
            viewBinding.secondGroup.setVisibility(View.INVISIBLE);
            viewBinding.secondGroup.setSelected(false);
            viewBinding.secondGroup.setOnClickListener(null);
        }
        // When pageSize is not 3, the third row is removed from the layout entirely rather than
        // kept as a blank slot.
        if (host.pageSize != 3) {
            viewBinding.thirdGroup.setVisibility(View.GONE);
            return;
        }
        if (host.iconBackOptions.size() > leftIndex + 2) {
            IconBackOption iconBackOption2 = (IconBackOption) host.iconBackOptions.get(leftIndex + 2);
            viewBinding.thirdGroup.setVisibility(View.VISIBLE);
            bindOptionGroup(viewBinding.thirdGroup, iconBackOption2, iconTileWidth, iconTileHeight, position);
            return;
        }
        viewBinding.thirdGroup.setVisibility(View.INVISIBLE);
        viewBinding.thirdGroup.setSelected(false);
        viewBinding.thirdGroup.setOnClickListener(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IconBackLayoutItemBinding binding = (IconBackLayoutItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.icon_back_layout_item, viewGroup, false);
        IconBackViewHolder iconBackViewHolder = new IconBackViewHolder(binding.getRoot());
        // The binding is attached after construction, and onBindViewHolder reads its groups from
        // here.
        iconBackViewHolder.binding = binding;
        return iconBackViewHolder;
    }
}
