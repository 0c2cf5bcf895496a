package com.torrovex.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * A widget on the workspace. After a size change it re-sends its size to the widget once the
 * change has settled.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private boolean mTaskScheduled;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    public static void runScheduledTask(LauncherAppWidgetHostView view) {
        view.mTaskScheduled = false;
        if (view.getAppWidgetInfo() != null && view.getWidth() > 0) {
            float density = view.getResources().getDisplayMetrics().density;
            int w = (int) (view.getWidth() / density);
            int h = (int) (view.getHeight() / density);
            view.updateAppWidgetSize(null, w, h, w, h);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mTaskScheduled) {
            mTaskScheduled = true;
            postDelayed(new WorkspaceRunnable(this, 3), 200);
        }
    }
}
