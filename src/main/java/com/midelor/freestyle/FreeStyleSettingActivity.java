/*
 * Builds the settings screen from preferences keyed by widget id and writes each seek bar and the
 * titles switch back as soon as it changes. It loads the same style list as the style picker. On
 * Done it applies the chosen style or a default shape, broadcasts the update and returns RESULT_OK
 * with the widget id.
 */
package com.midelor.freestyle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.welrovan.oreo.R;

import java.util.ArrayList;

import app.freestyle.support.FreeStylePrefs;
import app.widget.FreeStyleAdapter;
import app.widget.RequestListCallback;
import app.widget.SettingListCallback;
import freestyle.FreeStyleManager;

/**
 * Settings of one free-style widget ("appWidgetId"): how many apps, app titles on or off, icon
 * size, and its style. Saved in the keys FreeStyleWidgetView reads; the result goes back to the
 * launcher (request 4002) with the widget id.
 */
public class FreeStyleSettingActivity extends AppCompatActivity {
    public final ArrayList items = new ArrayList();
    public RecyclerView recyclerView;
    public int widgetId;
    /**
     * The style passed in by start; null when the screen was opened without one.
     */
    public FreeStyleItemBean itemBean;

    /**
     * Opens the settings with the style picked at position in a style list, for the widget whose
     * settings screen holds that list.
     */
    public static void start(Context context, int selectedIndex, int sizeDp, int position, FreeStyleItemBean bean) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        // Only a caller that is itself this screen passes its widget id. From any other context
        // the extra is absent, and onCreate reads 0.
        if (context instanceof FreeStyleSettingActivity) {
            intent.putExtra("appWidgetId", ((FreeStyleSettingActivity) context).widgetId);
        }
        intent.putExtra("extra_selected_index", selectedIndex);
        intent.putExtra("extra_size_dp", sizeDp);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_item_bean", bean);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_setting_activity);
        Intent intent = getIntent();
        this.widgetId = intent.getIntExtra("appWidgetId", 0);
        // Read back as a Serializable, the form in which start put it.
        this.itemBean = (FreeStyleItemBean) intent.getSerializableExtra("extra_item_bean");
        final SharedPreferences prefs = getSharedPreferences("free_style_share_pre", 4);
        // Every key is the widget id followed by a name: widget 12 uses 12free_style_apps_count,
        // so each widget keeps its own settings.
        final String id = String.valueOf(widgetId);

        SeekBar appsCount = findViewById(R.id.freestyle_apps_count);
        // Defaults when nothing is stored: 10 apps, icon size 80, titles off.
        appsCount.setProgress(prefs.getInt(id + "free_style_apps_count", 10));
        appsCount.setOnSeekBarChangeListener(new PrefSeekListener(prefs, id + "free_style_apps_count", 1));
        SeekBar iconSize = findViewById(R.id.freestyle_icon_size);
        iconSize.setProgress(prefs.getInt(id + "free_style_icon_size", 80));
        // Dragging below 40 stores 40, while the bar itself still shows the lower value.
        iconSize.setOnSeekBarChangeListener(new PrefSeekListener(prefs, id + "free_style_icon_size", 40));
        CompoundButton titles = findViewById(R.id.freestyle_show_title);
        titles.setChecked(prefs.getBoolean(id + "free_style_enable_app_title", false));
        // Saved on every toggle, even if the user leaves without pressing Done.
        titles.setOnCheckedChangeListener((button, checked) ->
                prefs.edit().putBoolean(id + "free_style_enable_app_title", checked).apply());

        this.recyclerView = findViewById(R.id.freestyle_style_list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        FreeStyleAdapter adapter = new FreeStyleAdapter(items, 0, 1);
        // A missing extra gives -1.
        adapter.selectedIndex = intent.getIntExtra("extra_selected_index", -1);
        this.recyclerView.setAdapter(adapter);
        Request.Companion.newRetrofitReqData(this, FreeStyleSelectStyleActivity.STYLE_URL, "free_style.json",
                "free_style", new RequestListCallback(new SettingListCallback(this), 2), FreeStyleItemBean.class);

        findViewById(R.id.freestyle_done).setOnClickListener(v -> {
            // A style handed in is copied to the widget. Without one, a stored shape type of 0 or
            // more is left as it is, and only a negative one becomes 0.
            if (itemBean != null) {
                FreeStyleManager.copyFreeStyleResource(this, widgetId, new Gson().toJson(itemBean));
            } else if (FreeStylePrefs.getShapeType(this, widgetId) < 0) {
                // No style picked: the widget takes the built-in grid with these settings.
                FreeStylePrefs.setShapeType(this, widgetId, 0);
            }
            // The same update broadcast as the style picker's, limited to this app's package.
            Intent update = new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            update.setPackage(getPackageName());
            update.putExtra("appWidgetId", widgetId);
            sendBroadcast(update);
            // The result repeats the widget id for the caller.
            setResult(RESULT_OK, new Intent().putExtra("appWidgetId", widgetId));
            finish();
        });
    }

    /** Stores a seek bar's value, never below min, under key. */
    static final class PrefSeekListener implements SeekBar.OnSeekBarChangeListener {
        final SharedPreferences prefs;
        final String key;
        final int min;

        PrefSeekListener(SharedPreferences prefs, String key, int min) {
            this.prefs = prefs;
            this.key = key;
            this.min = min;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are saved; progress set by code is ignored.
            if (fromUser) {
                // With min 1, a progress of 0 is stored as 1.
                prefs.edit().putInt(key, Math.max(min, progress)).apply();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
