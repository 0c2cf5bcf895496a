/*
 * TabView with no-op lifecycle hooks and a constructor that only passes the context to the base
 * view.
 */
package app.theme;

import android.content.Context;

import com.welrovan.theme.store.TabView;

public final class StubTabView extends TabView {
    public StubTabView(Context context) { super(context); }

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
