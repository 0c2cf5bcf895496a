/*
 * Fills the dock preview grid with one cell per dock icon, using the adapter position as the key
 * into both maps. Cells flagged in the folder map show their drawable as the background of a
 * folder view with no top margin. Other cells show it above the item text. The folder map starts
 * empty and is replaced through setFolders.
 */
package com.torrovex.launcher.setting.dock;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.torrovex.launcher.Utilities;

import java.util.HashMap;
import java.util.Map;

public final class DockPreviewAdapter extends RecyclerView.Adapter {

    /**
     * Maps a position to its folder flag; a position missing from the map is treated as a plain
     * icon.
     */
    private Map<Integer, Boolean> mDockFolders = new HashMap<>();
    private final DockBgSettingActivity mContext;
    /**
     * Icons keyed by adapter position 0..size-1; a missing key binds a null drawable.
     */
    private final Map<Integer, Drawable> mIcons;

    public DockPreviewAdapter(DockBgSettingActivity context, Map icons) {
        super();
        this.mContext = context;
        this.mIcons = icons;
    }

    public static Map getIcons(DockPreviewAdapter adapter) {
        return adapter.mIcons;
    }

    @Override
    public final int getItemCount() {
        return this.mIcons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder inputViewHolder, int position) {
        DockPreviewHolder viewHolder = ((DockPreviewHolder) inputViewHolder);
        // Calling containsKey first avoids unboxing a null Boolean returned by get, which would
        // throw.
        boolean isTinyIcon = mDockFolders.containsKey(position) && mDockFolders.get(position);
        Map<Integer, Drawable> icons = mIcons;
        if (isTinyIcon) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) DockPreviewHolder.getContainer(viewHolder).getLayoutParams();
            params.topMargin = Utilities.pxFromDp(0, mContext.getResources().getDisplayMetrics());
            DockPreviewHolder.getContainer(viewHolder).setLayoutParams(params);
            DockPreviewHolder.getFolderView(viewHolder).setBackgroundDrawable(icons.get(position));
        } else {
            // setCompoundDrawables draws with the drawable's current bounds, so the icon appears
            // at whatever size its bounds already hold.
            DockPreviewHolder.getIconText(viewHolder).setCompoundDrawables(null, icons.get(position), null, null);
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.mContext);
        int layout = R.layout.dock_preview_item;
        View view = from.inflate(layout, parent, false);
        DockPreviewHolder holder = new DockPreviewHolder(this, view);
        return holder;
    }


    /**
     * Replaces the folder map rather than merging into it; the map must not be null, since
     * onBindViewHolder calls containsKey on it.
     */
    public final void setFolders(Map<Integer, Boolean> dockFolders) {
        this.mDockFolders = dockFolders;
    }
}
