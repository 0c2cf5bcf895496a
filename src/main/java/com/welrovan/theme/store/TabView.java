/*
 * Base class for store pages: a FrameLayout with empty hooks matching the host fragment's
 * lifecycle, plus update, setApply and onActivityResult. Subclasses override only the hooks they
 * use; a hook a page does not override does nothing, so a host may call every hook on every page.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the theme store: a view that the hosting fragment (app.theme.BaseTabFragment and
 * its pagers) drives through the fragment's lifecycle. The hooks do nothing here; each page
 * overrides the ones it needs.
 */
public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The hosting fragment was created: look up the page's views. */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The store's data changed: reload the page. */
    public void update() {
    }

    /** Marks the theme with this package name as the one applied. */
    public void setApply(String themePackageName) {
    }

    /** A result of an activity that the page started through its host. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
