/*
 * Holds only the preview item count, 4, as a constant; the private constructor keeps the class
 * from being instantiated.
 */
package com.torrovex.launcher.folder;

/**
 * A folder's icon on the workspace: it shows the folder's first NUM_ITEMS_IN_PREVIEW items, so the
 * loader loads the icons of the others at low resolution.
 */
public final class FolderIcon {
    public static final int NUM_ITEMS_IN_PREVIEW = 4;

    private FolderIcon() {
    }
}
