package com.torrovex.launcher.allapps.horizontal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.allapps.AlphabeticalAppsList;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's grid of app icons; a tap starts the app.
 */
public class AppsCustomizePagedView extends RecyclerView {
    final AlphabeticalAppsList mApps;
    /** The suggested apps shown above the grid of the horizontal drawer. */
    final ArrayList<AppInfo> mSuggestApps = new ArrayList<>();

    public AppsCustomizePagedView(Context context, AlphabeticalAppsList apps) {
        super(context);
        mApps = apps;
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new AppsAdapter());
    }

    public void updateSuggestAppInfos(List<AppInfo> apps, boolean refresh) {
        mSuggestApps.clear();
        mSuggestApps.addAll(apps);
        if (refresh) {
            updatePageCountsAndInvalidateData();
        }
    }

    public void updatePageCountsAndInvalidateData() {
        getAdapter().notifyDataSetChanged();
    }

    final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BubbleTextView icon = new BubbleTextView(parent.getContext());
            icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utilities.pxFromDp(96, parent.getResources().getDisplayMetrics())));
            icon.setOnClickListener(v -> Launcher.getLauncher(v.getContext()).startActivitySafely(v,
                    ((AppInfo) v.getTag()).intent));
            icon.setOnLongClickListener(v -> {
                Launcher launcher = Launcher.getLauncher(v.getContext());
                launcher.addAppToWorkspace((AppInfo) v.getTag());
                launcher.showWorkspace(null, true);
                return true;
            });
            return new RecyclerView.ViewHolder(icon) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BubbleTextView) holder.itemView).applyFromApplicationInfo(mApps.getApps().get(position));
            ((BubbleTextView) holder.itemView).applyIconLayout(true);
        }

        @Override
        public int getItemCount() {
            return mApps.getApps().size();
        }
    }
}
