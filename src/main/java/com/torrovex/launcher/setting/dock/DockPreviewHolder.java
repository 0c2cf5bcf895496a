/*
 * Caches the three views of one dock preview item, found once when the holder is built, along with
 * the adapter that made it, so binding code doesn't repeat findViewById for every bind.
 */
package com.torrovex.launcher.setting.dock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

/**
 * One dock icon of the preview row: an app icon above an empty label, or a folder's icon.
 */
public final class DockPreviewHolder extends RecyclerView.ViewHolder {
    final RecyclerView.Adapter<?> adapter;
    final View container;
    final View folderView;
    final TextView iconText;

    public DockPreviewHolder(RecyclerView.Adapter<?> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.container = itemView.findViewById(R.id.dock_preview_container);
        this.folderView = itemView.findViewById(R.id.dock_preview_folder);
        this.iconText = itemView.findViewById(R.id.dock_preview_icon);
    }

    /**
     * These static accessors take the holder as an argument; each returns null if the item layout
     * lacks that id.
     */
    public static View getContainer(DockPreviewHolder holder) {
        return holder.container;
    }

    public static View getFolderView(DockPreviewHolder holder) {
        return holder.folderView;
    }

    public static TextView getIconText(DockPreviewHolder holder) {
        return holder.iconText;
    }
}
