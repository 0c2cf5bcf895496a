/*
 * The contract DragController uses: acceptDrop is asked first, then onDrop receives the item and
 * the dragged view.
 */
package com.torrovex.launcher;

/**
 * A view an item can be dropped on while it is dragged.
 */
public interface DropTarget {
    boolean acceptDrop(ItemInfo info);

    void onDrop(ItemInfo info, android.view.View source);
}
