/*
 * Holds an open folder's icon pages on top of PagedView.
 */
package com.torrovex.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;

import com.torrovex.launcher.PagedView;

/**
 * The pages of an open folder's icons; a tap on its page indicator moves to the next page, from
 * the last back to the first.
 */
public class FolderPagedView extends PagedView {
    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleClick(FolderPagedView view) {
        int count = view.getChildCount();
        if (count > 1) {
            // With three pages the order is 0, 1, 2, 0; with one page or none nothing moves.
            view.snapToPage((view.getCurrentPage() + 1) % count);
        }
    }
}
