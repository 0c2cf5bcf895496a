/*
 * Shows the drawer as a RecyclerView whose items updatePageCountsAndInvalidateData rebuilds from
 * the shared AlphabeticalAppsList. In the vertical styles a four-column GridLayoutManager lays
 * them out, with each letter header spanning a full row. The horizontal style swaps in a
 * PageGridLayoutManager sized to the desktop grid, plus a snap helper that stops on whole pages.
 * The adapter binds String items to header TextViews and AppInfo items to BubbleTextView icons, so
 * mItems must be rebuilt and the adapter notified whenever the list or the sections flag changes.
 */
package com.torrovex.launcher.allapps.horizontal;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.GridPageSnapHelper;
import com.android.customization.model.color.PageGridLayoutManager;
import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.InvariantDeviceProfile;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.allapps.AlphabeticalAppsList;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's grid of app icons; a tap starts the app. The vertical styles scroll down (with a
 * header per first letter in vertical_section), the horizontal one pages sideways.
 */
public class AppsCustomizePagedView extends RecyclerView {
    /**
     * Shared with AllAppsContainerView, and its order decides the order of mItems.
     */
    final AlphabeticalAppsList mApps;
    /** The suggested apps shown above the grid of the horizontal drawer. */
    final ArrayList<AppInfo> mSuggestApps = new ArrayList<>();
    /** What the drawer shows: the apps, each first letter before its apps in vertical_section. */
    private final ArrayList<Object> mItems = new ArrayList<>();
    /**
     * Set by setDrawerStyle and read only when the items are rebuilt.
     */
    private boolean mSections;
    /**
     * Kept so the vertical style can return to the same manager, with its span lookup, after the
     * horizontal one.
     */
    private final GridLayoutManager mGrid;
    private final GridPageSnapHelper mSnapHelper = new GridPageSnapHelper();

    public AppsCustomizePagedView(Context context, AlphabeticalAppsList apps) {
        super(context);
        mApps = apps;
        mGrid = new GridLayoutManager(context, 4);
        mGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header String fills all four columns, so it sits on a row of its own, and an
                // app takes one column. A header followed by 6 apps gives one header row and then
                // app rows of 4 and 2.
                return mItems.get(position) instanceof String ? 4 : 1;
            }
        });
        setLayoutManager(mGrid);
        setAdapter(new AppsAdapter());
    }

    /** Horizontal: pages of the desktop's grid, snapped page by page; else the vertical grid. */
    public void setDrawerStyle(boolean horizontal, boolean sections) {
        mSections = sections;
        // The manager is swapped only when the orientation actually changes, so applying the same
        // style again keeps the current manager.
        if (horizontal != getLayoutManager() instanceof PageGridLayoutManager) {
            InvariantDeviceProfile idp = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
            setLayoutManager(horizontal ? new PageGridLayoutManager(idp.numRows, idp.numColumns,
                    PageGridLayoutManager.HORIZONTAL) : mGrid);
            // Attaching to null detaches the snap helper, so vertical scrolling no longer stops on
            // pages.
            mSnapHelper.attachToRecyclerView(horizontal ? this : null);
        }
        // Always rebuilt, because the sections flag can change even when the orientation does not.
        updatePageCountsAndInvalidateData();
    }

    public void updateSuggestAppInfos(List<AppInfo> apps, boolean refresh) {
        mSuggestApps.clear();
        mSuggestApps.addAll(apps);
        // With refresh false the caller can make several changes and rebuild once.
        if (refresh) {
            updatePageCountsAndInvalidateData();
        }
    }

    public void updatePageCountsAndInvalidateData() {
        mItems.clear();
        // The previous header letter starts as null, so the first app always opens a section.
        String letter = null;
        for (AppInfo app : mApps.getApps()) {
            String title = String.valueOf(app.title);
            // Takes the first character in upper case, or an empty string for an empty title,
            // which then forms its own header. Apple, avocado, Banana give A, Apple, avocado, B,
            // Banana.
            String first = title.substring(0, Math.min(1, title.length())).toUpperCase();
            // A header is added only where the letter changes, so a letter gets a single header
            // only if its apps are consecutive in the sorted list.
            if (mSections && !first.equals(letter)) {
                mItems.add(letter = first);
            }
            mItems.add(app);
        }
        // Notifies for the whole set, since apps and headers may have moved anywhere.
        getAdapter().notifyDataSetChanged();
    }

    final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 is a letter header and 0 an app icon, using the same String test as
            // getSpanSize.
            return mItems.get(position) instanceof String ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                TextView header = new TextView(parent.getContext());
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Converts a 16dp start padding to pixels for the screen density.
                header.setPadding(Utilities.pxFromDp(16, parent.getResources().getDisplayMetrics()), 0, 0, 0);
                return new RecyclerView.ViewHolder(header) {
                };
            }
            BubbleTextView icon = new BubbleTextView(parent.getContext());
            icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utilities.pxFromDp(96, parent.getResources().getDisplayMetrics())));
            // The click relies on the view's tag holding the bound AppInfo and starts its intent
            // through the launcher.
            icon.setOnClickListener(v -> Launcher.getLauncher(v.getContext()).startActivitySafely(v,
                    ((AppInfo) v.getTag()).intent));
            icon.setOnLongClickListener(v -> {
                Launcher launcher = Launcher.getLauncher(v.getContext());
                launcher.addAppToWorkspace((AppInfo) v.getTag());
                launcher.showWorkspace(null, true);
                // Returning true consumes the long press, so the click listener does not also
                // start the app.
                return true;
            });
            return new RecyclerView.ViewHolder(icon) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                // The header colour is read from preferences at every bind, falling back to the
                // resource colour. A changed drawer colour therefore shows on headers as they are
                // bound again.
                Context c = holder.itemView.getContext();
                ((TextView) holder.itemView).setText((String) mItems.get(position));
                ((TextView) holder.itemView).setTextColor(LauncherPrefs.getIntCustomDefault(c,
                        ContextCompat.getColor(c, R.color.allapps_icon_text_color), "ui_drawer_color"));
                // Headers stop here, because the BubbleTextView casts below would fail on a
                // TextView.
                return;
            }
            ((BubbleTextView) holder.itemView).applyFromApplicationInfo((AppInfo) mItems.get(position));
            ((BubbleTextView) holder.itemView).applyIconLayout(true);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
