package com.torrovex.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;

import com.torrovex.launcher.theme.LauncherThemeUtil;

import iconchange.IconUtils;

/**
 * Titles and icons of launcher activities, loaded from the package manager once and kept in
 * memory. An icon the user changed (IconUtils' file) replaces the app's own.
 */
public class IconCache {
    public static class CacheEntry {
        public CharSequence title;
        public Bitmap icon;
    }

    private final Context mContext;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
    private LauncherThemeUtil mThemeUtil;

    public IconCache(Context context) {
        mContext = context;
        mThemeUtil = new LauncherThemeUtil(context, null);
    }

    /** The icon theme whose drawables replace the apps' icons (null for the apps' own). */
    public synchronized void setThemePackage(String themePackage) {
        mThemeUtil = new LauncherThemeUtil(mContext, themePackage);
        mCache.clear();
    }

    public synchronized LauncherThemeUtil getmThemeUtil() {
        return mThemeUtil;
    }

    /**
     * Starts a fresh set of entries for a one-off render (the theme preview): the entries loaded
     * so far, made under the previous theme, are dropped.
     */
    public synchronized void setTempIconCache() {
        mCache.clear();
    }

    /** The drawable at the density of the launcher's icons. */
    public Drawable getFullResIcon(Resources res, int resId) {
        return res.getDrawableForDensity(resId, res.getDisplayMetrics().densityDpi, null);
    }

    /** Puts the theme's icon for cn into the entry; without one the entry keeps its icon. */
    public void iconHandle(CacheEntry entry, ComponentName cn) {
        LauncherThemeUtil theme = getmThemeUtil();
        Drawable themed = theme.getDrawable(theme.getDrawableName(cn.toString()));
        if (themed != null) {
            entry.icon = Utilities.createIconBitmap(themed, mContext);
        }
    }

    /** The cached entry for cn, loaded now if needed; info may be null. */
    public synchronized CacheEntry getEntry(ComponentName cn, ResolveInfo info) {
        CacheEntry entry = mCache.get(cn);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        PackageManager pm = mContext.getPackageManager();
        Drawable icon = null;
        try {
            ActivityInfo ai = info != null ? info.activityInfo : pm.getActivityInfo(cn, 0);
            entry.title = ai.loadLabel(pm);
            icon = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            entry.title = cn.getPackageName();
        }
        File changed = IconUtils.getIconFile(cn.getPackageName(),
                IconUtils.getKey(cn.getPackageName(), cn.getClassName()));
        Bitmap custom = changed.exists() ? BitmapFactory.decodeFile(changed.getPath()) : null;
        if (custom != null) {
            entry.icon = Utilities.resampleIconBitmap(mContext, custom);
        } else {
            entry.icon = Utilities.createIconBitmap(icon, mContext);
            iconHandle(entry, cn);
        }
        mCache.put(cn, entry);
        return entry;
    }

    /**
     * The icons' look changed (theme, icon pack, shape): every cached entry is dropped and loads
     * again for context.
     */
    public static void applyContext(Context context, IconCache cache) {
        synchronized (cache) {
            cache.mCache.clear();
        }
    }

    public synchronized void remove(ComponentName cn) {
        mCache.remove(cn);
    }

    /**
     * Reloads the item's icon on the worker thread; the caller re-applies the item on the main
     * thread (Launcher$3 kind 3).
     */
    public void updateIconInBackground(IconCache$ItemInfoUpdateReceiver caller, ItemInfo info) {
        IconCache$1 task = new IconCache$1(this, caller, info);
        LauncherModel.runOnWorkerThread(task);
    }
}
