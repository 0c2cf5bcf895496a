/*
 * Shows a folder's title and shortcut icons as a view added to the launcher's drag layer, laying
 * the items out in 3x3 CellLayout pages inside a FolderPagedView. open closes any folder already
 * shown, registers the new view as the folder's listener and binds it. closeOpen removes that
 * listener and then the view. Every change the folder reports rebuilds all pages through bind.
 */
package com.torrovex.launcher.folder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.CellLayout;
import com.torrovex.launcher.DragLayer;
import com.torrovex.launcher.FolderInfo;
import com.torrovex.launcher.FolderInfo$FolderListener;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.ShortcutInfo;
import com.welrovan.oreo.R;

/**
 * An open folder over the workspace: its title and its shortcuts in pages of 3x3 (a
 * FolderPagedView). It follows the folder's changes while it is open.
 */
public class Folder extends LinearLayout implements FolderInfo$FolderListener {
    private static final int COLUMNS = 3;
    private static final int ROWS = 3;

    private final Launcher mLauncher;
    private final TextView mTitle;
    private final FolderPagedView mContent;
    private FolderInfo mInfo;

    public Folder(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(launcher.getResources().getColor(R.color.folder_background_color_default, null));
        bg.setCornerRadius(24);
        setBackground(bg);
        // 16 dp in pixels; the corner radius set above is in raw pixels.
        int pad = (int) (16 * launcher.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(launcher);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        mTitle.setTextColor(0xFFFFFFFF);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContent = new FolderPagedView(launcher, null);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Opens the folder in the middle of the drag layer; an open folder is closed first. */
    public static Folder open(Launcher launcher, FolderInfo info) {
        // Only one folder is shown at a time; closing first also removes the old view's listener,
        // so it stops rebuilding once it is off screen.
        closeOpen(launcher);
        Folder folder = new Folder(launcher);
        folder.mInfo = info;
        info.addListener(folder);
        folder.bind();
        DragLayer dragLayer = launcher.findViewById(R.id.drag_layer);
        // The square's side is four fifths of the drag layer's shorter side, e.g. 864 px for a
        // 1080x1920 layer; before the layer has been laid out its size is 0.
        int size = Math.min(dragLayer.getWidth(), dragLayer.getHeight()) * 4 / 5;
        dragLayer.addView(folder, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return folder;
    }

    /** Closes the open folder; false when none is open. */
    public static boolean closeOpen(Launcher launcher) {
        ViewGroup dragLayer = launcher.findViewById(R.id.drag_layer);
        // Stops at the first Folder child, which open keeps as the only one.
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                ((Folder) child).mInfo.removeListener((Folder) child);
                dragLayer.removeView(child);
                return true;
            }
        }
        return false;
    }

    private void bind() {
        mTitle.setText(mInfo.title);
        // All pages are dropped and rebuilt from mInfo.contents, so bind can run again after any
        // change.
        mContent.removeAllViews();
        int perPage = COLUMNS * ROWS;
        for (int i = 0; i < mInfo.contents.size(); i++) {
            ShortcutInfo item = mInfo.contents.get(i);
            // A new page starts at every ninth item; e.g. items 0, 9 and 18 each start a page, so
            // 10 items make two pages.
            if (i % perPage == 0) {
                CellLayout page = new CellLayout(getContext());
                page.setGridSize(COLUMNS, ROWS);
                mContent.addView(page);
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromShortcutInfo(item);
            icon.setOnClickListener(v -> {
                // The folder closes before the app starts.
                closeOpen(mLauncher);
                mLauncher.startActivitySafely(v, item.intent);
            });
            // cell is the position within the page; e.g. item 13 goes to page 1, cell 4, which is
            // column 1, row 1.
            int cell = i % perPage;
            ((CellLayout) mContent.getChildAt(i / perPage)).addView(icon,
                    new CellLayout.LayoutParams(cell % COLUMNS, cell / COLUMNS, 1, 1));
            icon.setTag(item);
        }
    }

    /**
     * Both listener callbacks rebuild every icon instead of updating a single one.
     */
    @Override
    public void onAdd(ShortcutInfo item) {
        bind();
    }

    @Override
    public void onItemsChanged(boolean animate) {
        bind();
    }
}
