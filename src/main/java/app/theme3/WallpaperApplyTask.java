/*
 * Runs the wallpaper apply in AsyncTask steps. onPreExecute, on the UI thread, shows the waiting
 * view and reads the bitmap from the activity's wallpaper ImageView. doInBackground scales the
 * bitmap, sets it through WallpaperUtils, and sends message 1002 to the activity's handler on
 * success or 1001 on failure. It also saves the source URI or the scaled bitmap. onPostExecute
 * adds nothing beyond the base call.
 */
package app.theme3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.util.LauncherHelper;

import color.model.WallpaperUtils;

import java.io.IOException;

// Scales the shown wallpaper and applies it in the background.
public final class WallpaperApplyTask extends AsyncTask<Void, Void, Boolean> {
    public final WallpaperSetActivity activity;
    public final Context context;
    public final int mode;
    public Bitmap bitmap = null;

    public WallpaperApplyTask(WallpaperSetActivity activity, Context context, int mode) {
        this.activity = activity;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        WallpaperSetActivity a = activity;
        a.findViewById(R.id.watting).setVisibility(View.VISIBLE);
        try {
            // A drawable that is not a BitmapDrawable, or no drawable at all, throws here and
            // leaves bitmap null for the background step.
            bitmap = ((BitmapDrawable) a.wallpaperImage.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        WallpaperSetActivity a = activity;
        try {
            // The target is twice the screen width by the screen height. For example, 1080 by 2340
            // becomes 2160 by 2340.
            PointF wallpaperSize = new PointF((float) (2 * LauncherHelper.screenWidth), (float) LauncherHelper.screenHeight);
            Bitmap scaledBitmap = WallpaperUtils.scaleBitmap(bitmap, wallpaperSize);
            WallpaperUtils.prepare(a);
            // mode 3 sets both targets
            if (mode == 3) {
                WallpaperUtils.setWallpaper(a, scaledBitmap, wallpaperSize, 1);
                WallpaperUtils.setWallpaper(a, scaledBitmap, wallpaperSize, 2);
            } else {
                WallpaperUtils.setWallpaper(a, scaledBitmap, wallpaperSize, mode);
            }
            if (a.handler != null) {
                // 1002 is sent before saving, so a save that throws afterwards also sends 1001 and
                // returns false.
                a.handler.sendEmptyMessage(1002);
            }
            Uri uri = a.wallpaperUri;
            if (uri != null) {
                WallpaperSetActivity.saveWallpaperUri(a, uri);
            } else if (a.wallpaperData != null) {
                WallpaperSetActivity.saveWallpaperBitmap(scaledBitmap, a.wallpaperData.wallpaperName);
            }
            return true;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            if (a.handler != null) {
                a.handler.sendEmptyMessage(1001);
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            if (a.handler != null) {
                a.handler.sendEmptyMessage(1001);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            a.handler.sendEmptyMessage(1001);
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
