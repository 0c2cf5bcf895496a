package com.torrovex.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of theme_select_item_layout: one theme of the welcome guide's theme choice. */
public final class ThemeSelectItemLayoutBinding extends ViewDataBinding {
    public final FrameLayout themeSelectBg;
    public final ImageView themeIv;
    public final CheckBox themeCheckIv;
    public final TextView themeCheckTv;

    public ThemeSelectItemLayoutBinding(View root) {
        super(root);
        themeSelectBg = root.findViewById(R.id.theme_select_bg);
        themeIv = root.findViewById(R.id.theme_iv);
        themeCheckIv = root.findViewById(R.id.theme_check_iv);
        themeCheckTv = root.findViewById(R.id.theme_check_tv);
    }
}
