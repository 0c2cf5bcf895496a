/*
 * Bundles several small helpers over two untyped slots, primary and secondary, whose contents
 * depend on the constructor or setter used. The helpers cover billing parameter builders, billing
 * connection and bitmap decode callbacks, color extraction and Lab conversion, screen size lookup,
 * a search result handler and reference-counted write locks. Each method casts the slots to the
 * types it needs, so an instance must be built for one purpose and used only for that one; a wrong
 * pairing fails with ClassCastException or NullPointerException. The two-argument constructor
 * stores its arguments in reverse order and the three-argument one in the given order. The int
 * constructor creates either color connectors or an empty lock map and pool, and getInstance
 * lazily creates one shared instance with both slots null.
 */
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

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.customization.model.color.ColorTaskRunnable;
import com.example.search.SearchActivity;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.ExceptionCatchingInputStream;

public final class SharedHelper implements BillingClientStateListener, Downsampler.DecodeCallbacks, BitmapCallback, ResultCallback {
    /**
     * Shared instance from getInstance, created on first call without synchronization.
     */
    public static SharedHelper instance;
    /**
     * Meaning depends on the constructor or setter; each method casts it to the type it expects.
     */
    public Object primary;
    public Object secondary;

    public SharedHelper() {
    }

    /**
     * Returns the squared Euclidean distance over the first three components, with no square root;
     * for (0,0,0) and (3,4,0) that is 25. Arrays shorter than three throw
     * ArrayIndexOutOfBoundsException.
     */
    public static float colorDistance(float[] first, float[] second) {
        double dx = (double) (first[0] - second[0]);
        double dy = (double) (first[1] - second[1]);
        double dz = (double) (first[2] - second[2]);
        return (float) ((dz * dz) + ((dy * dy) + (dx * dx)));
    }

    public static SharedHelper getInstance() {
        if (instance == null) {
            instance = new SharedHelper();
        }
        return instance;
    }

    /**
     * primary must be non-null. An offer token in secondary is required only when primary has
     * subscription offers.
     */
    public BillingFlowParams.ProductDetailsParams buildProductDetailsParams() {
        Objects.requireNonNull((ProductDetails) this.primary, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((ProductDetails) this.primary).getSubscriptionOfferDetails() != null) {
            Objects.requireNonNull((String) this.secondary, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails((ProductDetails) this.primary);
        // For a product without subscription offers a null token is allowed and simply not set.
        if (this.secondary != null) {
            builder.setOfferToken((String) this.secondary);
        }
        return builder.build();
    }

    /**
     * Expects the product id in primary and the type in secondary. The first_party check comes
     * first, then id, then type, so primary "x" with secondary null fails with the product type
     * message.
     */
    public QueryProductDetailsParams.Product buildQueryParams() {
        if ("first_party".equals((String) this.secondary)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if (((String) this.primary) == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        } else if (((String) this.secondary) == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        } else {
            return QueryProductDetailsParams.Product.newBuilder().setProductId((String) this.primary).setProductType((String) this.secondary).build();
        }
    }

    @Override
    public void back(String str) {
        if (!TextUtils.isEmpty(str)) {
            SearchActivity searchActivity = (SearchActivity) this.secondary;
            searchActivity.getClass();
            PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))).commit();
            AppUtils.writeFile((Context) this.primary, str, "HotWord.txt");
        }
        ((Activity) this.secondary).runOnUiThread(new TaskRunner(this, 5));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            ((ColorCallback) this.primary).onResult(null);
        } else {
            ColorExecutor.EXECUTOR.execute(new ColorTaskRunnable(bitmap, 6, (Rect) this.secondary, (ColorCallback) this.primary));
        }
    }

    @Override
    public void onObtainBounds() {
        // Once bounds are read, the mark limit widens to the whole buffer (under the stream's
        // monitor).
        ((RecyclableBufferedInputStream) this.primary).fixMarkLimit();
    }

    /**
     * Height over width of the real display size, so a 1080 by 2400 portrait screen gives about
     * 2.22 and the same screen in landscape about 0.45.
     */
    public float getScreenAspectRatio(Context context) {
        Point screenSize = getScreenSize(((WindowManager) context.getSystemService("window")).getDefaultDisplay());
        return ((float) screenSize.y) / ((float) screenSize.x);
    }

    /**
     * Orientation comes from the system configuration, where 1 is portrait and 2 landscape. Each
     * orientation has its own cached Point, refreshed by getRealSize on every call and returned as
     * a copy so callers cannot change the cache; any other value is logged and uses the portrait
     * slot.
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
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
        // If the stream recorded an IOException, the decoded bitmap goes back to the pool and the
        // exception is rethrown.
        IOException exception = ((ExceptionCatchingInputStream) this.secondary).getException();
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap);
            }
            throw exception;
        }
    }

    public Uri buildContentUri(String str) {
        return new Uri.Builder().scheme("content").authority(((ProviderInfo) this.secondary).authority).appendPath(str).build();
    }

    /**
     * When color spaces are supported, the mode 13 connector must be in primary and channels are
     * scaled to 0 to 1 first, so 0xFFFFFFFF becomes 1,1,1 and maps to L about 100. Otherwise
     * ColorUtils takes 0 to 255 channels and its doubles are narrowed to floats; alpha is ignored
     * on both paths.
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

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Runnable runnable = (Runnable) this.primary;
        BillingManager billingManager = (BillingManager) this.secondary;
        if (responseCode == 0) {
            billingManager.connected = true;
            runnable.run();
            return;
        }
        // A purchase that could not connect tells the prime screen that it failed.
        if (runnable instanceof PurchaseFlowTask) {
            // The failure broadcast needs an activity and is limited to the app's package by
            // setPackage.
            if (billingManager.activity != null) {
                Intent intent = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT");
                intent.setPackage("com.welrovan.oreo");
                billingManager.activity.sendBroadcast(intent);
            }
        }
    }

    /** The connection is lost: tasks must connect again before they use the client. */
    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) this.secondary).connected = false;
    }

    /**
     * Decrements the key's holder count under this object's monitor. A count of 2 drops to 1 and
     * the entry stays; 1 drops to 0, and the entry is removed and offered to the pool; 0 throws.
     * The lock itself is unlocked only after leaving the monitor, and a key with no entry fails
     * the non-null assertion.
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
                        // Up to 10 released locks are kept for reuse.
                        ArrayDeque<WriteLock> pool = (ArrayDeque<WriteLock>) this.secondary;
                        // The pool is guarded by its own monitor, separate from this object's.
                        synchronized (pool) {
                            if (pool.size() < 10) {
                                pool.offer(removed);
                            }
                        }
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                    }
                }
            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + writeLock.interestedThreads);
            }
        }
        writeLock.lock.unlock();
    }

    /**
     * The one-time offer's token is taken from the details by the library's builder in
     * buildProductDetailsParams; a subscription's offer token goes to secondary.
     */
    public void setProductDetails(ProductDetails productDetails) {
        this.primary = productDetails;
    }

    /**
     * Stores first in secondary and second in primary, the reverse of the three-argument
     * constructor.
     */
    public SharedHelper(Object first, Object second) {
        this.secondary = first;
        this.primary = second;
    }

    /**
     * Stores the arguments in the given order; the boolean only selects this overload.
     */
    public SharedHelper(Object first, Object second, boolean z) {
        this.primary = first;
        this.secondary = second;
    }

    // Mode 13 prepares sRGB <-> CIE Lab connectors; any other mode prepares the lock map and its pool.
    public SharedHelper(int mode) {
        if (mode != 13) {
            this.primary = new HashMap();
            this.secondary = new ArrayDeque<WriteLock>();
            return;
        }
        // Without color space support both slots stay null, so rgbToLab uses its ColorUtils path.
        boolean supported = IconShapePrefs.supportsColorSpace();
        Object labToRgb = null;
        if (supported) {
            this.primary = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.SRGB), ColorSpace.get(ColorSpace.Named.CIE_LAB));
            // The reverse Lab to sRGB connector is kept in secondary.
            labToRgb = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.CIE_LAB), ColorSpace.get(ColorSpace.Named.SRGB));
        } else {
            this.primary = null;
        }
        this.secondary = labToRgb;
    }
}
