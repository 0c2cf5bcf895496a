/*
 * Fragment base that builds a single TabView in onCreate through the subclass's createTabView and
 * uses it as the content view. Lifecycle and activity-result calls are forwarded to that view.
 * Subclasses add their layout in setupViews, which runs once the view exists.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.TabView;

/**
 * 以TabView作为内容视图的Fragment基类
 */
public abstract class BaseTabFragment extends Fragment {
    public TabView tabView;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
        // createTabView must not return null: onCreate calls the result without a check, although
        // the later hooks guard against null.
        tabView = createTabView();
        tabView.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tabView != null) {
            tabView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabView != null) {
            tabView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabView != null) {
            tabView.onDestroy();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void setupViews() {
    }

    public abstract TabView createTabView();

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is not called: the result goes only to the TabView, and it is dropped when there
        // is none.
        if (this.tabView != null) {
            this.tabView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This returns the instance built in onCreate instead of inflating a new view.
        return this.tabView;
    }
}
