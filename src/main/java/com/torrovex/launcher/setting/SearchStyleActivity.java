package com.torrovex.launcher.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.launcher.BaseActivity;
import com.welrovan.oreo.R;

/**
 * The search bar style screen, opened from a search widget's settings
 * (WorkspaceQuickActionListener). Its Done button is IconLayoutActivity$11 with a type other than
 * 0, which finishes it.
 */
public class SearchStyleActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.search_style_title);
        root.addView(title);
        Button done = new Button(this);
        done.setText(R.string.search_style_done);
        done.setOnClickListener(new IconLayoutActivity$11(this, 1));
        root.addView(done);
        setContentView(root);
    }
}
