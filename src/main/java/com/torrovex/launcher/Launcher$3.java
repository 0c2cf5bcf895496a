/*
 * Shared Runnable whose kind selects one of seven actions on an untyped target. The target is cast
 * to the class that kind expects. The actions are hiding the notification bar, snapping a widget
 * resize frame, focusing an edit text and showing the keyboard, reapplying cached item info,
 * clearing pending binds, ending page reordering, or returning a preview bitmap to the reuse pool.
 * A target of the wrong type for its kind throws ClassCastException when run.
 */
package com.torrovex.launcher;

import android.view.inputmethod.InputMethodManager;

final class Launcher$3 implements Runnable {
    public final int kind;
    final Object target;

    public Launcher$3(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Launcher) this.target).hideNotificationBar();
                return;
            case 1:
                ((AppWidgetResizeFrame) this.target).snapToWidget(true);
                return;
            case 2:
                int n = ExtendedEditText.sFlags;
                ExtendedEditText extendedEditText;
                InputMethodManager inputMethodManager;
                extendedEditText = (ExtendedEditText) this.target;
                if (extendedEditText.requestFocus()) {
                    // The keyboard is requested with flag 1 (SHOW_IMPLICIT) only when focus was
                    // granted, but afterSoftInputShown runs either way.
                    inputMethodManager = (InputMethodManager) extendedEditText.getContext().getSystemService("input_method");
                    inputMethodManager.showSoftInput(extendedEditText, 1);
                }
                ExtendedEditText.afterSoftInputShown(extendedEditText);
                return;
            case 3:
                IconCache$1 iconCacheTask = (IconCache$1) this.target;
                ((IconCache$ItemInfoUpdateReceiver) iconCacheTask.val$caller).reapplyItemInfo(iconCacheTask.val$info);
                return;
            case 4:
                ((Launcher) (LauncherModel$Callbacks) this.target).clearPendingBinds();
                return;
            case 5:
                ((PagedView) this.target).onEndReordering();
                ((PagedView) this.target).enableFreeScroll();
                return;
            default:
                // The add is made while holding the lock on the unused-bitmap collection, so it
                // stays serialized with any other code that synchronizes on it. The task's
                // reference is then cleared so it no longer holds the bitmap.
                synchronized (((WidgetPreviewLoader$PreviewLoadTask) this.target).this$0.mUnusedBitmaps) {
                    WidgetPreviewLoader$PreviewLoadTask task = (WidgetPreviewLoader$PreviewLoadTask) this.target;
                    task.this$0.mUnusedBitmaps.add(task.mBitmapToRecycle);
                }
                ((WidgetPreviewLoader$PreviewLoadTask) this.target).mBitmapToRecycle = null;
        }
    }
}
