/*
 * Defers one of eighteen actions and picks it by the kind code a when run, with b and c cast to
 * the types that kind needs. The actions forward a cache removal notification, refresh launcher
 * and widget UI, show a toast or bitmap, and start a wallpaper color task. Other kinds load an
 * icon pack and group its drawable ids into rows of five, set clock text and weather-icon colors
 * from a palette, fetch icon-pack options with a fallback, or reload a style list. Kinds outside
 * 0–17 go to an EventHandler. A caller must pair each kind with objects of the matching types, or
 * run() fails with ClassCastException.
 */
package com.google.common.cache;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.strictmode.Violation;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.util.WallpaperUtils;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.galnerel.edit.studio.MainActivity;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.sdk.controller.v_2;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.ItemComparator;
import com.lib.request.Request;
import com.torrovex.launcher.IconCache;
import com.torrovex.launcher.LauncherModel;
import com.torrovex.launcher.allapps.AllAppsContainerView;
import com.torrovex.launcher.flip.FlipWidgetConfigBottomSheet;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;

import network.ColorLoadTask;
import network.PreviewInfo;
import app.cache.LruCacheQueue;
import app.prefs.PrefsManager;
import app.iconpack.IconPackManager;
import app.iconpack.IconPackOptionsCallback;
import app.widget.StyleListCallback;
import weather.widget.ClockTickTask;
import weather.widget.WallpaperPaletteHolder;
import weather.WeatherInfo;


import quickaction.QuickActionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import iconselect.ColorInfoCompanion;
import iconselect.IconPackLoader;
import iconselect.LoadResultRunnable;

import events.EventHandler;

// Runs one of several deferred actions, chosen by a, on the objects b and c.
public final class a_2 implements Runnable {
    /**
     * Kinds 0–17 have their own cases; any other value, negatives included, takes the default
     * branch.
     */
    public final int a;
    /**
     * The meaning and type of b and c depend on a; they are cast only inside run(), so a wrong
     * pairing fails only at run time.
     */
    public final Object b;
    public final Object c;

    public a_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Every case ends in return or throw, so no case falls through into the next.
        switch (this.a) {
            case 0:
                ((RemovalListener) this.b).onRemoval((RemovalNotification) this.c);
                return;
            case 1:
                CountDownLatch countDownLatch = ((CountDownLatch) this.c);
                java.lang.Runnable command = (java.lang.Runnable) this.b;
                IronSourceThreadManager.b(command, countDownLatch);
                return;
            case 2:
                v_2.i((v_2) this.b, (String) this.c);
                return;
            case 3:
                IconCache iconCache = (IconCache) this.b;
                IconCache.applyContext((Context) this.c, iconCache);
                return;
            case 4:
                boolean z = AllAppsContainerView.mIsHorizontalDrawer;
                AllAppsContainerView allAppsContainerView = (AllAppsContainerView) this.b;
                allAppsContainerView.updateMostApps();
                ArrayList arrayList = (ArrayList) this.c;
                allAppsContainerView.mApps.setPredictedApps(arrayList);
                boolean z2 = AllAppsContainerView.mIsHorizontalDrawer;
                return;
            case 5:
                FlipWidgetConfigBottomSheet.bindModel((FlipWidgetConfigBottomSheet) this.b, (LauncherModel) this.c);
                return;
            case 6:
                // A penalty-death violation: logged, then thrown on the host thread.
                Log.d("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + this.b, (Violation) this.c);
                // The throw is unchecked and is not caught here, so it leaves run() on whatever
                // thread executes this runnable.
                throw (Violation) this.c;
            case 7:
                int i = ChangeIconSelectActivity.sRequestCode;
                ChangeIconSelectActivity changeIconSelectActivity = (ChangeIconSelectActivity) this.b;
                changeIconSelectActivity.getClass();
                // Stays false if load, parse or the fallback step throws; the exception is
                // swallowed, and the result is still delivered, marked as failed.
                boolean loadSuccess = false;
                try {
                    changeIconSelectActivity.iconPackLoader.load(changeIconSelectActivity, changeIconSelectActivity.iconPackPackageName);
                    changeIconSelectActivity.iconPackLoader.parse();
                    changeIconSelectActivity.iconNames = changeIconSelectActivity.iconPackLoader.iconList;
                    // When parsing yields no icon list but a name map exists, the map's keys
                    // become the icon names, sorted with ItemComparator(2).
                    if (WallpaperUtils.isNullOrEmpty(changeIconSelectActivity.iconNames) && changeIconSelectActivity.iconPackLoader.originIconNameMap != null) {
                        ArrayList arrayList2 = new ArrayList(changeIconSelectActivity.iconPackLoader.originIconNameMap.keySet());
                        changeIconSelectActivity.iconNames = arrayList2;
                        Collections.sort(arrayList2, new ItemComparator(2));
                    }
                    loadSuccess = true;
                } catch (Exception e) {
                }
                // The caller's list is filled in place on success; on failure it is passed on
                // unchanged.
                ArrayList result = (ArrayList) this.c;
                if (loadSuccess) {
                    ColorInfoCompanion colorInfoCompanion = changeIconSelectActivity.colorInfoCompanion;
                    colorInfoCompanion.getClass();
                    // Groups the icons into rows of up to five; "<>" entries are section headers on a row of their own.
                    ArrayList t = new ArrayList();
                    ArrayList item = new ArrayList();
                    ChangeIconSelectActivity selectActivity = (ChangeIconSelectActivity) colorInfoCompanion.activity;
                    IconPackLoader iconPackLoader = selectActivity.iconPackLoader;
                    ArrayList iconList = iconPackLoader.iconList;
                    HashMap originIconNameMap = iconPackLoader.originIconNameMap;
                    ComponentName componentName = selectActivity.componentName;
                    // A row holding only "image" comes first when the current component has an
                    // entry in the name map.
                    if (componentName != null && originIconNameMap != null && originIconNameMap.get(componentName.toString()) != null) {
                        item.add("image");
                        t.add(new ArrayList(item));
                        item.clear();
                    }
                    HashSet hashSet = new HashSet();
                    // Example: names "<>A", then six names resolving to ids 11–16, give the rows
                    // ["<>A"], ["11","12","13","14","15"], ["16"].
                    for (int j = 0; j < selectActivity.iconNames.size(); j++) {
                        String iconName = (String) selectActivity.iconNames.get(j);
                        // A header first flushes any partial row, so it never shares a row with
                        // icons.
                        if (iconName == null ? false : iconName.startsWith("<>")) {
                            if (item.size() > 0) {
                                t.add(new ArrayList(item));
                                item.clear();
                            }
                            item.add(iconName);
                            t.add(new ArrayList(item));
                            item.clear();
                        } else {
                            // Rows are flushed as soon as they reach five, so item holds zero to
                            // four entries here.
                            if (item.size() < 5) {
                                // Without an icon list, each name is a component key mapped to a
                                // drawable name; unmapped keys become null and are skipped.
                                if (!WallpaperUtils.isNotEmpty(iconList)) {
                                    iconName = originIconNameMap != null ? (String) originIconNameMap.get(iconName) : null;
                                }
                                // The set drops repeated drawable names, so each drawable appears
                                // at most once across all rows.
                                if (iconName != null && !hashSet.contains(iconName)) {
                                    // getIdentifier returns 0 for a missing drawable, so such
                                    // names add nothing.
                                    int resId = selectActivity.iconPackResources.getIdentifier(iconName, "drawable", selectActivity.iconPackPackageName);
                                    if (resId > 0) {
                                        hashSet.add(iconName);
                                        item.add(resId + "");
                                        if (item.size() == 5) {
                                            t.add(new ArrayList(item));
                                            item.clear();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Flushes the last partial row.
                    if (item.size() > 0) {
                        t.add(new ArrayList(item));
                        item.clear();
                    }
                    result.addAll(t);
                }
                // The UI-thread runnable gets the result and the flag in both the success and the
                // failure case.
                changeIconSelectActivity.runOnUiThread(new LoadResultRunnable(changeIconSelectActivity, result, loadSuccess));
                return;
            case 8:
                // The toast text is a fixed prefix followed by c; duration 0 is
                // Toast.LENGTH_SHORT.
                String str = "已创建 " + ((String) this.c);
                Toast.makeText((Context) this.b, str, 0).show();
                return;
            case 9:
                ((MainActivity) this.b).getBinding().icon.setImageBitmap((Bitmap) this.c);
                return;
            case 10:
                // Builds the color task from the preview's wallpaper, prefs, label and callback
                // plus the thumbnail in c, then starts it.
                PreviewInfo info = (PreviewInfo) this.b;
                Bitmap thumbnail = (Bitmap) this.c;
                QuickActionCallback callback = info.callback;
                NetworkWallpaperInfo nwi = info.wallpaperInfo;
                PrefsManager prefs = info.prefs;
                prefs.getClass();
                new ColorLoadTask(prefs, nwi, thumbnail, info.label, callback).execute(new Void[0]);
                return;
            case 11:
                // In this kind, the map field of b holds the clock.
                LiuDigtalClock liuDigtalClock = (LiuDigtalClock) ((LruCacheQueue) this.b).map;
                Palette palette;
                // In wallpaper-color mode with a palette, dark wallpapers get mDarkColor and
                // others get mLightColor. Otherwise the fixed dark or light mode decides, and with
                // neither mode the text color is left unchanged.
                if (LiuDigtalClock.isWallpaperColorMode(liuDigtalClock) && (palette = (Palette) this.c) != null) {
                    if (WallpaperPaletteHolder.getInstance().isDarkWallpaper(palette)) {
                        liuDigtalClock.updateTextColor(liuDigtalClock.mDarkColor);
                    } else {
                        liuDigtalClock.updateTextColor(liuDigtalClock.mLightColor);
                    }
                } else if (LiuDigtalClock.isDarkColorMode(liuDigtalClock) || LiuDigtalClock.isLightColorMode(liuDigtalClock)) {
                    if (LiuDigtalClock.isDarkColorMode(liuDigtalClock)) {
                        liuDigtalClock.updateTextColor(liuDigtalClock.mDarkColor);
                    } else {
                        liuDigtalClock.updateTextColor(liuDigtalClock.mLightColor);
                    }
                }
                // Icon choice: live weather first, then stored weather data parsed again, then
                // weather_unknow.
                int resId = 0;
                if (LiuDigtalClock.getLiveWeather(liuDigtalClock) != null) {
                    resId = LiuDigtalClock.getLiveWeather(liuDigtalClock).getIconRes();
                } else {
                    WeatherInfo weatherLocation = WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeatherData(LiuDigtalClock.getWeatherContext(liuDigtalClock)), null);
                    if (weatherLocation != null) {
                        resId = weatherLocation.getIconRes();
                    } else {
                        resId = R.drawable.weather_unknow;
                    }
                }
                // With userLiveWeatherIcon set and live weather present, the live icon table
                // indexed by iconIndex overrides the earlier choice.
                if (liuDigtalClock.userLiveWeatherIcon && LiuDigtalClock.getLiveWeather(liuDigtalClock) != null) {
                    resId = WeatherInfo.getLiveWeatherIcons()[LiuDigtalClock.getLiveWeather(liuDigtalClock).iconIndex];
                }
                liuDigtalClock.updateImageColor(resId);
                return;
            case 12:
                LruCacheQueue lruCacheQueue = (LruCacheQueue) this.b;
                lruCacheQueue.getClass();
                // Only the first palette is read; if it is null, the clock colors stay as they
                // were.
                Palette[] palettes = (Palette[]) this.c;
                if (palettes[0] != null) {
                    boolean isDark = WallpaperPaletteHolder.getInstance().isDarkWallpaper(palettes[0]);
                    // In this kind, the map field of b holds a ClockTickTask whose clock gets the
                    // color.
                    ClockTickTask clockTickTask = (ClockTickTask) lruCacheQueue.map;
                    if (!isDark) {
                        LiuDigtalClock liuDigtalClock2 = clockTickTask.clock;
                        liuDigtalClock2.updateTextColor(liuDigtalClock2.mLightColor);
                        return;
                    } else {
                        LiuDigtalClock liuDigtalClock3 = clockTickTask.clock;
                        liuDigtalClock3.updateTextColor(liuDigtalClock3.mDarkColor);
                        return;
                    }
                }
                return;
            case 13:
                ((com.facebook.ads.TaggedDispatcher) this.b).updateTabs((ArrayList) this.c);
                return;
            case 14:
                com.facebook.ads.TaggedDispatcher taggedDispatcher = (com.facebook.ads.TaggedDispatcher) this.c;
                IconPackManager iconPackManager = (IconPackManager) this.b;
                iconPackManager.getClass();
                // Only exceptions thrown while starting the request reach this catch and go to
                // handleFallback.
                try {
                    Request.Companion.reqDataDisRectResponse(iconPackManager.context, IconPackManager.OPTIONS_KEY, new IconPackOptionsCallback(iconPackManager, taggedDispatcher));
                    return;
                } catch (Exception e2) {
                    Log.e("IconPackManager", "Error fetching options", e2);
                    iconPackManager.handleFallback(taggedDispatcher);
                    return;
                }
            case 15:
                ((com.facebook.ads.TaggedDispatcher) this.b).onError((Exception) this.c);
                return;
            case 16:
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.b, (AdInfo) this.c);
                return;
            case 17:
                StyleListCallback styleListCallback = (StyleListCallback) this.b;
                ArrayList items = (ArrayList) this.c;
                // 8 is View.GONE, which hides the loading view before the list is filled.
                styleListCallback.activity.loadingView.setVisibility(8);
                // Clearing, refilling and notifying all happen under the styleList lock, so other
                // code that locks it never sees a half-filled list.
                synchronized (styleListCallback.activity.styleList) {
                    styleListCallback.activity.styleList.clear();
                    // The request delivers nodes; the style list holds their styles.
                    for (Object node : items) {
                        // Each item must be a NodeBean; its getResources value is what the list
                        // stores.
                        styleListCallback.activity.styleList.add(((com.lib.request.NodeBean) node).getResources());
                    }
                    RecyclerView recyclerView = styleListCallback.activity.recyclerView;
                    // With no RecyclerView or adapter, the list is still replaced, but no change
                    // notification is sent.
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        styleListCallback.activity.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                return;
            default:
                ((EventHandler) this.b).handle(this.c);
                return;
        }
    }
}
