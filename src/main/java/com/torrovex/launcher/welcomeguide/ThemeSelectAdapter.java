/*
 * Binds the fragment's theme list into a horizontal RecyclerView of equally sized cards and
 * handles taps that change the selection. The constructor attaches the adapter, a horizontal
 * LinearLayoutManager and a pre-draw listener to the list. Binding sizes each card from itemWidth
 * and itemHeight and marks the card at fragment.selected. A tap moves the selected state, saves
 * the theme package and dock shape, and may start a background task that applies the theme.
 */
package com.torrovex.launcher.welcomeguide;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.torrovex.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.torrovex.launcher.setting.LauncherPrefs;

import app.util3.AsyncRunner;

final class ThemeSelectAdapter extends RecyclerView.Adapter {
    final ThemeSelectFragment fragment;
    /**
     * Card size and side gap start at 0; binding copies whatever values they hold at that moment
     * into the item's layout params.
     */
    int itemWidth = 0;
    int itemHeight = 0;
    int leftGap = 0;
    /**
     * Height of the checkbox row in pixels, 40 dp scaled by the system display density; with
     * density 2.75 it is 110 px.
     */
    final int checkboxHeight = (int) (40 * Resources.getSystem().getDisplayMetrics().density);

    public ThemeSelectAdapter(ThemeSelectFragment fragment, RecyclerView selectRv) {
        this.fragment = fragment;
        selectRv.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        selectRv.setAdapter(this);
        selectRv.getViewTreeObserver().addOnPreDrawListener(new ThemeSelectPreDrawListener(this, selectRv));
    }

    @Override
    public int getItemCount() {
        return ThemeSelectFragment.getThemeInfoList(fragment).size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ThemeSelectHolder themeHolder = (ThemeSelectHolder) holder;
        final View rootView = themeHolder.itemView;
        final var rootParam = rootView.getLayoutParams();
        if (rootParam != null) {
            rootParam.width = itemWidth;
            rootParam.height = itemHeight;
        }
        final ThemeSelectFragment fragment = this.fragment;
        final ThemeInfo info = (ThemeInfo) ThemeSelectFragment.getThemeInfoList(fragment).get(position);
        // Looked up by name in "com.welrovan.oreo". getIdentifier returns 0 when there is no such
        // drawable, and then no image is set.
        final int iconId = fragment.getResources().getIdentifier(info.iconId, "drawable", "com.welrovan.oreo");
        final var binding = themeHolder.itemBinding;
        if (iconId > 0)
            binding.themeIv.setImageResource(iconId);

        binding.themeCheckTv.setText(info.titleId);
        final View flContainer = binding.themeSelectBg;
        final var containParam = flContainer.getLayoutParams();
        if (containParam != null) {
            containParam.width = itemWidth;
            // The image area gets the card height minus the checkbox row, e.g. 600 - 110 = 490 px,
            // which leaves room for the row below it.
            containParam.height = itemHeight - checkboxHeight;
        }

        // Every bind recomputes all four selected states from fragment.selected, so a recycled
        // view never keeps a previous item's highlight.
        flContainer.setSelected(position == fragment.selected);
        binding.themeIv.setSelected(position == fragment.selected);
        binding.themeCheckIv.setChecked(position == fragment.selected);
        binding.themeCheckTv.setSelected(position == fragment.selected);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the card that is already selected does nothing, so nothing is stored or
                // applied again.
                if (themeHolder.getAbsoluteAdapterPosition() == fragment.selected) return;

                // The previously selected card is cleared directly when its view is on screen.
                // Otherwise notifyItemChanged makes it rebind later, and by then fragment.selected
                // already holds the new position, so it draws unselected.
                final ThemeSelectHolder lastHolder = (ThemeSelectHolder) fragment.binding.selectRv.findViewHolderForAdapterPosition(fragment.selected);
                if (lastHolder != null) {
                    final ThemeSelectItemLayoutBinding lastBinding = lastHolder.itemBinding;
                    lastBinding.themeSelectBg.setSelected(false);
                    lastBinding.themeIv.setSelected(false);
                    lastBinding.themeCheckIv.setChecked(false);
                    lastBinding.themeCheckTv.setSelected(false);
                } else {
                    notifyItemChanged(fragment.selected);
                }
                themeHolder.itemBinding.themeIv.setSelected(true);
                themeHolder.itemBinding.themeSelectBg.setSelected(true);
                themeHolder.itemBinding.themeCheckIv.setChecked(true);
                themeHolder.itemBinding.themeCheckTv.setSelected(true);
                // Uses the holder's current adapter position rather than the position captured
                // when the card was bound.
                fragment.selected = themeHolder.getAbsoluteAdapterPosition();
                ThemeLikeStore.setThemePackageName(fragment.getActivity(), info.themePkg);
                // Positions 0 and 1 map to a dock shape; other themes use -1.
                if (fragment.selected == 1 || fragment.selected == 0) {
                    LauncherPrefs.setDockShape(fragment.getContext(), fragment.selected);
                } else {
                    LauncherPrefs.setDockShape(fragment.getContext(), -1);
                }
                // A theme with this package is saved as the choice, but no apply task is started
                // for it.
                if (!info.themePkg.equals("com.oro.launcher.o.s8")) {
                    AsyncRunner.execute(new ThemeApplyTask(this, info));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets its binding right after construction; onBindViewHolder and the click
        // handler read itemBinding and depend on it being set here.
        final ThemeSelectItemLayoutBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), R.layout.theme_select_item_layout, parent, false);
        final var holder = new ThemeSelectHolder(itemBinding.getRoot());
        holder.itemBinding = itemBinding;
        return holder;
    }
}
