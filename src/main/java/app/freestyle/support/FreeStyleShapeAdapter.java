/*
 * Lays out apps on a freestyle shape in one of two forms. Built from a FreeStyleItemBean, a
 * PathThemeStyleHelper loads the named theme and supplies slot positions, a preview, add-slot
 * drawables and optional custom icons. Built from a list of ShapePoint values, that list gives the
 * slots. getItem builds one view per slot index: either the placed app whose position matches, or
 * an add slot. setApps, setAppsCount, setShowTitle, setScale and prepare set fields that getItem
 * reads, so views built before those calls keep the old values.
 */
package app.freestyle.support;

import freestyle.TaskRunnable;
import freestyle.ShapePoint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.background.task.ActionClickListener;
import model.AppEntry;
import app.util3.AsyncRunner;
import app.wallpaper.util.WallpaperUtils;
import com.welrovan.oreo.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class FreeStyleShapeAdapter extends FreeStyleBaseAdapter implements FreeStyleShape {
    public static BitmapDrawable placeholderDrawable;
    public static final Canvas sharedCanvas = new Canvas();
    /**
     * Starts at 13, but getItemCount returns it only in the list form, where the constructor
     * replaces it with the list size.
     */
    public int itemCount = 13;
    public int itemLimit;
    public boolean showTitle = false;
    /**
     * Stays -1 in the bean form; setScale compares it with 25919.
     */
    public int styleId = -1;
    public FreeStyleItemBean itemBean;
    public PathThemeStyleHelper shapeLoader;
    public ArrayList appItems;

    /**
     * In this form, appItems stays null. setAppsCount returns early and getItemCount reads
     * shapeLoader.iconPositions, so neither touches appItems.
     */
    public FreeStyleShapeAdapter(Context context, FreeStyleItemBean itemBean) {
        super(context);
        this.itemBean = itemBean;
        this.shapeLoader = new PathThemeStyleHelper(context);
        // In this form getItemCount and getItemData read shapeLoader.iconPositions.
        this.shapeLoader.applyTheme(context, itemBean.getName());
    }

    /**
     * shapeLoader stays null in this form, so bindPreview hands off to MiscUtils and getItem uses
     * no theme drawables or icon cache. Elements of the list must be ShapePoint for getItemData.
     */
    public FreeStyleShapeAdapter(Context context, ArrayList arrayList, int itemLimit, int i) {
        super(context);
        this.appItems = arrayList;
        this.itemCount = arrayList.size();
        this.itemLimit = itemLimit;
        this.styleId = i;
    }

    /**
     * Counts opaque pixels along the middle row, the middle column and both diagonals
     * to estimate the shape; returns the shape ratio and the scale to fit the icon.
     */
    public static float[] measureShape(Bitmap bitmap) {
        float recommendedScale = 0.819f;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int horizontalLength = 0;
        int verticalLength = 0;
        int slashLine = 0;
        int backslashLine = 0;
        // Each pass samples the middle row at x = i and the middle column at y = i, so the
        // bitmap's height must be at least its width. Only the first half of each diagonal is
        // sampled.
        for (int i = 0; i < width; i++) {
            int[] pixels = new int[2];
            pixels[0] = bitmap.getPixel(i, height / 2);
            // pixels2 is the same array as pixels, so each check reads the value just stored.
            int[] pixels2 = pixels;
            // A pixel counts as part of the shape only when it is non-zero with alpha of at least
            // 200.
            if (pixels2[0] != 0 && Color.alpha(pixels2[0]) >= 200) {
                horizontalLength++;
            }
            pixels[1] = bitmap.getPixel(width / 2, i);
            if (pixels2[1] != 0 && Color.alpha(pixels2[1]) >= 200) {
                verticalLength++;
            }
            if (i < width / 2) {
                pixels[0] = bitmap.getPixel(i, i);
                if (pixels2[0] != 0 && Color.alpha(pixels2[0]) >= 200) {
                    slashLine++;
                }
                pixels[1] = bitmap.getPixel(i, (width - 1) - i);
                if (pixels2[1] != 0 && Color.alpha(pixels2[1]) >= 200) {
                    backslashLine++;
                }
            }
        }
        // Doubling the half-diagonal counts makes them comparable to the full row and column
        // lengths.
        int slashLine2 = slashLine * 2;
        int backlashLine2 = backslashLine * 2;
        float diagonalFinger = recommendedScale;
        // Ratio of the shorter axis to the longer one; it is 1.0 for a shape as wide as it is
        // tall.
        float f = Math.min(horizontalLength, verticalLength) * 1.0f / Math.max(horizontalLength, verticalLength);
        // Falls back to 0.819 when either axis covers under 78.2% of the bitmap. A fully
        // transparent bitmap gives 0 here, so the NaN from 0/0 above is replaced.
        if (Math.min(horizontalLength * 1.0f / width, (verticalLength * 1.0f) / height) < 0.782d) {
            f = recommendedScale;
        }
        // Also falls back when the two diagonals differ by more than 20 pixels.
        if (f != recommendedScale && Math.abs(slashLine2 - backlashLine2) > 20) {
            f = recommendedScale;
        }
        // A fully opaque 100 by 100 square gives axes 100 and 100 and doubled diagonals 100 and
        // 100, so f is 1.0. Since 100 − 1.414 × 100 is not above 10, 1.0 is returned. A 100-wide
        // diamond gives doubled diagonals near 50, and 100 − 70.7 is above 10, so 0.819 stays.
        if (f == recommendedScale || (Math.abs(horizontalLength - verticalLength) > 10 && Math.abs(slashLine2 - backlashLine2) > 12)) {
            diagonalFinger = f;
        }
        else if (!(Math.min(horizontalLength, verticalLength) - 1.414d * Math.min(slashLine2, backlashLine2) > 10.0d)) {
            diagonalFinger = f;
        }
        // The second value is width over the shorter axis, times 0.908. The square gives 0.908,
        // and a shape whose shorter axis is 80 of 100 pixels gives 1.135.
        return new float[]{diagonalFinger, ((width * 1.0f) / Math.min(horizontalLength, verticalLength)) * 0.908f};
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void setAppsCount(int i) {
        if (this.itemBean != null) {
            return;
        }
        this.itemCount = Math.min(i, this.appItems.size());
    }

    public final int getStyleId() {
        return this.styleId;
    }

    public final ShapePoint getItemData(int i) {
        if (this.itemBean != null) {
            // The bean form converts the theme's PointF into a new ShapePoint; the list form
            // returns the stored element itself.
            PointF pointF = (PointF) this.shapeLoader.iconPositions.get(i);
            return new ShapePoint(pointF.x, pointF.y);
        }
        return (ShapePoint) this.appItems.get(i);
    }

    public final void bindPreview(ImageView imageView) {
        PathThemeStyleHelper pathThemeStyleHelper = this.shapeLoader;
        if (pathThemeStyleHelper != null) {
            // observeForever keeps the observer registered, so drawables posted to liveData later
            // also reach this view. A preview already loaded is shown at once.
            pathThemeStyleHelper.liveData.observeForever(new ImageViewObserver(imageView));
            BitmapDrawable bitmapDrawable = this.shapeLoader.previewDrawable;
            if (bitmapDrawable != null) {
                imageView.setImageDrawable(bitmapDrawable);
                return;
            }
            return;
        }
        androidx.constraintlayout.core.MiscUtils.drawShapePreview(this, imageView);
    }

    public final int getItemLimit() {
        return this.itemLimit;
    }

    @Override
    public final void prepare() {
        // Only changes which layout getItem inflates; views already built are not replaced.
        this.mode = 1;
    }

    @Override
    public final View getItem(int i) {
        BitmapDrawable un_shapeDrawable;
        View view;
        AppEntry entry;
        ComponentKey componentKey;
        // The first item whose position equals i wins. When none matches, the loop ends in the
        // add-slot branch.
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                View inflate = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                PathThemeStyleHelper pathThemeStyleHelper = this.shapeLoader;
                if (pathThemeStyleHelper != null) {
                    // A random add drawable is chosen on each call, so rebuilding a slot can show
                    // a different one. It is null without a shape helper or when the list is
                    // empty, and the layout's own image then stays.
                    un_shapeDrawable = !WallpaperUtils.isNotEmpty(pathThemeStyleHelper.addItemDrawables) ? null : (BitmapDrawable) pathThemeStyleHelper.addItemDrawables.get(new Random().nextInt(pathThemeStyleHelper.addItemDrawables.size()));
                } else {
                    un_shapeDrawable = null;
                }
                if (un_shapeDrawable != null) {
                    ((ImageView) inflate).setImageDrawable(un_shapeDrawable);
                }
                // The slot side is min(screenWidth / 6, 58 dp). A 1080-pixel screen at density 3
                // gives min(180, 174) = 174 pixels.
                androidx.constraintlayout.core.MiscUtils.setUpSlot(Math.min(this.screenWidth / 6, (int) (Resources.getSystem().getDisplayMetrics().density * 58.0f)), Math.min(this.screenWidth / 6, (int) (Resources.getSystem().getDisplayMetrics().density * 58.0f)), inflate, this.animator, i);
                inflate.setScaleX(this.scale);
                inflate.setScaleY(this.scale);
                return inflate;
            }
            FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
            if (freeStyleAppInfo.position == i) {
                Iterator it2 = this.componentInfos.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        AppEntry appEntry = (AppEntry) it2.next();
                        ComponentKey componentKey2 = freeStyleAppInfo.componentKey;
                        // An installed app matches only when both its component name and its user
                        // handle equal the placed app's key.
                        if (componentKey2.componentName.equals(appEntry.componentName) && componentKey2.user.handle.equals(appEntry.user)) {
                            entry = appEntry;
                            break;
                        }
                    }
                    else {
                        entry = null;
                        break;
                    }
                }
                if (entry == null) {
                    ComponentKey componentKey3 = freeStyleAppInfo.componentKey;
                    entry = new AppEntry("", null, componentKey3.componentName.getPackageName(), componentKey3.user.handle, new Intent("android.intent.action.MAIN").setComponent(componentKey3.componentName).setFlags(268435456), componentKey3.componentName);
                }
                // Mode 0 uses the edit layout and mode 1 the show layout that prepare switches to.
                if (this.mode == 0) {
                    view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                } else if (this.mode == 1) {
                    view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                } else {
                    view = null;
                }
                ColorInfoCompanion touchListener = this.touchListener;
                ActionClickListener actionClickListener = this.animator;
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                TextView textView = (TextView) view.findViewById(R.id.title);
                // The component key is also stored on the icon, and the cache branch below reads
                // it back from there.
                view.setTag(freeStyleAppInfo.componentKey);
                imageView.setTag(freeStyleAppInfo.componentKey);
                // Styles with their own icons load them through the shape helper's cache
                if (this.shapeLoader != null && (WallpaperUtils.isNotEmpty(this.shapeLoader.iconList) || !((this.shapeLoader.iconMap == null || this.shapeLoader.iconMap.isEmpty()) && this.shapeLoader.iconTemplate == null))) {
                    PathThemeStyleHelper pathThemeStyleHelper2 = this.shapeLoader;
                    ComponentKey componentKey4 = (ComponentKey) imageView.getTag();
                    if (componentKey4 != null) {
                        ClockCallback clockCallback = (ClockCallback) pathThemeStyleHelper2.iconCache.get(componentKey4);
                        // The cache entry is created before loading starts, so later calls for the
                        // same key reuse it. While its bitmap is still null, each call starts
                        // another load task.
                        if (clockCallback == null || clockCallback.bitmap == null) {
                            if (clockCallback == null) {
                                ClockCallback clockCallback2 = new ClockCallback();
                                pathThemeStyleHelper2.iconCache.put(componentKey4, clockCallback2);
                                componentKey = componentKey4;
                                clockCallback = clockCallback2;
                            }
                            else {
                                componentKey = componentKey4;
                            }
                            AsyncRunner.execute(new ShapeIconLoadTask(pathThemeStyleHelper2, componentKey, clockCallback, i, imageView));
                        }
                        else {
                            imageView.setImageBitmap(clockCallback.bitmap);
                        }
                    }
                }
                else {
                    // Without custom theme icons, TaskRunnable loads the app's own icon for this
                    // key in the background.
                    AsyncRunner.execute(new TaskRunnable(freeStyleAppInfo.componentKey, 0, this.context, imageView));
                }
                view.setOnTouchListener(touchListener);
                if (!this.showTitle) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(entry.title);
                }
                view.setScaleY(this.scale);
                androidx.constraintlayout.core.MiscUtils.setUpAppItem(view, this.scale, Math.min(this.screenWidth / 6, (int) (Resources.getSystem().getDisplayMetrics().density * 58.0f)), Math.min(this.screenWidth / 6, (int) (Resources.getSystem().getDisplayMetrics().density * 58.0f)), actionClickListener);
                // The view id is the slot index, so each view can be traced back to its slot.
                view.setId(i);
                return view;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The list form returns the list size, possibly clamped by setAppsCount. The bean form
        // returns the number of theme positions.
        if (this.itemBean == null) {
            return itemCount;
        }
        return this.shapeLoader.iconPositions.size();
    }

    @Override
    public final void setApps(ArrayList arrayList) {
        // The list is kept, not copied. getItem and openAppChooser cast its elements to
        // FreeStyleAppInfo.
        this.items = arrayList;
    }

    @Override
    public final void setShowTitle(boolean z) {
        this.showTitle = z;
    }

    @Override
    public final void setScale(float f) {
        // Themes with custom icons force scale 1; otherwise the given value is used. The value 0.6
        // overrides both for styleId 25919 or for bean names containing "4x2" or "4x1", so
        // setScale(1.2) on a "4x2" bean stores 0.6.
        float scale = 1f;
        if (this.shapeLoader != null && (WallpaperUtils.isNotEmpty(this.shapeLoader.iconList) || (this.shapeLoader.iconMap != null && !this.shapeLoader.iconMap.isEmpty()) || this.shapeLoader.iconTemplate != null)) {
            scale = 1f;
        } else {
            scale = f;
        }
        if (this.styleId != 25919) {
            FreeStyleItemBean freeStyleItemBean = this.itemBean;
            if (freeStyleItemBean != null && (freeStyleItemBean.getName().contains("4x2") || this.itemBean.getName().contains("4x1"))) {
                scale = 0.6f;
            }
        }
        else {
            scale = 0.6f;
        }
        this.scale = scale;
    }
}
