/*
 * Builds a scrolling list of checkable rows, one per launcher app, and keeps the picked components
 * in a comma-separated preference that FlipWidgetView listens to. onCreateView reads the stored
 * choice into mSelected and hands bindModel to the worker thread. bindModel copies the model's app
 * list into mApps and posts runPosted to the main thread, which builds the rows. Each row click
 * toggles its component in mSelected and rewrites the whole preference.
 */
package com.torrovex.launcher.flip;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.LauncherModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The flip widget's settings: the apps it flips through, picked from the launcher's apps and kept
 * in the preference flip_widget_apps (flattened components, comma separated).
 */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
    public static final String PREF_APPS = "flip_widget_apps";

    final ArrayList<AppInfo> mApps = new ArrayList<>();
    /**
     * Insertion-ordered, so the stored string keeps the order in which apps were picked, which
     * FlipWidgetView uses as its flip order; duplicate components collapse into one.
     */
    final LinkedHashSet<String> mSelected = new LinkedHashSet<>();
    LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        String stored = prefs().getString(PREF_APPS, "");
        // With no stored value, the empty string splits into one empty element, which the isEmpty
        // check skips, so the sheet starts with nothing selected.
        for (String cn : stored.split(",")) {
            if (!TextUtils.isEmpty(cn)) {
                mSelected.add(cn);
            }
        }
        final LauncherModel model = LauncherAppState.getInstance(inflater.getContext()).getModel();
        LauncherModel.runOnWorkerThread(() -> bindModel(this, model));
        return scroll;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    /** Takes the model's apps (on the worker thread) and shows them on the main thread. */
    public static void bindModel(FlipWidgetConfigBottomSheet sheet, LauncherModel model) {
        ArrayList<AppInfo> apps;
        synchronized (model.mBgAllAppsList) {
            // The copy is taken under the model's lock, so the rows are built from a snapshot that
            // later changes to the model's list do not touch.
            apps = new ArrayList<>(model.mBgAllAppsList.data);
        }
        synchronized (sheet.mApps) {
            sheet.mApps.clear();
            sheet.mApps.addAll(apps);
        }
        LauncherModel.runOnMainThread(() -> runPosted(sheet));
    }

    /** Shows one checkable row per app, checked when the widget flips through it. */
    public static void runPosted(FlipWidgetConfigBottomSheet sheet) {
        // mList is set only in onCreateView, so null here means no view was ever made and there is
        // nothing to fill.
        if (sheet.mList == null) {
            return;
        }
        sheet.mList.removeAllViews();
        synchronized (sheet.mApps) {
            for (AppInfo app : sheet.mApps) {
                CheckedTextView row = new CheckedTextView(sheet.mList.getContext());
                row.setText(app.title);
                row.setTag(app);
                // The theme's multiple-choice indicator is resolved for each row and used as its
                // check mark.
                TypedValue check = new TypedValue();
                sheet.mList.getContext().getTheme().resolveAttribute(
                        android.R.attr.listChoiceIndicatorMultiple, check, true);
                row.setCheckMarkDrawable(check.resourceId);
                row.setChecked(sheet.mSelected.contains(app.componentName.flattenToString()));
                // These paddings are raw pixels, not dp.
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(v -> onItemClicked(sheet, v));
                sheet.mList.addView(row);
            }
        }
    }

    /** Adds the row's app to the widget's apps, or takes it out, and stores the choice. */
    public static void onItemClicked(FlipWidgetConfigBottomSheet sheet, View view) {
        ComponentName cn = ((AppInfo) view.getTag()).componentName;
        String key = cn.flattenToString();
        // remove returns true when the key was present, so selected becomes false for an app that
        // was picked and true for a new one; a new one is then added at the end of the set.
        boolean selected = !sheet.mSelected.remove(key);
        if (selected) {
            sheet.mSelected.add(key);
        }
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(selected);
        }
        // The whole set is joined and written on every click, e.g. picking A and then B stores
        // "A,B"; apply writes asynchronously and notifies registered listeners such as
        // FlipWidgetView.
        sheet.prefs().edit().putString(PREF_APPS, TextUtils.join(",", sheet.mSelected)).apply();
    }
}
