/*
 * Shows the welcome guide's theme choice: onCreateView inflates the layout, refills the theme list
 * and hands it to a new ThemeSelectAdapter that wires itself into the RecyclerView. selected holds
 * the chosen position and is shared with the adapter, which updates it on taps; getThemeSelected
 * turns it back into a ThemeInfo.
 */
package com.torrovex.launcher.welcomeguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.clicks.nav.NavigationClickListener;

import com.welrovan.oreo.R;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.databinding.ThemeSelectLayoutBinding;

import java.util.ArrayList;

import app.util3.AsyncRunner;

public class ThemeSelectFragment extends Fragment {
    ThemeSelectLayoutBinding binding;
    public int selected = 0;
    private final ArrayList<ThemeInfo> themeInfoList = new ArrayList<>();
    /**
     * Set once a view has been created; onCreate only starts its background callback while this is
     * still false.
     */
    private boolean init;

    // Gives the adapter and its item decoration access to the theme list.
    public static ArrayList getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }

    public final ThemeInfo getThemeSelected() {
        // Returns null when selected is past the end, e.g. when the list is empty and selected is
        // still 0.
        if (selected < themeInfoList.size())
            return themeInfoList.get(selected);
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!init)
            AsyncRunner.execute(new androidx.core.app.PostedCallback(this, 24));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        init = true;
        final ArrayList<ThemeInfo> themeInfoList = this.themeInfoList;
        // Cleared first so a recreated view does not append the entries a second time.
        themeInfoList.clear();

        // Only this branch adds entries; when the flag is false the list stays empty and the
        // adapter shows no items.
        if (Utilities.IS_RR_LAUNCHER) {
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_1, 0,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_1_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_2, 0,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_2_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_gradient_samsung_3, 0,
                    "com.oro.launcher.wallpaper_adapter_gradient_samsung", "theme_preview_android_wp_samsung_3_large"));
            themeInfoList.add(new ThemeInfo(R.string.android_wallpaper_adapter_samsung, R.drawable.ic_wallpaper_lan,
                    "com.oro.launcher.wallpaper_adapter_samsung", "theme_preview_android_wp_samsung_large"));
        }

        new ThemeSelectAdapter(this, binding.selectRv);

        binding.styleToast.setOnClickListener(new NavigationClickListener(this, 4));
        return binding.getRoot();
    }
}
