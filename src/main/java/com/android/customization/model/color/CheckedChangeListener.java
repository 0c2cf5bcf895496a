/*
 * Routes a checkbox toggle to one of two actions, chosen by type. Type 0 treats the target as a
 * color section controller. It records the choice and writes it as a boolean through a content
 * provider URI. When exactly one row is updated, it clears the cached theme entries and signals
 * success through a loader holder that points back at this listener. Any other type treats the
 * target as the sidebar config activity, updating its adapter's enabled flag and committing the
 * choice to the default shared preferences.
 */
package com.android.customization.model.color;

import android.content.ContentValues;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.welrovan.sidebar.SiderBarConfigActivity;
import loader.DefaultLoaderHolder;
import sidebar.SidebarAdapter;
import theme.IconPackStore;
import theme.SharedHelper;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public CheckedChangeListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0: {
                ColorSectionController colorSectionController = (ColorSectionController) this.target;
                colorSectionController.applyToAllIcons = isChecked;
                // The holder is built with this listener as owner, so the later success callback
                // can reach the controller through target (see ValueSetterTask case 0).
                DefaultLoaderHolder loaderHolder = new DefaultLoaderHolder(this, 3);
                ColorManager colorManager = colorSectionController.colorManager;
                SharedHelper ih = (SharedHelper) IconPackStore.getInstance(colorManager.context).helper;
                // Without the icon pack helper or its secondary value, nothing is written and no
                // callback fires, though applyToAllIcons has already been set above.
                if (ih != null && ih.secondary != null) {
                    ContentValues cv = new ContentValues();
                    cv.put("boolean_value", isChecked);
                    Uri parse = ih.buildContentUri("icon_color_apply_all_icons");
                    int returnValue = colorManager.resolver.update(parse, cv, null, null);
                    // Only a single affected row counts as success; zero or several rows leave the
                    // cached entries untouched.
                    if (returnValue == 1) {
                        colorManager.themeEntries.clear();
                        loaderHolder.onSuccess();
                    }
                }
                return;
            }
            default: {
                SiderBarConfigActivity activity = (SiderBarConfigActivity) this.target;
                SidebarAdapter sidebarAdapter = activity.adapter;
                // The adapter may not exist yet; the preference is still saved below either way.
                if (sidebarAdapter != null) {
                    sidebarAdapter.enabled = isChecked;
                    sidebarAdapter.notifyDataSetChanged();
                }
                int i = SiderBarConfigActivity.sState;
                // commit() writes synchronously and blocks until the value is stored.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
                return;
            }
        }
    }
}
