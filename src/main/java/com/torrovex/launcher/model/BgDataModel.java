/*
 * Keeps every loaded favorite in an id map and sorts it into lists by kind: widgets, folders, and
 * the shortcuts and folders that sit on the desktop or in the dock. Every mutator is synchronized
 * on the model, so readers that lock the same object see consistent lists.
 */
package com.torrovex.launcher.model;

import android.util.LongSparseArray;

import com.torrovex.launcher.FolderInfo;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherAppWidgetInfo;

import java.util.ArrayList;

/**
 * The items loaded from the favorites database, kept by the model between binds.
 */
public class BgDataModel {
    /** Every item by its database id. */
    public final LongSparseArray<ItemInfo> itemsIdMap = new LongSparseArray<>();
    /** Shortcuts and folders on the workspace and in the dock. */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    /**
     * Widgets are kept only here and in itemsIdMap, never in workspaceItems.
     */
    public final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
    /**
     * Folders by id, whatever their container.
     */
    public final LongSparseArray<FolderInfo> folders = new LongSparseArray<>();

    public synchronized void clear() {
        itemsIdMap.clear();
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
    }

    public synchronized void addItem(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        // A widget returns early, so its container is not checked and it never reaches
        // workspaceItems.
        if (item instanceof LauncherAppWidgetInfo) {
            appWidgets.add((LauncherAppWidgetInfo) item);
            return;
        }
        // A folder is also checked against the container test below, so a desktop or dock folder
        // ends up in both folders and workspaceItems.
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
        }
        // Items inside a folder have neither container value, so they are kept only in itemsIdMap.
        if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
            workspaceItems.add(item);
        }
    }

    public synchronized void removeItem(ItemInfo item) {
        itemsIdMap.remove(item.id);
        // Removal is tried on every collection, and each call does nothing where the item is
        // absent, so one call clears an item of any kind.
        workspaceItems.remove(item);
        appWidgets.remove(item);
        folders.remove(item.id);
    }
}
