/*
 * A TextView drop target that accepts any item placed in a container and removes it, together with
 * its view, through Launcher.removeItem.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "Remove" target of the drop bar: an item dropped on it leaves the workspace.
 */
public class DeleteDropTarget extends TextView implements DropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void removeWorkspaceOrFolderItem(View view, ItemInfo info, Launcher launcher) {
        launcher.removeItem(view, info, true);
    }

    @Override
    public boolean acceptDrop(ItemInfo info) {
        // Refuses null and items whose container is -1; DragController then offers such an item to
        // the next target.
        return info != null && info.container != -1;
    }

    @Override
    public void onDrop(ItemInfo info, View source) {
        removeWorkspaceOrFolderItem(source, info, Launcher.getLauncher(getContext()));
    }
}
