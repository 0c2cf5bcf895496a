/*
 * Shows the user's themes in a two-column grid: built-in themes come first, then file-based themes
 * from the theme config JSON whose folders exist on disk. onCreate builds the adapter over
 * mThemeDataList and registers a receiver, and the first onStart seeds the list with the built-in
 * entries and starts a background load; update repeats that reset and reload. The receiver sends
 * theme removals to onPackageChanged and handles apply broadcasts by re-marking which entry
 * matches mApplyThemePkg. An apply runs under a progress dialog that onThemeApplied dismisses,
 * either after ColorInfoCompanion sets a wallpaper file or after DelayedApplyRunnable applies a
 * package theme.
 */
package com.welrovan.theme.store;

import app.bean.ThemeDataBean;

import app.util2.RunnableAdapter;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.AppUtils;

import app.sort.ThemeComparator;

import app.task.ThemeRunnable;

import app.theme3.ThemeAdapter;

import app.util3.AsyncRunner;

import color.model.DeviceCheck;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.util.LauncherHelper;

import app.wallpaper.util.WallpaperUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.ThemeCache;

public class MineThemeView extends TabView {
    /**
     * Built-in entries from initInternalTheme, filled once on the first onStart. Every reload puts
     * them back at the head of mThemeDataList, so their indices 0 to 2 stay aligned with
     * mApplyMap.
     */
    private final ArrayList mInternalThemes = new ArrayList();
    /**
     * Backing list handed to ThemeAdapter in onCreate, so changes here show after
     * notifyAdapterChanged. It holds built-in entries first, then the sorted file themes, and
     * loadThemeData replaces its content while holding its lock.
     */
    public final ArrayList mThemeDataList = new ArrayList();
    final Context mContext;
    /**
     * Maps each built-in theme package to its index in mThemeDataList. File themes are never
     * added, so lookups for them return null.
     */
    public final HashMap<String, Integer> mApplyMap = new HashMap();
    public static final int defaultTabIndex = 0;
    /**
     * Package of the theme currently marked applied. checkIsApply compares against it, and
     * setApply, onPackageChanged and DelayedApplyRunnable change it.
     */
    public String mApplyThemePkg;
    private ThemeBroadcastReceiver mBroadcastReceiver;
    /**
     * Makes onStart's list seeding and first load run once; onDestroy also clears it, so a later
     * onStart does nothing.
     */
    private boolean isFirstShow = true;
    public RecyclerView mThemeGridvView;
    /**
     * When true, neither ColorInfoCompanion nor needApplyWallpaper changes the wallpaper; it is
     * set only through setWallpaperLock.
     */
    private boolean wallpaperLock = false;
    private ThemeAdapter mMineThemeAdapter;
    /**
     * Created each time onPackageChanged starts an apply, and dismissed by onThemeApplied.
     */
    private ProgressDialog mApplyThemeProgressDialog;

    public MineThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineThemeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The inflated layout must contain R.id.grid_view, which onCreate looks up.
        LayoutInflater.from(context).inflate(R.layout.mine_theme_view, this, true);
    }

    /**
     * Static setter taking the view; the value is read by ColorInfoCompanion's background work and
     * by needApplyWallpaper.
     */
    public static void setWallpaperLock(MineThemeView mineThemeView, boolean wallpaperLock) {
        mineThemeView.wallpaperLock = wallpaperLock;
    }

    /**
     * Static accessor for the adapter that onCreate creates; it returns null before onCreate has
     * run.
     */
    public static ThemeAdapter getMineThemeAdapter(MineThemeView mineThemeView) {
        return mineThemeView.mMineThemeAdapter;
    }

    /**
     * Handles an "uninstall_theme" broadcast for pkgName, whose entry is at position in
     * mThemeDataList and whose files sit in folderName. When the removed theme is the applied one,
     * the entry at index 1 is applied in its place first. Then an installed pkgName goes to
     * DeviceCheck.applyTheme; otherwise a file theme's folder and zip are deleted and the list is
     * reloaded.
     */
    public static void onPackageChanged(MineThemeView mineThemeView, String pkgName, int position, String
            folderName) {
        ThemeDataBean dataBean;
        // Default index whose applied flag is cleared when mApplyThemePkg has no entry in
        // mApplyMap.
        int i = 1;
        // Needs at least two entries so that index 1 exists. Because built-ins lead the list,
        // index 1 is the second built-in theme after onStart.
        if (TextUtils.equals(mineThemeView.mApplyThemePkg, pkgName) && mineThemeView.mThemeDataList.size() - 1 >= 1) {
            dataBean = (ThemeDataBean) mineThemeView.mThemeDataList.get(1);
            // If index 1 is already applied, nothing is switched and no dialog appears.
            if (!dataBean.isApplied) {
                mineThemeView.mApplyThemeProgressDialog = new ProgressDialog(mineThemeView.mContext);
                mineThemeView.mApplyThemeProgressDialog.setMessage(mineThemeView.mContext.getString(R.string.applying_theme));
                mineThemeView.mApplyThemeProgressDialog.show();
                if (dataBean.isNewStyleTheme) {
                    // A file theme is never in mApplyMap, so i stays 1 and the flag cleared is
                    // index 1's own, which is set again just below. For a built-in theme, the flag
                    // in its own slot is cleared.
                    if (mineThemeView.mApplyMap.get(mineThemeView.mApplyThemePkg) != null) {
                        i = ((Integer) mineThemeView.mApplyMap.get(mineThemeView.mApplyThemePkg)).intValue();
                    }
                    ((ThemeDataBean) mineThemeView.mThemeDataList.get(i)).isApplied = false;
                    mineThemeView.mApplyThemePkg = dataBean.themePackageName;
                    dataBean.isApplied = true;
                    String themeName = dataBean.themeName;
                    // This action is in the receiver's filter, so the view's own receiver also
                    // gets it and re-marks every entry against EXTRA_THEME_PKG; setPackage keeps
                    // the broadcast inside the app.
                    Intent intent = new Intent(mineThemeView.mContext.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
                    intent.putExtra("EXTRA_THEME_PKG", dataBean.themePackageName);
                    intent.putExtra("EXTRA_THEME_NAME", dataBean.themeName);
                    intent.setPackage(mineThemeView.mContext.getPackageName());
                    mineThemeView.mContext.sendBroadcast(intent);
                    ThemeCache.put(dataBean);
                    // Every space is dropped from the name: "Blue Sky" gives "BlueSky", so the
                    // first path tried is cachedLabel + "BlueSky/wallpaper.jpg".
                    String fileReplaceName = dataBean.themeName.replace(" ", "").trim();
                    String wallpaperFilePath = LauncherHelper.cachedLabel + fileReplaceName + "/wallpaper.jpg";
                    if (LauncherHelper.fileExists(wallpaperFilePath)) {
                        // Sets the wallpaper off the UI thread; onThemeApplied then runs in
                        // onPostExecute.
                        new ColorInfoCompanion(mineThemeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperFilePath});
                    } else {
                        try {
                            // Fallback location is ".ThemePlay/" under external storage. When
                            // neither file exists, or the lookup throws, the apply ends at once
                            // without a wallpaper.
                            String offLineWallpaperPath = Environment.getExternalStorageDirectory().getPath() + "/" + ".ThemePlay/" + fileReplaceName + "/" + "wallpaper.jpg";
                            if (LauncherHelper.fileExists(offLineWallpaperPath)) {
                                new ColorInfoCompanion(mineThemeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{offLineWallpaperPath});
                            } else {
                                mineThemeView.onThemeApplied();
                            }
                        } catch (Exception e) {
                            mineThemeView.onThemeApplied();
                        }
                    }
                } else {
                    // Package-style themes are applied 100 ms later by DelayedApplyRunnable, which
                    // reads index 1 again when it runs.
                    mineThemeView.postDelayed(new DelayedApplyRunnable(mineThemeView), 100);
                }
            }
        }
        // Used only as an install check: getPackageInfo throws for a name the package manager
        // doesn't know, which sends control to the file-theme cleanup below. The returned info is
        // not used.
        try {
            mineThemeView.mContext.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e2) {
            // The entry at position supplies the package name and base path. Both paths are built
            // before update() clears and rebuilds the list.
            dataBean = (ThemeDataBean) mineThemeView.mThemeDataList.get(position);
            String themePackageName = dataBean.themePackageName;
            // Nine fixed package names of built-in themes; these have no theme files and are never
            // deleted.
            boolean isInternalTheme = TextUtils.equals("com.oro.launcher.Native", themePackageName) || TextUtils.equals("com.oro.launcher.o", themePackageName) || TextUtils.equals("com.oro.launcher.o.round", themePackageName) || TextUtils.equals("com.oro.launcher.o.teardrop", themePackageName) || TextUtils.equals("com.oro.launcher.o.s8", themePackageName) || TextUtils.equals("com.oro.launcher.o.s8_no_unity", themePackageName) || TextUtils.equals("com.oro.launcher.o.ios", themePackageName) || TextUtils.equals("com.oro.launcher.o.square", themePackageName) || TextUtils.equals("com.oro.launcher.color_theme", themePackageName);

            // 19 is the length of "com.welrovan.theme.", so only names with text after that prefix
            // are deleted.
            if (!isInternalTheme && themePackageName.length() > 19) {
                File themeFolder = new File(((ThemeDataBean) mineThemeView.mThemeDataList.get(position)).imgFilePath + folderName);
                // The zip name encodes spaces as %20, so folder "Blue Sky" gives imgFilePath +
                // "Blue%20Sky.zip".
                File zip = new File(((ThemeDataBean) mineThemeView.mThemeDataList.get(position)).imgFilePath + folderName.replace(" ", "%20") + ".zip");
                // The zip is deleted only when the folder exists, so a zip without a folder stays.
                if (themeFolder.exists()) {
                    LauncherHelper.deleteRecursively(themeFolder.getPath());
                    LauncherHelper.deleteFile(zip.getPath());
                    // Reloads the list so the removed theme disappears, then announces the removal
                    // inside the app.
                    mineThemeView.update();
                    Intent intent2 = new Intent();
                    intent2.setAction("com.welrovan.themeaction_uninstalled_theme");
                    intent2.setPackage(mineThemeView.mContext.getPackageName());
                    mineThemeView.mContext.sendBroadcast(intent2);
                }
            }
            return;
        }
        // Reached only when pkgName is an installed package.
        DeviceCheck.applyTheme(mineThemeView.mContext, pkgName);
    }

    /**
     * Builds file-theme beans from ThemeConfigService.getConfig() and keeps only themes whose
     * folder exists under cachedLabel or under external ".ThemePlay/". On success the beans are
     * sorted and published behind the built-in ones. mThemeDataList is touched only under its
     * lock, and the UI follow-up is posted.
     */
    public static void loadThemeData(MineThemeView mineThemeView) {
        ArrayList themeDatas = new ArrayList();
        JSONObject themeJsonObject = null;
        try {
            // An unparsable or missing config leaves themeJsonObject null, so nothing is published
            // and the list keeps what it already holds.
            JSONObject jsonObject = new JSONObject(ThemeConfigService.getConfig());
            themeJsonObject = jsonObject;
        } catch (Exception e3) {
        }
        if (themeJsonObject != null) {
            try {
                // "layer_themes" is optional; a missing or empty array skips straight to "themes".
                JSONArray jsLayer = themeJsonObject.optJSONArray("layer_themes");
                int i;
                JSONObject jo;
                ThemeDataBean jsonThemeDataBean;
                JSONArray jsThemePreview;
                JSONArray jsPreview;
                String tempPreviewImgUrl;
                JSONArray jsCategory;
                String themeFolderPath;
                File folderFile;
                if (jsLayer != null && jsLayer.length() > 0) {
                    i = 0;
                    while (i < jsLayer.length()) {
                        jo = jsLayer.optJSONObject(i);
                        jsonThemeDataBean = new ThemeDataBean();
                        jsonThemeDataBean.themeName = jo.optString("theme_name");
                        jsonThemeDataBean.imgFilePath = LauncherHelper.cachedLabel;
                        jsonThemeDataBean.themeId = jo.optInt("theme_id");
                        jsonThemeDataBean.likeCount = jo.optInt("theme_like");
                        jsonThemeDataBean.themePreviews.clear();
                        jsThemePreview = jo.optJSONArray("theme_preview");
                        if (jsThemePreview != null) {
                            for (int k = 0; k < jsThemePreview.length(); k++) {
                                tempPreviewImgUrl = jsThemePreview.getString(k);
                                // Uri.encode escapes every character outside letters, digits, its
                                // unreserved set and the given extras. Keeping ":/?&=,%" preserves
                                // the URL structure and existing escapes, while a space becomes
                                // %20.
                                jsonThemeDataBean.themePreviews.add(Uri.encode(tempPreviewImgUrl, "-![.:/,%?&=]"));
                            }
                        }
                        // "theme_preview_9-19" images go to subCategories and, when present,
                        // supply the card image ahead of theme_preview.
                        jsPreview = jo.optJSONArray("theme_preview_9-19");
                        if (jsPreview != null) {
                            jsonThemeDataBean.subCategories.clear();
                            for (int m = 0; m < jsPreview.length(); m++) {
                                tempPreviewImgUrl = jsPreview.optString(m);
                                jsonThemeDataBean.subCategories.add(Uri.encode(tempPreviewImgUrl, "-![.:/,%?&=]"));
                            }
                        }
                        // The card image is the first 9-19 preview, else the second theme_preview
                        // when there are three or more, else the first. With exactly two previews,
                        // the first is used.
                        if (WallpaperUtils.isNotEmpty(jsonThemeDataBean.subCategories)) {
                            jsonThemeDataBean.imgUrl = (String) jsonThemeDataBean.subCategories.get(0);
                        } else if (jsonThemeDataBean.themePreviews != null) {
                            if (jsonThemeDataBean.themePreviews.size() > 2) {
                                jsonThemeDataBean.imgUrl = (String) jsonThemeDataBean.themePreviews.get(1);
                            } else if (jsonThemeDataBean.themePreviews.size() > 0) {
                                jsonThemeDataBean.imgUrl = (String) jsonThemeDataBean.themePreviews.get(0);
                            }
                        }
                        jsonThemeDataBean.categoryNames.clear();
                        jsCategory = jo.optJSONArray("category_name");
                        if (jsCategory != null) {
                            for (int categoryi = 0; categoryi < jsCategory.length(); categoryi++) {
                                jsonThemeDataBean.categoryNames.add(jsCategory.optString(categoryi));
                            }
                        }
                        // categoryName is the first category; it stays unset when there are none.
                        if (jsonThemeDataBean.categoryNames != null && jsonThemeDataBean.categoryNames.size() > 0) {
                            jsonThemeDataBean.categoryName = (String) jsonThemeDataBean.categoryNames.get(0);
                        }
                        jsonThemeDataBean.imgZipUrl = Uri.encode(jo.optString("zip_url"), "-![.:/,%?&=]");
                        jsonThemeDataBean.isNewStyleTheme = true;
                        // The package name is built from the display name, so the substring below
                        // gives the name back: "Blue" gives "com.welrovan.theme.Blue" and folder
                        // "Blue".
                        jsonThemeDataBean.themePackageName = "com.welrovan.theme." + jsonThemeDataBean.themeName;
                        jsonThemeDataBean.isApplied = mineThemeView.checkIsApply(jsonThemeDataBean.themePackageName);
                        // strip the "com.welrovan.theme." prefix
                        themeFolderPath = jsonThemeDataBean.themePackageName.substring(19);
                        // A theme counts only if its folder exists, checked first under
                        // cachedLabel and then under external ".ThemePlay/". imgFilePath is left
                        // pointing at the base where the folder was found, and the folder's
                        // lastModified time is stored on the bean.
                        folderFile = new File(jsonThemeDataBean.imgFilePath + themeFolderPath);
                        if (folderFile.exists()) {
                            jsonThemeDataBean.themeFileLastModified = folderFile.lastModified();
                            themeDatas.add(jsonThemeDataBean);
                        } else {
                            try {
                                // Any failure while building or checking the external path drops
                                // this theme without notice.
                                jsonThemeDataBean.imgFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".ThemePlay/";
                                folderFile = new File(jsonThemeDataBean.imgFilePath + themeFolderPath);
                                if (folderFile.exists()) {
                                    jsonThemeDataBean.themeFileLastModified = folderFile.lastModified();
                                    themeDatas.add(jsonThemeDataBean);
                                }
                            } catch (Exception e2) {
                            }
                        }
                        i++;
                    }
                }
                // Unlike "layer_themes", this array is not null-checked. If it is absent, the
                // exception lands in the catch below, which skips the sort, but the layer themes
                // already collected are still published.
                jsLayer = themeJsonObject.optJSONArray("themes");
                for (int themei = 0; themei < jsLayer.length(); themei++) {
                    jo = jsLayer.optJSONObject(themei);
                    jsonThemeDataBean = new ThemeDataBean();
                    // A missing theme_version counts as 1; entries with version 3 or above are
                    // skipped.
                    if (jo.optInt("theme_version", 1) <= 2) {
                        jsonThemeDataBean.themeName = jo.optString("theme_name");
                        jsonThemeDataBean.imgFilePath = LauncherHelper.cachedLabel;
                        jsonThemeDataBean.themeId = jo.optInt("theme_id");
                        jsonThemeDataBean.likeCount = jo.optInt("theme_like");
                        jsonThemeDataBean.themePreviews.clear();
                        jsThemePreview = jo.optJSONArray("theme_preview");
                        if (jsThemePreview != null) {
                            for (int preview9_19i = 0; preview9_19i < jsThemePreview.length(); preview9_19i++) {
                                String previewImgUrl = jsThemePreview.getString(preview9_19i);
                                jsonThemeDataBean.themePreviews.add(Uri.encode(previewImgUrl, "-![.:/,%?&=]"));
                            }
                        }
                        jsPreview = jo.optJSONArray("theme_preview_9-19");
                        if (jsPreview != null) {
                            for (int preview_9_19i = 0; preview_9_19i < jsPreview.length(); preview_9_19i++) {
                                String previewImgUrl9_19 = jsPreview.optString(preview_9_19i);
                                jsonThemeDataBean.subCategories.add(Uri.encode(previewImgUrl9_19, "-![.:/,%?&=]"));
                            }
                        }
                        if (WallpaperUtils.isNotEmpty(jsonThemeDataBean.subCategories)) {
                            jsonThemeDataBean.imgUrl = (String) jsonThemeDataBean.subCategories.get(0);
                        } else if (jsonThemeDataBean.themePreviews != null && jsonThemeDataBean.themePreviews.size() > 0) {
                            jsonThemeDataBean.imgUrl = (String) jsonThemeDataBean.themePreviews.get(0);
                        }
                        jsonThemeDataBean.categoryNames.clear();
                        jsCategory = jo.optJSONArray("category_name");
                        if (jsCategory != null) {
                            // Reuses i from the layer loop as its index.
                            for (i = 0; i < jsCategory.length(); i++) {
                                jsonThemeDataBean.categoryNames.add(jsCategory.optString(i));
                            }
                        }
                        if (WallpaperUtils.isNotEmpty(jsonThemeDataBean.categoryNames)) {
                            jsonThemeDataBean.categoryName = (String) jsonThemeDataBean.categoryNames.get(0);
                        }
                        jsonThemeDataBean.imgZipUrl = Uri.encode(jo.optString("zip_url"), "-![.:/,%?&=]");
                        jsonThemeDataBean.isNewStyleTheme = true;
                        jsonThemeDataBean.themePackageName = "com.welrovan.theme." + jsonThemeDataBean.themeName;
                        jsonThemeDataBean.isApplied = mineThemeView.checkIsApply(jsonThemeDataBean.themePackageName);
                        themeFolderPath = jsonThemeDataBean.themePackageName.substring(19);
                        folderFile = new File(jsonThemeDataBean.imgFilePath + themeFolderPath);
                        if (folderFile.exists()) {
                            jsonThemeDataBean.themeFileLastModified = folderFile.lastModified();
                            themeDatas.add(jsonThemeDataBean);
                        } else {
                            try {
                                jsonThemeDataBean.imgFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".ThemePlay/";
                                folderFile = new File(jsonThemeDataBean.imgFilePath + themeFolderPath);
                                if (folderFile.exists()) {
                                    jsonThemeDataBean.themeFileLastModified = folderFile.lastModified();
                                    themeDatas.add(jsonThemeDataBean);
                                }
                            } catch (Exception e3) {
                            }
                        }
                    }
                }
                // Sorted only when both arrays were read without throwing.
                Collections.sort(themeDatas, new ThemeComparator(3));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // An empty result leaves mThemeDataList untouched, so with no file themes the built-in
        // entries set by onStart or update stay.
        if (WallpaperUtils.isNotEmpty(themeDatas)) {
            // The clear and refill happen under the list's lock, so code synchronizing on the list
            // never sees it half built. The RunnableAdapter is posted to run on the UI thread.
            synchronized (mineThemeView.mThemeDataList) {
                mineThemeView.mThemeDataList.clear();
                mineThemeView.mThemeDataList.addAll(mineThemeView.mInternalThemes);
                mineThemeView.mThemeDataList.addAll(themeDatas);
                mineThemeView.post(new RunnableAdapter(mineThemeView, 23));
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal and null against any text as unequal.
     */
    public boolean checkIsApply(String themePackageName) {
        return TextUtils.equals(themePackageName, this.mApplyThemePkg);
    }

    /**
     * Called at the end of every apply path, on the UI thread, and refreshes the grid so the
     * applied flags show.
     */
    public final void onThemeApplied() {
        // No dialog exists before the first apply started by onPackageChanged, so earlier calls
        // only refresh.
        if (this.mApplyThemeProgressDialog != null) {
            this.mApplyThemeProgressDialog.dismiss();
            AppUtils.makeToast(this.mContext, 0, "Theme applied, go back to desktop to use").show();
        }
        notifyAdapterChanged();
    }

    /**
     * Does nothing until onCreate has created the adapter.
     */
    public final void notifyAdapterChanged() {
        if (this.mMineThemeAdapter != null) {
            this.mMineThemeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns three built-in entries: two chosen by the host package name, then the native theme.
     * Each entry records its index both in localPosition and in mApplyMap. These match positions
     * in mThemeDataList because onStart puts these entries first.
     */
    public ArrayList initInternalTheme() {
        ArrayList themeDataBeans = new ArrayList();
        ThemeDataBean internalThemeDataBean;
        // Two host package names get the S8 pair; every other host gets the Android O pair.
        if (!TextUtils.equals("com.welrovan.s20.galaxys.launcher", this.mContext.getPackageName()) && !TextUtils.equals("launcher.launcher.note", this.mContext.getPackageName())) {
            internalThemeDataBean = new ThemeDataBean();
            internalThemeDataBean.themeName = this.mContext.getString(R.string.android_o_theme);
            internalThemeDataBean.themePackageName = "com.oro.launcher.o";
            internalThemeDataBean.isApplied = checkIsApply("com.oro.launcher.o");
            internalThemeDataBean.isNewStyleTheme = true;
            // Uses the size before adding, which gives 0 here, 1 for the next entry and 2 for the
            // native theme.
            internalThemeDataBean.localPosition = themeDataBeans.size();
            this.mApplyMap.put(internalThemeDataBean.themePackageName, themeDataBeans.size());
            internalThemeDataBean.likeNum = 0;
            themeDataBeans.add(internalThemeDataBean);
            internalThemeDataBean = new ThemeDataBean();
            internalThemeDataBean.themeName = this.mContext.getString(R.string.android_o_round_theme);
            internalThemeDataBean.themePackageName = "com.oro.launcher.o.round";
            internalThemeDataBean.isApplied = checkIsApply("com.oro.launcher.o.round");
            internalThemeDataBean.isNewStyleTheme = true;
            internalThemeDataBean.localPosition = themeDataBeans.size();
            this.mApplyMap.put(internalThemeDataBean.themePackageName, themeDataBeans.size());
            internalThemeDataBean.likeNum = 0;
            themeDataBeans.add(internalThemeDataBean);
        } else {
            internalThemeDataBean = new ThemeDataBean();
            internalThemeDataBean.themeName = this.mContext.getString(R.string.android_o_s8_unity_theme);
            internalThemeDataBean.themePackageName = "com.oro.launcher.o.s8";
            internalThemeDataBean.isApplied = checkIsApply("com.oro.launcher.o.s8");
            internalThemeDataBean.isNewStyleTheme = true;
            internalThemeDataBean.localPosition = themeDataBeans.size();
            this.mApplyMap.put(internalThemeDataBean.themePackageName, themeDataBeans.size());
            internalThemeDataBean.likeNum = 0;
            themeDataBeans.add(internalThemeDataBean);
            internalThemeDataBean = new ThemeDataBean();
            internalThemeDataBean.themeName = this.mContext.getString(R.string.android_o_s8_theme);
            internalThemeDataBean.themePackageName = "com.oro.launcher.o.s8_no_unity";
            internalThemeDataBean.isApplied = checkIsApply("com.oro.launcher.o.s8_no_unity");
            internalThemeDataBean.isNewStyleTheme = true;
            internalThemeDataBean.localPosition = themeDataBeans.size();
            this.mApplyMap.put(internalThemeDataBean.themePackageName, themeDataBeans.size());
            internalThemeDataBean.likeNum = 0;
            themeDataBeans.add(internalThemeDataBean);
        }
        internalThemeDataBean = new ThemeDataBean();
        internalThemeDataBean.themeName = this.mContext.getString(R.string.native_theme);
        internalThemeDataBean.themePackageName = "com.oro.launcher.Native";
        internalThemeDataBean.isApplied = checkIsApply("com.oro.launcher.Native");
        internalThemeDataBean.isNewStyleTheme = true;
        internalThemeDataBean.localPosition = themeDataBeans.size();
        this.mApplyMap.put(internalThemeDataBean.themePackageName, themeDataBeans.size());
        internalThemeDataBean.likeNum = 0;
        themeDataBeans.add(internalThemeDataBean);
        return themeDataBeans;
    }

    /**
     * Looks up the wallpaper that a theme package names and applies it through DeviceCheck unless
     * wallpaperLock is set. It returns true only when it applied one.
     */
    public final boolean needApplyWallpaper(String packageName) {
        boolean needApplyWallpaper = false;
        try {
            // Throws when the package isn't installed; the exception is caught and the method
            // returns false.
            Context themeContext = this.mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources themeRes = themeContext.getResources();
            // The theme must define the string resource "theme_wallpaper" holding a drawable name.
            // getIdentifier returns 0 when a name is missing, so both lookups are checked against
            // 0.
            int themeWallpaperID = themeRes.getIdentifier("theme_wallpaper", "string", packageName);
            if (themeWallpaperID > 0) {
                int wallpaperID = themeRes.getIdentifier(themeRes.getString(themeWallpaperID), "drawable", packageName);
                if (wallpaperID > 0 && !this.wallpaperLock) {
                    DeviceCheck.applyWallpaper(this.mContext, themeRes, wallpaperID);
                    needApplyWallpaper = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needApplyWallpaper;
    }

    @Override
    public final void onStart() {
        // Must follow onCreate, which creates the mMineThemeAdapter used below.
        if (this.isFirstShow) {
            this.mApplyMap.clear();
            // initInternalTheme refills mApplyMap, which is cleared just before.
            this.mInternalThemes.addAll(initInternalTheme());
            this.mThemeDataList.addAll(this.mInternalThemes);
            this.mMineThemeAdapter.notifyDataSetChanged();

            // ThemeRunnable is started through AsyncRunner only after the built-in entries are in
            // the list and shown.
            AsyncRunner.execute(new ThemeRunnable(this, 1));

            this.isFirstShow = false;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onCreate() {
        // The adapter is created over mThemeDataList itself, so later changes to the list only
        // need a notify.
        this.mThemeGridvView = (RecyclerView) findViewById(R.id.grid_view);
        this.mMineThemeAdapter = new ThemeAdapter(this.mContext, this.mThemeDataList);
        // Two spans in vertical orientation; gap strategy 0 turns gap handling off.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.setGapStrategy(0);
        this.mThemeGridvView.setLayoutManager(layoutManager);
        this.mThemeGridvView.addItemDecoration(this.mMineThemeAdapter.spacingDecoration);
        this.mThemeGridvView.setAdapter(this.mMineThemeAdapter);
        this.mBroadcastReceiver = new ThemeBroadcastReceiver(this);
        try {
            IntentFilter filter = new IntentFilter("uninstall_theme");
            filter.addAction(this.mContext.getPackageName() + ".ACTION_APPLY_THEME");
            // Flag 4 is RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach the
            // receiver. A failed registration is only logged, and the view then gets no broadcast
            // updates.
            ContextCompat.registerReceiver(this.mContext, this.mBroadcastReceiver, filter, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Stops a later onStart from seeding the list again.
        this.isFirstShow = false;
        // Drops the adapter's context and item references, so the adapter cannot be used after
        // this.
        this.mMineThemeAdapter.context = null;
        this.mMineThemeAdapter.inflater = null;
        Iterator it = this.mMineThemeAdapter.items.iterator();
        while (it.hasNext()) {
            ((ThemeDataBean) it.next()).reset();
        }
        this.mMineThemeAdapter.items.clear();
        this.mMineThemeAdapter.items = null;
        this.mThemeDataList.clear();
        this.mApplyMap.clear();
        try {
            // Unregistering a receiver that was never registered throws; the exception is only
            // logged.
            this.mContext.unregisterReceiver(this.mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null package means the host app's own package, which then counts as the applied one.
     */
    @Override
    public final void setApply(String themePackageName) {
        this.mApplyThemePkg = themePackageName;
        if (this.mApplyThemePkg == null) {
            this.mApplyThemePkg = this.mContext.getPackageName();
        }
    }

    @Override
    public final void update() {
        // Falls back to the built-in entries only and shows them at once, then starts
        // ThemeRunnable again as onStart does.
        this.mThemeDataList.clear();
        this.mThemeDataList.addAll(this.mInternalThemes);
        notifyAdapterChanged();

        AsyncRunner.execute(new ThemeRunnable(this, 1));
    }

    /**
     * "uninstall_theme" (from the theme screen's delete) drops the theme; the apply broadcast
     * marks the theme of EXTRA_THEME_PKG as the applied one.
     */
    static final class ThemeBroadcastReceiver extends BroadcastReceiver {
        /**
         * The view whose list and applied state the broadcasts change.
         */
        final MineThemeView view;

        ThemeBroadcastReceiver(MineThemeView view) {
            this.view = view;
        }

        /**
         * A missing "uninstall_position" extra defaults to 0. On an apply broadcast, setApply
         * falls back to the host package when EXTRA_THEME_PKG is null, and then every entry's flag
         * is recomputed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("uninstall_theme".equals(action)) {
                onPackageChanged(this.view, intent.getStringExtra("uninstall_pkg"), intent.getIntExtra("uninstall_position", 0), intent.getStringExtra("uninstall_name"));
            } else if ((context.getPackageName() + ".ACTION_APPLY_THEME").equals(action)) {
                this.view.setApply(intent.getStringExtra("EXTRA_THEME_PKG"));
                for (Object item : this.view.mThemeDataList) {
                    ((ThemeDataBean) item).isApplied = this.view.checkIsApply(((ThemeDataBean) item).themePackageName);
                }
                this.view.notifyAdapterChanged();
            }
        }
    }

    /** Sets the theme's wallpaper file (unless the wallpaper is locked), then ends the apply. */
    static final class ColorInfoCompanion extends AsyncTask<String, Void, Void> {
        /**
         * Held for the task's lifetime; wallpaperLock is read on the background thread.
         */
        final MineThemeView view;

        ColorInfoCompanion(MineThemeView view) {
            this.view = view;
        }

        @Override
        protected Void doInBackground(String... paths) {
            // With the lock set no file is read, but onPostExecute still ends the apply.
            if (!this.view.wallpaperLock) {
                // try-with-resources closes the stream even when setStream fails. Failures are
                // logged, and the apply still completes.
                try (InputStream in = new FileInputStream(paths[0])) {
                    WallpaperManager.getInstance(this.view.mContext).setStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.view.onThemeApplied();
        }
    }

    /** Applies an old-style (package) theme at index 1: its wallpaper, then the theme itself. */
    static final class DelayedApplyRunnable implements Runnable {
        final MineThemeView view;

        DelayedApplyRunnable(MineThemeView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Index 1 is read when the runnable runs, 100 ms after posting, not at the moment
            // onPackageChanged chose it.
            ThemeDataBean dataBean = (ThemeDataBean) this.view.mThemeDataList.get(1);
            // Clears every applied flag first, so only index 1 ends up marked.
            for (Object item : this.view.mThemeDataList) {
                ((ThemeDataBean) item).isApplied = false;
            }
            this.view.mApplyThemePkg = dataBean.themePackageName;
            dataBean.isApplied = true;
            // The wallpaper is set first, then the theme; the boolean result is ignored.
            this.view.needApplyWallpaper(dataBean.themePackageName);
            DeviceCheck.applyTheme(this.view.mContext, dataBean.themePackageName);
            this.view.onThemeApplied();
        }
    }
}
