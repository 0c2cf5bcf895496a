/*
 * Keeps one CacheEntry per activity component, guarded by the cache's monitor. getEntry loads a
 * missing entry: it prefers an icon file the user set, and otherwise renders the app's icon and
 * lets the current icon theme replace it. Changing the theme, or the look of the icons, clears the
 * map so that entries reload lazily. applyPickerStyle is a separate static pass that stacks the
 * style picker's back plate, colour plate, shape, mask, stroke and decoration onto a finished
 * bitmap. updateIconInBackground runs a load on the worker thread.
 */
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
import android.text.TextUtils;

import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.IconShape;
import app.util.IconShapeHelper;
import com.android.customization.model.color.ColorManager;
import com.android.customization.model.color.ThemeEntry;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.google.gson.Gson;
import com.lib.request.Request;
import app.launcher.IconOptionParser;
import theme.IconPackStore;
import theme.io.PreferenceStore;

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
    /**
     * Every read and write of this map holds the IconCache monitor, through the synchronized
     * methods or applyContext's block. Entries are handed out as they are, not copied.
     */
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
    private LauncherThemeUtil mThemeUtil;

    public IconCache(Context context) {
        mContext = context;
        mThemeUtil = new LauncherThemeUtil(context, null);
    }

    /** The icon theme whose drawables replace the apps' icons (null for the apps' own). */
    public synchronized void setThemePackage(String themePackage) {
        mThemeUtil = new LauncherThemeUtil(mContext, themePackage);
        // Cleared because the stored bitmaps were rendered under the previous theme.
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
        // The theme maps the component's string form to a drawable name; a component the theme
        // does not cover yields null, and the entry keeps the app icon.
        Drawable themed = theme.getDrawable(theme.getDrawableName(cn.toString()));
        if (themed != null) {
            entry.icon = Utilities.createIconBitmap(themed, mContext);
        }
    }

    /** The cached entry for cn, loaded now if needed; info may be null. */
    public synchronized CacheEntry getEntry(ComponentName cn, ResolveInfo info) {
        // A hit returns the same entry object every time, so callers see any later change to it.
        CacheEntry entry = mCache.get(cn);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        PackageManager pm = mContext.getPackageManager();
        Drawable icon = null;
        try {
            // Without a ResolveInfo the activity is looked up here. A missing activity leaves the
            // title as the package name and the icon null, and createIconBitmap then receives
            // null.
            ActivityInfo ai = info != null ? info.activityInfo : pm.getActivityInfo(cn, 0);
            entry.title = ai.loadLabel(pm);
            icon = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            entry.title = cn.getPackageName();
        }
        // The changed icon is found by package and by a key made from the package and the class,
        // so each activity can have its own icon.
        File changed = IconUtils.getIconFile(cn.getPackageName(),
                IconUtils.getKey(cn.getPackageName(), cn.getClassName()));
        // An absent or undecodable file gives null, and the code falls back to the app's icon.
        Bitmap custom = changed.exists() ? BitmapFactory.decodeFile(changed.getPath()) : null;
        if (custom != null) {
            // A user icon is only resampled to the launcher's size; the theme never replaces it.
            entry.icon = Utilities.resampleIconBitmap(mContext, custom);
        } else {
            entry.icon = Utilities.createIconBitmap(icon, mContext);
            // Runs after the app icon is set, so a themed drawable overwrites it.
            iconHandle(entry, cn);
        }
        // Fallback entries are cached too; an entry stays as loaded until remove, a theme change,
        // setTempIconCache or applyContext.
        mCache.put(cn, entry);
        return entry;
    }

    /**
     * The icons' look changed (theme, icon pack, shape): every cached entry is dropped and loads
     * again for context.
     */
    public static void applyContext(Context context, IconCache cache) {
        // Locks on the cache object, which is the same monitor the synchronized methods use, so no
        // load can run during the clear.
        synchronized (cache) {
            cache.mCache.clear();
        }
    }

    public synchronized void remove(ComponentName cn) {
        mCache.remove(cn);
    }

    /** The applied theme's icons; the theme preview (PreviewSurfaceRenderer) picks it the same way. */
    public void useAppliedTheme(Context context) {
        String theme = LauncherThemeUtil.getThemePackageName(context, false);
        // An enabled icon pack, or the one theme named in this comparison, switches the icons to a
        // single fixed package instead.
        if (IconPackStore.getInstance(context).isEnabled() || TextUtils.equals(theme, "com.welrovan.theme.wallpaper_adapter")) {
            theme = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
        }
        setThemePackage(theme);
    }

    /** A value the style picker saved in the launcher's provider, or null. */
    public static String pickerValue(Context context, PreferenceStore store, String key) {
        // try-with-resources closes the cursor; the value is column 0 of the first row.
        try (Cursor c = context.getContentResolver().query(store.getUri(key), null, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * icon with the style picker's choices (IconCustomizationFragment.applySelections), or with
     * their *_preview copies for the picker's own preview card: the icon back plate under it
     * (icon_back_name, drawn at its scale and offset, the icon at its mask scale), a plate of the
     * chosen colour (color_cfg: the accent colour of a preset, the first background colour of a
     * custom option), the chosen shape (icon_shape_name, one of the ";"-joined shapes per app) with
     * its stroke (icon_stroke_name), the icon cut to the chosen mask (icon_mask_name, at its scale
     * and offset), and the decoration over it (icon_decorator_name). The images
     * are the options' own tiles, as the picker downloaded them. title picks one of several choices.
     */
    public static Bitmap applyPickerStyle(Context context, Bitmap icon, String title, boolean preview) {
        PreferenceStore store = new PreferenceStore(context);
        // Without the picker's provider the icon comes back untouched.
        if (store.provider == null) {
            return icon;
        }
        String k = preview ? "_preview" : "";
        String shapes = pickerValue(context, store, "icon_shape_name" + k);
        String stroke = pickerValue(context, store, "icon_stroke_name" + k);
        String backs = pickerValue(context, store, "icon_back_name" + k);
        String decors = pickerValue(context, store, "icon_decorator_name" + k);
        List<ThemeEntry> colors = ColorManager.parseEntries(pickerValue(context, store, "color_cfg" + k));
        IconMaskOption mask = IconOptionParser.parseIconMask(context, String.valueOf(pickerValue(context, store, "icon_mask_name" + k)));
        // Masking keeps the title hash non-negative, so every modulo index below is valid, and one
        // title always gets the same choice: a hash of -7 becomes 2147483641, which picks index 1
        // of 3 choices.
        int pick = title.hashCode() & 0x7fffffff;
        int w = icon.getWidth();
        int h = icon.getHeight();
        IconShape shape = null;
        if (!TextUtils.isEmpty(shapes)) {
            String[] names = shapes.split(";");
            // One shape name per app, taken from the list split on ";"; a null or NONE shape
            // leaves the icon unshaped.
            shape = IconShape.forKey(names[pick % names.length]);
        }
        boolean shaped = shape != null && shape != IconShape.NONE;
        // Only the first colour entry is used; a colour that fails to parse gives no plate.
        Integer plate = colors.isEmpty() ? null : plateColor(colors.get(0));
        ArrayList<IconBackOption> backList = TextUtils.isEmpty(backs) ? null : com.android.billingclient.api.b.e(backs);
        // No list, or an empty one, means no back plate; otherwise the title's pick chooses among
        // the backs.
        IconBackOption back = backList == null || backList.isEmpty() ? null : backList.get(pick % backList.size());
        IconStrokeOption outline = TextUtils.isEmpty(stroke) ? null : new Gson().fromJson(stroke, IconStrokeOption.class);
        JSONObject decor;
        try {
            JSONArray array = TextUtils.isEmpty(decors) ? null : new JSONArray(decors);
            // Malformed JSON drops only the decoration; the other layers still apply.
            decor = array == null || array.length() == 0 ? null : array.getJSONObject(pick % array.length());
        } catch (org.json.JSONException e) {
            decor = null;
        }
        // With no layer chosen, the input bitmap object itself is returned.
        if (!shaped && plate == null && back == null && decor == null && mask == null) {
            return icon;
        }
        // The result has the input's size, and the layers are drawn onto it in order: back, plate,
        // icon, stroke, decoration.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Bitmap logo = icon;
        if (back != null && back.iconMarkBean != null) {
            drawImage(canvas, markImage(context, back.iconMarkBean, back.index), w, h, back.scale, back.offsetX, back.offsetY, paint);
            if (back.maskScale > 0) {
                // The icon shrinks to the back's mask scale: 192 px at 0.8 gives 153 px. max(1)
                // keeps a tiny scale from producing a zero-size bitmap.
                logo = Bitmap.createScaledBitmap(icon, Math.max(1, (int) (w * back.maskScale)), Math.max(1, (int) (h * back.maskScale)), true);
            }
        }
        Path path = new Path();
        Matrix toIcon = new Matrix();
        // Shape paths are defined in a 100 by 100 box, so a 192 px icon scales them by 1.92.
        toIcon.setScale(w / 100f, h / 100f);
        (shaped ? shape : IconShape.defaultShape).getPath().transform(toIcon, path);
        if (plate != null) {
            // The icon stands on the plate, inside its edge.
            paint.setColor(plate);
            canvas.drawPath(path, paint);
            if (back == null) {
                // Shrunk to three quarters only when no back plate has already resized it: 192 px
                // gives 144 px.
                logo = Bitmap.createScaledBitmap(logo, Math.max(1, w * 3 / 4), Math.max(1, h * 3 / 4), true);
            }
        }
        if (shaped) {
            logo = new IconShapeHelper(context, logo.getWidth()).createShapedIcon(logo, shape, 0);
        }
        if (mask != null) {
            // The icon keeps only what lies under the mask's opaque part.
            Bitmap cut = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas masked = new Canvas(cut);
            // The mask image is drawn first; SRC_IN then keeps the logo's pixels only where the
            // mask has alpha, scaled by that alpha.
            drawImage(masked, BitmapFactory.decodeResource(context.getResources(), mask.drawableId), cut.getWidth(),
                    cut.getHeight(), mask.scale, mask.offsetX, mask.offsetY, paint);
            Paint in = new Paint(paint);
            in.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            masked.drawBitmap(logo, 0, 0, in);
            logo = cut;
        }
        // Centred in the output: a 144 px logo in a 192 px bitmap sits 24 px in from each edge.
        canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, paint);
        if (shaped && outline != null && outline.strokeShape) {
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is a 24th of the width, 8 px at 192, and the stroke follows the
            // same path as the plate.
            paint.setStrokeWidth(w / 24f);
            paint.setColor(outline.strokeColor);
            canvas.drawPath(path, paint);
            // The shared paint goes back to fill, so the decoration below draws normally.
            paint.setStyle(Paint.Style.FILL);
        }
        if (decor != null) {
            JSONObject res = decor.optJSONObject("icon_dec_res");
            IconMarkBean mark = res == null ? null : new Gson().fromJson(res.toString(), IconMarkBean.class);
            // The decoration is drawn last, at its own scale and offsets (1 and 0 by default); a
            // missing tile draws nothing.
            drawImage(canvas, mark == null ? null : markImage(context, mark, decor.optInt("icon_dec_index")), w, h,
                    (float) decor.optDouble("dec_scale", 1), (float) decor.optDouble("dec_offsetX", 0),
                    (float) decor.optDouble("dec_offsetY", 0), paint);
        }
        return out;
    }

    /** A colour option's icon colour: a custom option's first background colour, else its accent colour. */
    private static Integer plateColor(ThemeEntry entry) {
        try {
            // A custom option keeps its background colours in bg. When bg is set, the accent is
            // never read, even if bg yields no colour.
            String bg = entry.colorMap.get("bg");
            if (!TextUtils.isEmpty(bg)) {
                JSONObject first = new JSONArray(bg).optJSONObject(0);
                JSONArray hex = first == null ? null : first.optJSONArray("color_hex");
                if (hex != null && hex.length() > 0) {
                    // A hex string in the first background entry wins over that entry's integer
                    // list.
                    return android.graphics.Color.parseColor(hex.getString(0));
                }
                JSONArray ints = first == null ? null : first.optJSONArray("colors");
                return ints != null && ints.length() > 0 ? ints.getInt(0) : null;
            }
            String accent = entry.colorMap.get("android.theme.customization.accent_color");
            // The accent is a hex number without alpha, so it is forced opaque: 336699 gives
            // 0xFF336699.
            return TextUtils.isEmpty(accent) ? null : 0xFF000000 | Integer.parseInt(accent, 16);
        } catch (RuntimeException | org.json.JSONException e) {
            return null;
        }
    }

    /** The image of tile index of an icon back or decoration, as the picker downloaded its tiles. */
    private static Bitmap markImage(Context context, IconMarkBean mark, int index) {
        // No tile list, or an index outside it, gives no image.
        if (mark.data == null || index < 0 || index >= mark.data.length) {
            return null;
        }
        try {
            // Load errors of any kind give null, and drawImage skips a null image.
            return Request.Companion.loadBitmap(context, mark.data[index], String.valueOf(mark.previewUrl));
        } catch (Exception e) {
            return null;
        }
    }

    /** image over the w x h box at scale of it, its centre moved by (dx, dy) of the box. */
    private static void drawImage(Canvas canvas, Bitmap image, int w, int h, float scale, float dx, float dy, Paint paint) {
        if (image == null) {
            return;
        }
        // A scale of 0 or less means full size.
        float s = scale > 0 ? scale : 1f;
        android.graphics.RectF dst = new android.graphics.RectF(0, 0, w * s, h * s);
        // Offsets are fractions of the box: with w = h = 192, scale 0.5 and dx 0.1, a 96 px square
        // is drawn with its left edge at 48 + 19.2 = 67.2.
        dst.offset((w - dst.width()) / 2f + dx * w, (h - dst.height()) / 2f + dy * h);
        canvas.drawBitmap(image, null, dst, paint);
    }

    /**
     * Reloads the item's icon on the worker thread; the caller re-applies the item on the main
     * thread (Launcher$3 kind 3).
     */
    public void updateIconInBackground(IconCache$ItemInfoUpdateReceiver caller, ItemInfo info) {
        IconCache$1 task = new IconCache$1(this, caller, info);
        // Returns at once; the result arrives later through reapplyItemInfo, after the worker
        // thread and then the main thread have run.
        LauncherModel.runOnWorkerThread(task);
    }
}
