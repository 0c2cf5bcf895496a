/*
 * Holds only a nested listener type and can't be instantiated; onActionListener adds onDismiss to
 * ActionClickListener's onActionClick(int), so one object handles both a chosen action and the
 * popup closing.
 */
package com.torrovex.launcher.setting;

import app.search.ActionClickListener;

/**
 * The widget long-press menu. Its popup is popup.QuickActionPopup (the same row of actions the
 * search screen shows); a menu listener is that popup's ActionClickListener, and is also told when
 * the popup goes away.
 */
public final class QuickAction {
    private QuickAction() {
    }

    public interface onActionListener extends ActionClickListener {
        @Override
        void onActionClick(int id);

        void onDismiss();
    }
}
