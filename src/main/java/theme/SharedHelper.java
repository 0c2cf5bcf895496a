package theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import app.billing.BillingManager;
import app.billing.PurchaseFlowTask;

import app.color.ColorCallback;
import app.color.ColorExecutor;

import app.image.BitmapCallback;
import app.image.IconShapePrefs;

import app.launcher.TaskRunner;

import util.AppUtils;

import app.util3.ResultCallback;

import app.wallpaper.util.WallpaperUtils;

import cache.WriteLock;

import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.l;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.customization.model.color.ColorTaskRunnable;
import com.example.search.SearchActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;

import decode.DecodeCallbacks;
import decode.MarkableInputStream;

import engine.LoadGenerator;

import fetch.DataCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import model.LoadData;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import stream.ExceptionCatchingInputStream;

/**
 * primary and secondary hold different things depending on the constructor and method used. Each
 * method only works on an instance built for its role.
 */
public final class SharedHelper implements f0_2, DataCallback, DecodeCallbacks, BitmapCallback, ResultCallback {
    public static SharedHelper instance;
    public Object primary;
    public Object secondary;

    public SharedHelper() {
    }

    /**
     * Returns the squared distance with no square root, so it only suits comparisons. For example,
     * (0,0,0) against (3,4,0) gives 25, not 5. Both arrays need at least three entries.
     */
    public static float colorDistance(float[] first, float[] second) {
        double dx = (double) (first[0] - second[0]);
        double dy = (double) (first[1] - second[1]);
        double dz = (double) (first[2] - second[2]);
        return (float) ((dz * dz) + ((dy * dy) + (dx * dx)));
    }

    /**
     * Created on the first call. This instance comes from the no-arg constructor, so both fields
     * start null.
     */
    public static SharedHelper getInstance() {
        if (instance == null) {
            instance = new SharedHelper();
        }
        return instance;
    }

    /**
     * primary must be non-null. An offer token in secondary is required only when primary's h is
     * non-null.
     */
    public com.android.billingclient.api.c_2 buildProductDetailsParams() {
        zzaa.zzc((l) this.primary, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((l) this.primary).h != null) {
            zzaa.zzc((String) this.secondary, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return new com.android.billingclient.api.c_2(this);
    }

    /**
     * The product type "first_party" is rejected before the null checks. Otherwise both the id and
     * the type must be non-null.
     */
    public q_2 buildQueryParams() {
        if ("first_party".equals((String) this.secondary)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if (((String) this.primary) == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else if (((String) this.secondary) == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        } else {
            return new q_2(this);
        }
    }

    @Override
    public void back(String str) {
        // Null or empty text skips saving the timestamp and the file, but the UI runnable is still
        // posted.
        if (!TextUtils.isEmpty(str)) {
            SearchActivity searchActivity = (SearchActivity) this.secondary;
            searchActivity.getClass();
            PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))).commit();
            AppUtils.writeFile((Context) this.primary, str, "HotWord.txt");
        }
        ((Activity) this.secondary).runOnUiThread(new TaskRunner(this, 5));
    }

    @Override
    public void onLoadFailed(Exception exc) {
        LoadGenerator generator = (LoadGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData activeLoad = generator.loadData;
        // Results from a load that is no longer the generator's current one, compared by identity,
        // are dropped.
        if (activeLoad != null && activeLoad == loadData) {
            generator.callback.onFetchFailed(generator.originalKey, exc, loadData.fetcher, loadData.fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(Object data) {
        LoadGenerator generator = (LoadGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData activeLoad = generator.loadData;
        if (activeLoad != null && activeLoad == loadData) {
            // Null or uncacheable data goes straight to the callback. Otherwise it is kept as
            // dataToCache and the work is rescheduled.
            if (data == null || !generator.helper.cacheStrategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                generator.callback.onFetchReady(loadData.sourceKey, data, loadData.fetcher, loadData.fetcher.getDataSource(), generator.originalKey);
                return;
            }
            generator.dataToCache = data;
            generator.callback.reschedule();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap is reported as a null result without using the executor.
        if (bitmap == null) {
            ((ColorCallback) this.primary).onResult(null);
        } else {
            ColorExecutor.EXECUTOR.execute(new ColorTaskRunnable(bitmap, 6, (Rect) this.secondary, (ColorCallback) this.primary));
        }
    }

    @Override
    public void onBoundsObtained() {
        MarkableInputStream stream = (MarkableInputStream) this.primary;
        synchronized (stream) {
            // Once bounds are read, the mark limit widens to the whole buffer. This is done under
            // the stream's monitor.
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Height over width of the real display size. For example, 1080 x 2400 gives about 2.22, and a
     * landscape size gives less than 1.
     */
    public float getScreenAspectRatio(Context context) {
        Point screenSize = getScreenSize(((WindowManager) context.getSystemService("window")).getDefaultDisplay());
        return ((float) screenSize.y) / ((float) screenSize.x);
    }

    /**
     * Orientation 1 is portrait and 2 is landscape, each with its own reused Point. A copy is
     * returned so callers cannot alter the cached one. Unknown values are logged and use the
     * portrait slot.
     */
    public Point getScreenSize(Display display) {
        int orientation = Resources.getSystem().getConfiguration().orientation;
        if (orientation == 1) {
            if (((Point) this.primary) == null) {
                this.primary = new Point();
            }
            display.getRealSize((Point) this.primary);
            return new Point((Point) this.primary);
        } else if (orientation == 2) {
            if (((Point) this.secondary) == null) {
                this.secondary = new Point();
            }
            display.getRealSize((Point) this.secondary);
            return new Point((Point) this.secondary);
        } else {
            Log.e("ScreenSizeCalculator", "Unknown device orientation: " + Resources.getSystem().getConfiguration().orientation);
            if (((Point) this.primary) == null) {
                this.primary = new Point();
            }
            display.getRealSize((Point) this.primary);
            return new Point((Point) this.primary);
        }
    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool) {
        // If the stream recorded an IOException, the decoded bitmap goes back to the pool and the
        // exception is rethrown unchecked.
        IOException exception = ((ExceptionCatchingInputStream) this.secondary).exception;
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap);
            }
            throw sneakyThrow(exception);
        }
    }

    public Uri buildContentUri(String str) {
        return new Uri.Builder().scheme("content").authority(((ProviderInfo) this.secondary).authority).appendPath(str).build();
    }

    /**
     * primary must be the sRGB to Lab connector from mode 13. Channels are scaled to 0..1 first,
     * so 255 becomes 1.0. The ColorUtils path takes the 0..255 ints as they are.
     */
    public float[] rgbToLab(int color) {
        if (IconShapePrefs.supportsColorSpace()) {
            float red = ((float) Color.red(color)) / 255.0f;
            float green = ((float) Color.green(color)) / 255.0f;
            float blue = ((float) Color.blue(color)) / 255.0f;
            return ((ColorSpace.Connector) this.primary).transform(red, green, blue);
        }
        double[] labValues = new double[3];
        ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), labValues);
        float[] result = new float[3];
        for (int index = 0; index < 3; index++) {
            result[index] = (float) labValues[index];
        }
        return result;
    }

    /**
     * Response code 0 is OK. It marks the manager connected and runs the pending task.
     */
    public void onBillingResult(com.android.billingclient.api.f_2 billingResult) {
        int responseCode = billingResult.a;
        Runnable runnable = (Runnable) this.primary;
        BillingManager billingManager = (BillingManager) this.secondary;
        if (responseCode == 0) {
            billingManager.connected = true;
            runnable.run();
        }
        // The broadcast depends only on the task's type and a non-null activity, not on the
        // response code.
        if (runnable instanceof PurchaseFlowTask) {
            if (billingManager.activity != null) {
                Intent intent = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT");
                intent.setPackage("com.welrovan.oreo");
                billingManager.activity.sendBroadcast(intent);
            }
        }
    }

    /**
     * Locks are counted per key. When the count reaches zero, the lock leaves the map and is
     * handed to secondary. A count already below 1 throws IllegalStateException.
     */
    public void releaseLock(String str) {
        WriteLock writeLock;
        synchronized (this) {
            Object obj = ((HashMap) this.primary).get(str);
            WallpaperUtils.assertNotNull(obj, "Argument must not be null");
            writeLock = (WriteLock) obj;
            int held = writeLock.interestedThreads;
            if (held >= 1) {
                int remaining = held - 1;
                writeLock.interestedThreads = remaining;
                if (remaining == 0) {
                    WriteLock removed = (WriteLock) ((HashMap) this.primary).remove(str);
                    if (removed.equals(writeLock)) {
                        ((p_2) this.secondary).l(removed);
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                    }
                }
            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + writeLock.interestedThreads);
            }
        }
        // Unlocking happens after leaving the monitor, so other keys can be acquired or released
        // meanwhile.
        writeLock.lock.unlock();
    }

    /**
     * secondary changes only when both a() and its a are non-null. Otherwise the previous value
     * stays.
     */
    public void setProductDetails(l productDetails) {
        this.primary = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String str = productDetails.a().a;
            if (str != null) {
                this.secondary = str;
            }
        }
    }

    /**
     * A null event is skipped. Any failure while building or sending is logged, never thrown.
     */
    public void logProductEvent(zzga zzga) {
        if (zzga != null) {
            try {
                zzhd zzy = zzhe.zzy();
                zzy.zzn((zzgu) this.primary);
                zzy.zzl(zzga);
                ((h0_2) this.secondary).a((zzhe) zzy.zzf());
            } catch (Throwable th) {
                zzb.zzl("BillingLogger", "Unable to log.", th);
            }
        }
    }

    public void logFeatureEvent(zzge zzge) {
        if (zzge != null) {
            try {
                zzhd zzy = zzhe.zzy();
                zzy.zzn((zzgu) this.primary);
                zzy.zzm(zzge);
                ((h0_2) this.secondary).a((zzhe) zzy.zzf());
            } catch (Throwable th) {
                zzb.zzl("BillingLogger", "Unable to log.", th);
            }
        }
    }

    /**
     * first goes to secondary and second to primary, the reverse of the three-argument
     * constructor.
     */
    public SharedHelper(Object first, Object second) {
        this.secondary = first;
        this.primary = second;
    }

    /**
     * The boolean only selects this overload and is otherwise ignored.
     */
    public SharedHelper(Object first, Object second, boolean z) {
        this.primary = first;
        this.secondary = second;
    }

    // Mode 13 prepares sRGB <-> CIE Lab connectors; any other mode prepares the lock map and its pool.
    public SharedHelper(int mode) {
        if (mode != 13) {
            this.primary = new HashMap();
            this.secondary = new p_2(9);
            return;
        }
        // Without color space support, both connectors stay null and rgbToLab uses ColorUtils.
        boolean supported = IconShapePrefs.supportsColorSpace();
        Object labToRgb = null;
        if (supported) {
            this.primary = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.SRGB), ColorSpace.get(ColorSpace.Named.CIE_LAB));
            labToRgb = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.CIE_LAB), ColorSpace.get(ColorSpace.Named.SRGB));
        } else {
            this.primary = null;
        }
        this.secondary = labToRgb;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so nothing is checked at runtime. The declared return type
        // lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
