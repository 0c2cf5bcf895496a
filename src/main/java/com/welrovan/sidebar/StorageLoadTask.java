/*
 * Gathers data-partition figures and the count of launcher activities on a worker thread, then
 * shows them in StorageManageActivity on the main thread. doInBackground only fills this task's
 * fields. onPostExecute, which AsyncTask runs afterwards, reads those fields to set the free space
 * text, the app count text and the ring's sweep angle. Each load needs a new task instance.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.CircleProgressDrawable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

// Reads the data partition usage and the number of launchable apps, then updates the activity.
public final class StorageLoadTask extends AsyncTask<Integer, Void, Integer> {

    public final StorageManageActivity activity;
    public long freeBytes;
    public long totalBytes;
    public long usedBytes;
    public int appCount;

    public StorageLoadTask(final StorageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Integer doInBackground(final Integer... params) {
        String path = Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(path);

        long freeBlocks = statFs.getAvailableBlocks();
        long totalBlocks = statFs.getBlockCountLong();
        // usedBytes and totalBytes hold block counts, not bytes; only their ratio is used, which
        // gives the used fraction of the partition.
        usedBytes = totalBlocks - freeBlocks;
        long blockSize = statFs.getBlockSize();
        totalBytes = totalBlocks;
        // Only the free space is converted to bytes, since the text shows it in gigabytes.
        freeBytes = freeBlocks * blockSize;

        // Stays 0 if the query throws or returns null.
        int appInstalledCount = StorageManageActivity.DEFAULT_VALUE;

        Context context = activity;

        try {
            PackageManager pm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Counts every activity that answers MAIN with the LAUNCHER category, so an app with
            // two launcher entries counts twice.
            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 1);
            if (list != null) {
                int size = list.size();
                appInstalledCount = size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        appCount = appInstalledCount;

        // The result is unused because the figures travel in the fields instead.
        return null;
    }

    @Override
    public final void onPostExecute(final Integer result) {
        super.onPostExecute(result);

        // Each view is checked first, so a missing view skips only its own part.
        if (activity.availableSpaceText != null) {
            NumberFormat formatter = new DecimalFormat("###0.0");
            // Binary gigabytes with one decimal: 5368709120 free bytes give 5.0.
            double freeGB = ((double) freeBytes / 1024D / 1024D / 1024D);
            activity.availableSpaceText.setText(formatter.format(freeGB));
        }

        if (activity.installedAppText != null)
            activity.installedAppText.setText(String.format(activity.getResources().getString(R.string.sidebar_installed_app), appCount));

        if (activity.circleDrawable != null && activity.circleView != null) {
            CircleProgressDrawable circleProgressDrawable = activity.circleDrawable;
            // Converts the used fraction to degrees: 3 of 4 blocks used gives 0.75 × 360 = 270.
            circleProgressDrawable.sweepAngle = (int) (((float) usedBytes / (float) totalBytes) * 360F);
            circleProgressDrawable.invalidateSelf();
        }
    }
}
