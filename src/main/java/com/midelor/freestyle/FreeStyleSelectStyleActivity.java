/*
 * Shows a two-column grid of styles and starts loading the style list into the adapter's list.
 * When a style is picked, it copies that style's resources to the widget, broadcasts the widget
 * update to this app only and closes.
 */
package com.midelor.freestyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.welrovan.oreo.R;

import java.util.ArrayList;

import app.widget.FreeStyleAdapter;
import app.widget.ItemSelectListener;
import app.widget.RequestListCallback;
import app.widget.StyleListCallback;
import freestyle.FreeStyleManager;

/**
 * Lists the free-style styles and gives the chosen one to the widget in "appWidgetId" (opened
 * from the widget's edit button). Styles not yet downloaded are fetched by the adapter first.
 */
public class FreeStyleSelectStyleActivity extends AppCompatActivity implements ItemSelectListener {
    /**
     * Where the style list (free_style.json) is served: a setting (system property
     * freestyle.style_url), the host here being a placeholder.
     */
    public static String STYLE_URL = System.getProperty("freestyle.style_url", "https://cdn.example/free_style/");

    /** The styles shown; StyleListCallback reads it as items and fills it as styleList. */
    public final ArrayList styleList = new ArrayList();
    /**
     * items and styleList are one list object, so rows added under either name are the rows the
     * adapter shows.
     */
    public final ArrayList items = styleList;
    public View loadingView;
    public RecyclerView recyclerView;
    public int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_select_style_activity);
        Intent intent = getIntent();
        // A missing extra gives widget id 0.
        this.widgetId = intent.getIntExtra("appWidgetId", 0);
        this.loadingView = findViewById(R.id.freestyle_loading);
        this.recyclerView = findViewById(R.id.freestyle_style_list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int iconSize = intent.getIntExtra("extra_desktop_icon_size", 0);
        // The adapter gets a quarter of the desktop icon size: 200 gives 50, and a missing extra
        // gives 0.
        FreeStyleAdapter adapter = new FreeStyleAdapter(styleList, iconSize / 4, 1);
        adapter.listener = this;
        this.recyclerView.setAdapter(adapter);
        // Rows are parsed as FreeStyleItemBean and reach this screen through RequestListCallback
        // kind 2 wrapping StyleListCallback.
        Request.Companion.newRetrofitReqData(this, STYLE_URL, "free_style.json", "free_style",
                new RequestListCallback(new StyleListCallback(this), 2), FreeStyleItemBean.class);
    }

    /** The downloaded style becomes the widget's, and the widget reloads. */
    @Override
    public void onItemSelected(int position, FreeStyleItemBean item) {
        // The style is handed over as its Gson JSON text.
        FreeStyleManager.copyFreeStyleResource(this, widgetId, new Gson().toJson(item));
        Intent update = new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        // setPackage keeps the broadcast inside this app's own receivers.
        update.setPackage(getPackageName());
        update.putExtra("appWidgetId", widgetId);
        sendBroadcast(update);
        // The screen closes right after the broadcast and sets no result.
        finish();
    }
}
