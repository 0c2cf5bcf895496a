/*
 * Dialog click handler that remembers which app the user picked for a dock slot by saving the
 * chosen app's component name under a key made from the slot's uri.
 */
package com.torrovex.launcher;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeLikeStore;

import java.util.ArrayList;

    final class Launcher$52 implements DialogInterface.OnClickListener {
        final Launcher this$0;
        final ArrayList appInfos;
        final String val$uri;

        public Launcher$52(Launcher this$0, ArrayList appInfos, String uri) {
            this.this$0 = this$0;
            this.appInfos = appInfos;
            this.val$uri = uri;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int likeSetting = ThemeLikeStore.likeSetting;
            // which must be a valid index into appInfos. For example, picking item 2 with uri "x"
            // stores appInfos[2]'s flattened component name under "custom_dock_cn_key_x".
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("custom_dock_cn_key_" + this.val$uri, ((AppInfo) this.appInfos.get(which)).componentName.flattenToString()).commit();
        }
    }
