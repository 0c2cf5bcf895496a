/*
 * Hosts one free-style widget. It inflates a shape view and an edit button, builds a shape for the
 * widget id from stored preferences (a FreeStyleShapeAdapter around saved item JSON, or a shape
 * created from the stored shape type), and applies per-widget settings to it, such as app count,
 * titles, icon size and the app list. It registers a receiver while attached to a window and
 * observes the view model's app list, whose changes reload the widget through loadWidget.
 * loadWidget always ends in applyShape, which shows the edit button in place of a shape when none
 * could be built.
 */
package app.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import model.AppEntry;
import app.background.task.ActionClickListener;
import app.freestyle.support.FreeStyleBaseAdapter;
import app.freestyle.support.FreeStylePrefs;
import app.freestyle.support.FreeStyleShape;
import app.freestyle.support.FreeStyleShapeAdapter;
import app.viewmodel.AppsViewModel;
import app.wallpaper2.MultiEventReceiver;

import com.google.gson.Gson;
import com.welrovan.oreo.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.midelor.freestyle.util.ShapeView;

import java.util.Objects;

import java.util.ArrayList;

public final class FreeStyleWidgetView extends FrameLayout {
    /**
     * Cleared by saveApps; nothing in this class sets it.
     */
    public static FreeStyleWidgetView instance;
    public int appsCount;
    public ArrayList appInfos;
    public TextView editButton;
    public int iconSize;
    public boolean initialized;
    public final MultiEventReceiver receiver;
    public boolean showTitle;
    public ShapeView shapeView;
    public FreeStyleBaseAdapter shape;
    public int widgetId;

    public FreeStyleWidgetView(Context context, int i) {
        super(context);
        // Runs before the receiver field is assigned, so the whole first load happens without the
        // receiver.
        initViews(i);
        AppsViewModel appsViewModel = AppEntry.appsViewModel;
        // The observer is bound to the context's lifecycle only when the view model exists and the
        // context is a LifecycleOwner; otherwise app-list changes never reach this view.
        if (appsViewModel != null && (context instanceof LifecycleOwner)) {
            appsViewModel.appsData.observe((LifecycleOwner) context, new WidgetObserver(this, context));
        }
        this.receiver = new MultiEventReceiver(this, 5);
    }

    /**
     * Installs the given shape, or shows the edit button when it is null. Preferences are read
     * only when the shape view exists and the widget id is positive. Each key is the widget id
     * followed by a fixed name, with defaults of 10 apps, no titles and icon size 80.
     */
    public final void applyShape(FreeStyleShape freeStyleShape) {
        this.shape = (FreeStyleBaseAdapter) freeStyleShape;
        Objects.toString(freeStyleShape);
        FreeStyleBaseAdapter freeStyleBaseAdapter = this.shape;
        if (freeStyleBaseAdapter != null) {
            freeStyleBaseAdapter.prepare();
            this.shapeView.setShape((FreeStyleShape) this.shape);
            if (this.shape != null && this.shapeView != null && this.widgetId > 0) {
                this.appsCount = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(this.widgetId + "free_style_apps_count", 10);
                this.showTitle = getContext().getSharedPreferences("free_style_share_pre", 4).getBoolean(this.widgetId + "free_style_enable_app_title", false);
                this.appInfos = FreeStylePrefs.loadApps(getContext(), this.widgetId);
                this.iconSize = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(this.widgetId + "free_style_icon_size", 80);
                int i = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(this.widgetId + "free_style_shape_size", 100);
                // Item-based shapes skip the stored app count and icon scale. Other shapes get
                // iconSize / 100 as their scale, e.g. 80 gives 0.8.
                if (!(this.shape instanceof FreeStyleShapeAdapter)) {
                    ((FreeStyleShape) this.shape).setAppsCount(this.appsCount);
                    this.shape.setScale(((float) this.iconSize) / 100.0f);
                }
                ((FreeStyleShape) this.shape).setApps(this.appInfos);
                ((FreeStyleShape) this.shape).setShowTitle(this.showTitle);
                // Every shape ends with scale 0.8, replacing any icon-size scale set above.
                this.shape.setScale(0.8f);
                ShapeView shapeView2 = this.shapeView;
                shapeView2.scale = 1.0f;
                // The view's own scale is reset to 1 and refreshed before invalidate, so the next
                // draw uses the new shape state.
                shapeView2.refresh();
                this.shapeView.invalidate();
                FreeStyleBaseAdapter freeStyleBaseAdapter2 = this.shape;
                if (freeStyleBaseAdapter2 instanceof FreeStyleBaseAdapter) {
                    freeStyleBaseAdapter2.host = this;
                }
            }
            // Hidden (GONE) whenever a shape exists, even when a non-positive widget id meant no
            // preferences were read.
            this.editButton.setVisibility(8);
            return;
        }
        // With no shape, the edit button becomes visible and gets a click action; the shape view
        // is left as it was.
        this.editButton.setVisibility(0);
        this.editButton.setOnClickListener(new ActionClickListener(this, 11));
    }

    public final void initViews(int i) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        this.shapeView = (ShapeView) findViewById(R.id.shape);
        this.editButton = (TextView) findViewById(R.id.click_edit_free_style);
        loadWidget(i);
    }

    public final void loadWidget(int i) {
        // Stored first because the preference reads here and in applyShape are keyed by this id.
        this.widgetId = i;
        if (!this.initialized) {
            int f =  FreeStylePrefs.getShapeType(getContext(), this.widgetId);
            String e = FreeStylePrefs.getItemJson(getContext(), this.widgetId);
            // An empty value or the literal text "null" means no saved item, so the shape comes
            // from the stored shape type; otherwise the JSON is parsed into a FreeStyleItemBean
            // and wrapped.
            if (TextUtils.isEmpty(e) || TextUtils.equals(e, "null")) {
                this.shape = (FreeStyleBaseAdapter) FreeStylePrefs.createShape(getContext(), f);
            } else {
                this.shape = new FreeStyleShapeAdapter(getContext(), (FreeStyleItemBean) new Gson().fromJson(e, FreeStyleItemBean.class));
            }
            Objects.toString(this.shape);
        }
        applyShape((FreeStyleShape) this.shape);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Registered on attach and unregistered on detach, so the receiver is active only
            // while the view is in a window; exceptions from either call are caught and ignored.
            ContextCompat.registerReceiver(getContext(), this.receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"), 4);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Saves the component keys as FreeStyleAppInfo entries indexed by list position, then reloads.
     * A null list skips saving but still reloads: the layout is inflated again when the shape or
     * shape view is missing, and otherwise only loadWidget runs.
     */
    public final void saveApps(ArrayList arrayList) {
        if (arrayList != null) {
            ArrayList appInfoList = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                appInfoList.add(new FreeStyleAppInfo(i, (ComponentKey) arrayList.get(i)));
            }
            FreeStylePrefs.saveApps(getContext(), this.widgetId, appInfoList);
        }
        if (this.shape == null || this.shapeView == null) {
            initViews(this.widgetId);
        } else {
            loadWidget(this.widgetId);
        }
        instance = null;
    }
}
