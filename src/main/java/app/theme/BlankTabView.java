/*
 * TabView whose four lifecycle hooks do nothing. ThemeStoreFragment uses it as the empty container
 * that its tab layout is inflated into.
 */
package app.theme;

import android.content.Context;

import com.welrovan.theme.store.TabView;

public final class BlankTabView extends TabView {

    public BlankTabView(Context context) {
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
