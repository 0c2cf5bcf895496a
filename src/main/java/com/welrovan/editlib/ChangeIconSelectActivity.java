package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.cache.a_2;

import iconselect.ColorInfoCompanion;
import iconselect.IconPackLoader;

import java.util.ArrayList;

/**
 * Picks one icon of an installed icon pack for an app. Started with EXTRA_ICON_PACK (the pack's
 * package) and EXTRA_COMPONENT (the app's ComponentName). The pack is read on a background thread
 * (a_2 kind 7) into rows of up to five drawable ids, "<>title" section headers and an optional
 * "image" row (the pack's mapped icon for this app); LoadResultRunnable hands them back here. A tapped icon ends the screen with
 * RESULT_OK, EXTRA_ICON_PACK and EXTRA_ICON_RES.
 */
public class ChangeIconSelectActivity extends Activity {
    public static final String EXTRA_ICON_PACK = "icon_pack_package_name";
    public static final String EXTRA_COMPONENT = "component_name";
    public static final String EXTRA_ICON_RES = "icon_res_id";
    public static int sRequestCode = 1001;

    public final IconPackLoader iconPackLoader = new IconPackLoader();
    public final ColorInfoCompanion colorInfoCompanion = new ColorInfoCompanion(this);
    public String iconPackPackageName;
    public ComponentName componentName;
    public Resources iconPackResources;
    public ArrayList iconNames;
    public LinearLayout rowsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconPackPackageName = getIntent().getStringExtra(EXTRA_ICON_PACK);
        componentName = getIntent().getParcelableExtra(EXTRA_COMPONENT);
        try {
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackPackageName);
        } catch (Exception e) {
            finish();
            return;
        }
        ScrollView scroll = new ScrollView(this);
        rowsView = new LinearLayout(this);
        rowsView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rowsView);
        setContentView(scroll);
        new Thread(new a_2(7, this, new ArrayList())).start();
    }

    /** Shows the rows built by a_2 kind 7; a failed load ends the screen. */
    public void showRows(ArrayList rows, boolean loaded) {
        if (!loaded) {
            finish();
            return;
        }
        int size = (int) (getResources().getDisplayMetrics().density * 56);
        for (Object o : rows) {
            ArrayList row = (ArrayList) o;
            String first = (String) row.get(0);
            if (first.startsWith("<>")) {
                TextView header = new TextView(this);
                header.setText(first.substring(2));
                rowsView.addView(header);
                continue;
            }
            if ("image".equals(first)) {
                // The pack's own icon for this app, from its app filter.
                String name = iconPackLoader.originIconNameMap.get(componentName.toString());
                row = new ArrayList();
                row.add(iconPackResources.getIdentifier(name, "drawable", iconPackPackageName) + "");
            }
            LinearLayout line = new LinearLayout(this);
            for (Object id : row) {
                final int resId = Integer.parseInt((String) id);
                ImageView icon = new ImageView(this);
                icon.setImageDrawable(iconPackResources.getDrawable(resId, null));
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ICON_PACK, iconPackPackageName)
                                .putExtra(EXTRA_ICON_RES, resId));
                        finish();
                    }
                });
                line.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
            rowsView.addView(line);
        }
    }
}
