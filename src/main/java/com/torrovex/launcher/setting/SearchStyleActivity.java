/*
 * Shows the search style layout and wires its back view; the screen keeps no state of its own.
 */
package com.torrovex.launcher.setting;

import android.os.Bundle;

import com.torrovex.launcher.BaseActivity;
import com.welrovan.oreo.R;

/**
 * The search widget's style screen, opened from the widget menu's settings action for a widget
 * that has no screen of its own. Its title bar's back button closes it.
 */
public final class SearchStyleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_style_activity);
        // The click listener is an IconLayoutActivity$11 built from this activity and the value 1.
        findViewById(R.id.search_style_back).setOnClickListener(new IconLayoutActivity$11(this, 1));
    }
}
