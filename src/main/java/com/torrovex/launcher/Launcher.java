package com.torrovex.launcher;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.oreo.R;

/**
 * The launcher's home screen: the program's start (MAIN and HOME activity).
 */
public class Launcher extends FragmentActivity {
    View mLauncherView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mLauncherView = findViewById(R.id.launcher);
    }
}
