/*
 * TabView with empty onCreate, onStart, onResume and onDestroy, so a fragment that forwards
 * lifecycle calls to it gets nothing beyond the base view.
 */
package app.theme;

import android.content.Context;

import com.welrovan.theme.store.TabView;

public final class EmptyTabView extends TabView {

    public EmptyTabView(Context context) {
        super(context);
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }
}
