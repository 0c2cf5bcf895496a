/*
 * Wraps the inflated content in a vertical LinearLayout under a Toolbar, so every subclass that
 * sets its content by layout id gets the title bar and the back arrow.
 */
package com.torrovex.launcher.setting;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torrovex.launcher.BaseActivity;
import com.welrovan.oreo.R;

/**
 * A settings screen with a toolbar over its content: the toolbar shows the screen's title, and its
 * back arrow closes the screen.
 */
public abstract class BaseCompatToolbarActivity extends BaseActivity {
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        // The title is read when the content is set.
        mToolbar.setTitle(getTitle());
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow finishes the activity.
        mToolbar.setNavigationOnClickListener(v -> finish());
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot true adds the inflated layout into root after the toolbar, so it sits below
        // it.
        getLayoutInflater().inflate(layoutResID, root, true);
        // Only the layout-id overload is overridden, so content set through other overloads gets
        // no toolbar.
        super.setContentView(root);
    }
}
