/*
 * Keeps an ordered list of drop targets with no duplicates. drop walks the list in the order the
 * targets were added and stops at the first target whose acceptDrop returns true.
 */
package com.torrovex.launcher;

import java.util.ArrayList;

/**
 * Keeps the drop targets of a drag and hands a dropped item to the first one that takes it.
 */
public class DragController {
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();

    public void addDropTarget(DropTarget target) {
        if (!mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public ArrayList<DropTarget> getDropTargets() {
        // The live list, not a copy; changes made through it affect later drops.
        return mDropTargets;
    }

    /** Drops info on the first target that accepts it; false when none does. */
    public boolean drop(ItemInfo info, android.view.View source) {
        // Iterates over a copy, so a target can add or remove targets inside onDrop without
        // breaking the loop.
        for (DropTarget target : new ArrayList<>(mDropTargets)) {
            if (target.acceptDrop(info)) {
                target.onDrop(info, source);
                return true;
            }
        }
        return false;
    }
}
