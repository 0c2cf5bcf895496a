/*
 * Shows a storage screen with a ring for used space, the free space in gigabytes and the number of
 * launcher apps, all filled in by StorageLoadTask. onCreate builds the ring drawable and finds the
 * views, then starts a task on the thread pool. A result arriving with request code 1 starts
 * another task so the figures refresh. The ring and the clean entry open the system internal
 * storage settings, the app entry opens package storage management, and each of these clicks sends
 * an analytics event.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.CircleProgressDrawable;
import com.midelor.ToolbarActivity;
import com.umeng.analytics.MobclickAgent;

import com.welrovan.util.ResultUtils;
import app.util3.UiUtils;

public class StorageManageActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * The app count StorageLoadTask falls back to when the launcher query fails.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * These views and the drawable are public so StorageLoadTask can update them after loading;
     * onCreate sets them.
     */
    public TextView availableSpaceText;
    public TextView installedAppText;
    public CircleProgressDrawable circleDrawable;
    public ImageView circleView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 reloads, and the reload starts before the superclass handles the
        // result.
        if (requestCode == 1) {
            StorageLoadTask storageLoadTask = new StorageLoadTask(this);
            storageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int i = 0;
        int id = v.getId();
        // The ring and the clean entry share this action; if it can't be started, an unsupported
        // message is shown.
        if (id == R.id.sidebar_clean_garbage || id == R.id.sidebar_circle_view) {
            intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            if (!UiUtils.startActivitySafely(this, intent)) {
                ResultUtils.makeText(this, R.string.unsupport, i).show();
            }
            // The event is sent even when the settings screen didn't open.
            MobclickAgent.onEvent(this, "storage_home_cleaner");
        } else if (id == R.id.sidebar_uninstalled_app) {
            // Opens the system screen for managing app storage, with the same fallback message.
            intent = new Intent("android.intent.action.MANAGE_PACKAGE_STORAGE");
            if (!UiUtils.startActivitySafely(this, intent)) {
                ResultUtils.makeText(this, R.string.unsupport, i).show();
            }
            MobclickAgent.onEvent(this, "storage_home_app");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_manager_layout);

        final View fadeContainer = findViewById(R.id.bottom_content);
        // The bottom content is added to the base class's extra views only when the layout
        // contains it.
        if (fadeContainer != null) {
            getExtraViews().add(fadeContainer);
        }

        circleView = (ImageView) findViewById(R.id.sidebar_circle_view);
        circleView.setOnClickListener(this);
        CircleProgressDrawable circleProgressDrawable = new CircleProgressDrawable();
        // A 90 degree sweep is shown until the task replaces it with the real used fraction.
        circleProgressDrawable.sweepAngle = 90;
        circleProgressDrawable.strokeWidth = 10;
        Paint paint = new Paint();
        circleProgressDrawable.paint = paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(872415231);
        // The stroke width set above is overwritten here by the dimension resource, and the paint
        // uses this value.
        circleProgressDrawable.strokeWidth = getResources().getDimensionPixelOffset(R.dimen.circle_drawable_stroke_width);
        paint.setStrokeWidth(circleProgressDrawable.strokeWidth);
        circleDrawable = circleProgressDrawable;
        circleView.setBackgroundDrawable(circleProgressDrawable);
        availableSpaceText = (TextView) findViewById(R.id.sidebar_available_space);
        installedAppText = (TextView) findViewById(R.id.sidebar_installed_app);
        ((LinearLayout) findViewById(R.id.sidebar_uninstalled_app)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.sidebar_clean_garbage)).setOnClickListener(this);

        // Loading runs off the main thread, and onPostExecute fills in the views found above.
        StorageLoadTask storageLoadTask = new StorageLoadTask(this);
        storageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below for the analytics library's page tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void setupWindowInsets(final View root, final boolean progress) {
        // Ignores the given root and applies the insets to root_view in this layout instead.
        super.setupWindowInsets(findViewById(R.id.root_view), progress);
    }

    @Override
    public final void updateToolbarColors(final int color) {
        // Always passes -1 to the base class, whatever color is requested.
        super.updateToolbarColors(-1);
    }
}
