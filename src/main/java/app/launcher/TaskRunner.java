/*
 * Runs one of twelve small jobs chosen by an integer task type, casting the single payload to the
 * type that job expects. A payload of the wrong type fails with ClassCastException. The jobs
 * include copying the stored stroke name into its preview URI, stepping animations, committing
 * preferences, loading hot words, querying purchases, fetching weather and posting it to a
 * handler, changing views, and copying wallpapers out of installed theme packages. The task type
 * and payload are fixed at construction, and the runner keeps no other state.
 */
package app.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.torrovex.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import anim.AnimatedDrawable;
import app.bean.ThemeDataBean;
import app.billing.BillingManager;
import events.CallbackHandler;
import events.Events;
import guide.GuideHolder;
import parser.WeatherParser;
import theme.io.PreferenceStore;
import streams.StreamUtils;
import theme.SharedHelper;
import util.AppUtils;
import weather.WeatherInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskRunner implements Runnable {
    public final int taskType;
    public final Object payload;
    /**
     * Payload comes first and the task type second, which is the reverse of the field order.
     */
    public TaskRunner(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                ThemeManager manager = (ThemeManager) payload;
                ContentResolver resolver = manager.parser.context.getContentResolver();
                PreferenceStore dataStore = manager.parser.dataStore;
                // Only column 0 of the first row is read. An empty or null cursor leaves the
                // preview untouched.
                Cursor cursor = resolver.query(dataStore.getUri("icon_stroke_name"), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        String strokeName = cursor.getString(0);
                        if (!TextUtils.isEmpty(strokeName)) {
                            ContentValues values = new ContentValues();
                            values.put("name", strokeName);
                            resolver = manager.parser.context.getContentResolver();
                            dataStore = manager.parser.dataStore;
                            // The preview URI gets the same name as the current stroke, so the
                            // preview starts from the applied value.
                            resolver.update(dataStore.getUri("icon_stroke_name_preview"), values, null, null);
                        }
                    }
                    cursor.close();
                }
                return;
            }
            case 1: {
                GuideSetDefaultView guideView = ((GuideHolder) payload).guideView;
                // Each run plays the animation at most once and counts down. Once the count
                // reaches zero, further runs do nothing.
                if (guideView.remainingPlays != 0) {
                    if (guideView.animatorSet != null) {
                        guideView.animatorSet.start();
                    }
                    // The count drops even when there is no animator set, so plays are used up
                    // either way.
                    --guideView.remainingPlays;
                }
                return;
            }
            case 2: {
                CallbackHandler handler = (CallbackHandler) payload;
                handler.dispatch(Events.DEFAULT);
                return;
            }
            case 3: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) payload;
                editor.commit();
                return;
            }
            case 4: {
                AnimatedDrawable drawable = (AnimatedDrawable) payload;
                // Progress is the elapsed fraction, capped at 1. For example, with startTime 1000,
                // duration 200 and a current time of 1100, progress is 0.5; at 1300 the raw 1.5 is
                // clamped to 1.0.
                float progress = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration);
                int i;
                // The last frame is drawn at exactly 1.0 without the interpolator, and running is
                // cleared, so no further frame is scheduled.
                if (progress == 1.0F) {
                    drawable.update(1.0F, drawable.target);
                    drawable.running = false;
                } else {
                    i = drawable.target;
                    drawable.update(drawable.interpolator.getInterpolation(progress), i);
                }

                // Frames keep being scheduled only while running stays true, so the first run
                // whose progress reaches 1 stops the chain.
                if (drawable.running) {
                    // next frame in about 16 ms
                    long nextFrameTime = SystemClock.uptimeMillis() + 16L;
                    drawable.scheduleSelf(drawable.frameRunnable, nextFrameTime);
                }

                return;
            }
            case 5: {
                SharedHelper helper = (SharedHelper) payload;
                // The hot-word JSON comes from a local file. A missing file or empty content hides
                // the container instead.
                File f = AppUtils.getFile((Context) helper.primary, "HotWord.txt");
                String json = null;
                if (f != null) {
                    json = AppUtils.readFile(f);
                }

                // The same JSON string is parsed twice, once for the words and once for the site
                // icons, before the list is shown.
                if (!TextUtils.isEmpty(json)) {
                    ((SearchActivity) helper.secondary).binding.hotWordContainer.setVisibility(View.VISIBLE);
                    ((SearchActivity) helper.secondary).hotWords = app.network.AppUtils.parseHotWords(json);
                    ((SearchActivity) helper.secondary).websites = app.network.AppUtils.parseSuggestionIcons(json);
                    ((SearchActivity) helper.secondary).showHotWords();
                } else {
                    ((SearchActivity) helper.secondary).binding.hotWordContainer.setVisibility(View.GONE);
                }

                return;
            }
            case 6: {
                BillingManager manager = (BillingManager) payload;
                if (manager.billingClient != null) {
                    QueryPurchasesParams query = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                    // The result arrives asynchronously, and processPurchases may be called a
                    // second time for subscriptions below.
                    manager.billingClient.queryPurchasesAsync(query, manager::processPurchases);
                    // "inapp" is always queried. "subs" is queried only when the client supports
                    // subscriptions (response code OK).
                    if (manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        QueryPurchasesParams query2 = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                        manager.billingClient.queryPurchasesAsync(query2, manager::processPurchases);
                    }
                }

                return;
            }
            case 7: {
                PrimeActivity activity = (PrimeActivity) payload;
                // The analytics event is logged only when dismissDialog reports true.
                if (activity.dismissDialog()) {
                    MobclickAgent.onEvent(activity, "click_pay_not_show_gpui_10s_timeout");
                }

                return;
            }
            case 8: {
                final WidgetWeatherActivity act = (WidgetWeatherActivity) payload;
                try {
                    // Any failure while fetching or parsing is printed and no message is sent, so
                    // the handler hears nothing in that case.
                    String currentInfo = WidgetWeatherActivity.getWeatherData(act.locationKey);
                    WeatherInfo info = WeatherParser.parse(currentInfo);
                    // The parsed location is replaced by the activity's own name and code only
                    // when that name is non-empty.
                    if (info != null && !TextUtils.isEmpty(act.location.name)) {
                        info.locationName = act.location.name;
                        info.locationCode = act.location.code;
                    }

                    // The message is sent even when info is null, so the handler receiving code
                    // 105 must accept a null obj.
                    Message message = Message.obtain();
                    message.what = 105;
                    message.obj = info;
                    act.handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                View view = (View) payload;
                // INVISIBLE hides the view but keeps its layout space, unlike GONE.
                view.setVisibility(View.INVISIBLE);
                return;
            }
            case 10: {
                // A ripple view: only View.invalidate is called.
                ((View) payload).invalidate();
                return;
            }
            default: {
                MineWallpaperView mineWallpaperView = (MineWallpaperView) payload;
                // The list is either reused and emptied or newly created, so each scan starts from
                // nothing.
                if (mineWallpaperView.installedThemes != null) {
                    mineWallpaperView.installedThemes.clear();
                } else {
                    mineWallpaperView.installedThemes = new ArrayList<>();
                }

                try {
                    // Five queries cover different theme intent actions and categories, each
                    // adding its matches. An exception or OutOfMemoryError stops the remaining
                    // queries but keeps the themes already added.
                    PackageManager pkm = mineWallpaperView.activity.getPackageManager();
                    Intent intent = new Intent("com.gau.go.launcherex.theme");
                    List<ResolveInfo> filter = pkm.queryIntentActivities(intent, 0);
                    mineWallpaperView.addInstalledThemes(pkm, filter);
                    intent = new Intent("org.adw.launcher.THEMES");
                    filter = pkm.queryIntentActivities(intent, 0);
                    mineWallpaperView.addInstalledThemes(pkm, filter);
                    intent = new Intent("com.oplus.launcher.themes");
                    filter = pkm.queryIntentActivities(intent, 0);
                    mineWallpaperView.addInstalledThemes(pkm, filter);
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    filter = pkm.queryIntentActivities(intent, 0);
                    mineWallpaperView.addInstalledThemes(pkm, filter);
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory("com.anddoes.launcher.THEME");
                    filter = pkm.queryIntentActivities(intent, 0);
                    mineWallpaperView.addInstalledThemes(pkm, filter);
                } catch (Exception | OutOfMemoryError exception) {
                }

                // Each collected theme is handled on its own, and a failure in one is printed
                // without stopping the others.
                Iterator<ThemeDataBean> iterator = mineWallpaperView.installedThemes.iterator();

                while (iterator.hasNext()) {
                    ThemeDataBean themeItemModel = iterator.next();
                    InputStream dis = null;
                    BufferedOutputStream bos = null;
                    FileOutputStream fos = null;

                    try {
                        // copy the wallpaper drawable named by the theme's "theme_wallpaper" string
                        Resources resources = mineWallpaperView.activity.createPackageContext(themeItemModel.themePackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
                        // The lookup takes two steps: the theme's "theme_wallpaper" string
                        // resource gives a drawable name, which is then resolved in the same
                        // package. A result of 0 at either step skips that theme.
                        int resId = resources.getIdentifier("theme_wallpaper", "string", themeItemModel.themePackageName);
                        if (resId > 0) {
                            resId = resources.getIdentifier(resources.getString(resId), "drawable", themeItemModel.themePackageName);
                            if (resId > 0) {
                                dis = resources.openRawResource(resId);
                                // The wallpaper is written to the path stored in the theme bean,
                                // replacing any existing file there.
                                fos = new FileOutputStream(new File(themeItemModel.imgFilePath));
                                bos = new BufferedOutputStream(fos);

                                // Both loops copy one byte per read. The first runs while at least
                                // 1024 bytes are reported available, and the second drains the
                                // rest until read returns -1.
                                while (dis.available() >= 1024) {
                                    bos.write(dis.read());
                                }

                                while (true) {
                                    int c = dis.read();
                                    if (c == -1) {
                                        break;
                                    }

                                    bos.write(c);
                                }
                            }
                        }
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    } finally {
                        // Streams that were never opened are still null when they reach these
                        // calls.
                        StreamUtils.closeInputStream(dis);
                        StreamUtils.closeOutputStream(bos);
                        StreamUtils.closeOutputStream(fos);
                    }
                }

                return;
            }
        }
    }
}
