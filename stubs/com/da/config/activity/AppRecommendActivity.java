/*
 * Fills recommendApp only in onCreate, so its fields stay null before then or when the intent
 * lacks an extra.
 */
package com.da.config.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ad library's cross-promotion screen, which shows one of the maker's apps from
 * its ad config. No config server is reached: the app comes from the starting intent
 * (EXTRA_PACKAGE_NAME, EXTRA_FILE_NAME). Its install action is SidebarClickListener kind 1.
 */
public class AppRecommendActivity extends AppCompatActivity {
    public static final String EXTRA_PACKAGE_NAME = "extra_recommend_package_name";
    public static final String EXTRA_FILE_NAME = "extra_recommend_file_name";

    /** The promoted app: its package and the file name of its picture in the ad cache. */
    public static final class RecommendApp {
        public String packageName;
        public String fileName;
    }

    public final RecommendApp recommendApp = new RecommendApp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendApp.packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        recommendApp.fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
    }

    /** Shows the promoted app's picture once its file is in the ad cache. */
    public void showPicture(java.io.File file) {
        android.widget.ImageView view = new android.widget.ImageView(this);
        view.setImageURI(android.net.Uri.fromFile(file));
        setContentView(view);
    }
}
