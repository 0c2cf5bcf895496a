/*
 * Keeps the state shared by freestyle widget adapters: the placed apps in items, a copy of the
 * installed-app list, the display mode, the selected index, the scale, and touch and click
 * listeners built around this adapter. Subclasses supply getItemCount and prepare. The base adds
 * rounded icon bitmaps and an app chooser that preselects the apps already placed.
 */
package app.freestyle.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.background.task.ActionClickListener;
import model.AppEntry;
import app.widget.FreeStyleWidgetView;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that supplies the item views of a freestyle widget.
 */
public abstract class FreeStyleBaseAdapter {
    public List items;
    public ArrayList componentInfos;
    public final ColorInfoCompanion touchListener;
    public FreeStyleWidgetView host;
    public float scale = 1f;
    public final Context context;
    public int mode;
    public int selectedIndex;
    public final ActionClickListener animator;
    public final int screenWidth;

    /**
     * componentInfos is a copy of AppEntry.allApps taken once here, so apps added to that list
     * later are not seen by this adapter. items starts empty, mode at 0 and selectedIndex at -1.
     */
    public FreeStyleBaseAdapter(Context context) {
        this.items = new ArrayList<>();
        this.mode = 0;
        this.selectedIndex = -1;
        this.touchListener = new ColorInfoCompanion(this);
        this.animator = new ActionClickListener(this, 1);
        this.context = context;
        this.componentInfos = new ArrayList<>(AppEntry.allApps);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Draws an anti-aliased rounded rectangle with 30-pixel corner radii, then paints the source
     * with SRC_IN so only pixels inside that rectangle remain. The radius does not grow with the
     * bitmap, so a 60 by 60 icon becomes a circle.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        Bitmap output;
        Rect rect;
        output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawRoundRect(rectF, 30f, 30f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Every element of items must be a FreeStyleAppInfo and context must be an Activity, or the
     * casts fail. The chooser receives the placed apps' component keys, request code 4001 and
     * getItemCount(). host is written to the static FreeStyleWidgetView.instance only when it is
     * non-null.
     */
    public final void openAppChooser() {
        ArrayList chose = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Objects.toString(items.get(i));
            FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) items.get(i);
            chose.add(freeStyleAppInfo.componentKey);
        }
        ChoseAppsActivity.startForResult((Activity) context, chose, null, "Choose apps", 4001, getItemCount());
        if (host != null) {
            FreeStyleWidgetView.instance = host;
        }
    }

    public abstract int getItemCount();

    /** Puts the shape in show mode (mode 1), as a widget on the desktop shows its apps. */
    public abstract void prepare();

    public void setScale(float scale) {
        this.scale = scale;
    }
}
