/*
 * Gathers everything one free-style style needs into a single object. applyTheme picks the source
 * and reads config.json into colorNames and iconPositions. It then loads the preview, fallback,
 * numbered and per-package images synchronously, and last starts background building through
 * TaskRunnable on AsyncRunner. Every read goes through loadBitmap and openAsset, which turn a
 * love/PACK/NAME path into an asset or, when zipFile is set, into the zip entry NAME, so pack and
 * zipFile must be set before any image is loaded. Callers read the image fields after applyTheme
 * returns, while liveData is the only result that arrives later.
 */
package app.freestyle.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.lifecycle.MutableLiveData;

import com.lib.request.PrefUtils;
import com.midelor.compat.ComponentKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import freestyle.TaskRunnable;
import app.util3.AsyncRunner;

/**
 * Loads one free-style style ("pack"): from the app's assets under love/PACK/ for a built-in
 * style, else from the style's downloaded zip (PrefUtils.getResFile), whose entries carry the same
 * names without the love/PACK/ prefix. A style holds:
 * <ul>
 * <li>config.json: {"colors": [layer names], "positions": [[x, y], ...]} with x and y as
 * fractions of the shape;</li>
 * <li>pathBackground_1.png, the background, and NAME.png for each colour layer, tinted with the
 * colour chosen for NAME (-1 keeps the layer as drawn);</li>
 * <li>background.png, the plain background used when there are no colour layers;</li>
 * <li>preview.png; add_N.png, the images of empty slots; icon_N.png, the style's own slot icons;
 * icon_template.png, a frame the app icons are drawn into; icons/PACKAGE.png, a style icon per
 * app.</li>
 * </ul>
 */
public final class PathThemeStyleHelper {
    public final Context context;
    /** The built background, posted by TaskRunnable kind 1. */
    public final MutableLiveData<Drawable> liveData = new MutableLiveData<>();
    /**
     * Layer names in the config's order, and buildDrawable stacks the layers in this order, each
     * above the previous one.
     */
    public final ArrayList<String> colorNames = new ArrayList<>();
    /**
     * One point per slot, with each coordinate a fraction of the shape's size.
     */
    public final ArrayList<PointF> iconPositions = new ArrayList<>();
    public final ArrayList<BitmapDrawable> addItemDrawables = new ArrayList<>();
    /**
     * icon_N.png in number order, which styleIcon uses by slot for apps without their own icon.
     */
    public final ArrayList<Bitmap> iconList = new ArrayList<>();
    public final HashMap<String, Bitmap> iconMap = new HashMap<>();
    public final HashMap<ComponentKey, ClockCallback> iconCache = new HashMap<>();
    /**
     * Null when the style has no icon_template.png, and ShapeIconLoadTask then draws no app icon
     * into a frame.
     */
    public Bitmap iconTemplate;
    public BitmapDrawable previewDrawable;
    public Drawable fallbackDrawable;
    public String pack;
    /** The downloaded zip of a style that is not built in; null for a built-in one. */
    public File zipFile;

    public PathThemeStyleHelper(Context context) {
        this.context = context;
    }

    /**
     * Reads the style's config and images, then builds its background off the main thread into
     * liveData.
     */
    public void applyTheme(Context context, String pack) {
        // pack and zipFile are set before any read, since openAsset, loadBitmap and listIcons
        // build their paths from them.
        this.pack = pack;
        AssetManager assets = context.getAssets();
        // A pack counts as built in when its assets folder has any entry; otherwise its files come
        // from the downloaded res file.
        this.zipFile = isBuiltIn(assets, pack) ? null : PrefUtils.Companion.getResFile(context, pack);
        try {
            byte[] config = readAll(openAsset(assets, "love/" + pack + "/config.json"));
            if (config != null) {
                JSONObject json = new JSONObject(new String(config, "UTF-8"));
                JSONArray colors = json.optJSONArray("colors");
                for (int i = 0; colors != null && i < colors.length(); i++) {
                    colorNames.add(colors.getString(i));
                }
                JSONArray positions = json.optJSONArray("positions");
                for (int i = 0; positions != null && i < positions.length(); i++) {
                    JSONArray point = positions.getJSONArray(i);
                    // Only the first two numbers of a point are read. A point with fewer throws,
                    // and the catch then drops the remaining points while keeping the colours
                    // already read.
                    iconPositions.add(new PointF((float) point.getDouble(0), (float) point.getDouble(1)));
                }
            }
        } catch (Exception e) {
            // A style without a readable config has no colour layers and no slots of its own.
        }
        Bitmap preview = loadBitmap(assets, "preview.png");
        this.previewDrawable = preview == null ? null : new BitmapDrawable(context.getResources(), preview);
        Bitmap background = loadBitmap(assets, "background.png");
        this.fallbackDrawable = background == null ? null : new BitmapDrawable(context.getResources(), background);
        // Numbers are tried from 1 up to the first missing file, so with add_1 and add_3 only
        // add_1 is loaded.
        for (int i = 1; ; i++) {
            Bitmap add = loadBitmap(assets, "add_" + i + ".png");
            if (add == null) {
                break;
            }
            addItemDrawables.add(new BitmapDrawable(context.getResources(), add));
        }
        for (int i = 1; ; i++) {
            Bitmap icon = loadBitmap(assets, "icon_" + i + ".png");
            if (icon == null) {
                break;
            }
            iconList.add(icon);
        }
        this.iconTemplate = loadBitmap(assets, "icon_template.png");
        for (String file : listIcons(assets)) {
            Bitmap icon = loadBitmap(assets, "icons/" + file);
            if (icon != null) {
                // The .png is cut off so the key is the package name, and icons/a.b.png becomes
                // "a.b".
                iconMap.put(file.substring(0, file.length() - ".png".length()), icon);
            }
        }
        // The background is built off the calling thread, so observers of liveData get it some
        // time after applyTheme returns.
        AsyncRunner.execute(new TaskRunnable(this, 1, assets, pack));
    }

    /** The style icon for an app, when the style has one for its package. */
    public Bitmap styleIcon(ComponentKey key, int position) {
        // The package's own icon wins; otherwise the numbered icons repeat by slot. With icon_1 to
        // icon_3, slot 4 gets index 4 % 3 = 1, which is icon_2. Null when the style has neither.
        Bitmap icon = iconMap.get(key.componentName.getPackageName());
        if (icon == null && !iconList.isEmpty()) {
            icon = iconList.get(position % iconList.size());
        }
        return icon;
    }

    /**
     * The background with every colour layer on top, each tinted with its colour in colors
     * (-1 or missing keeps the layer's own colours). Null when the background can't be read.
     */
    public Drawable buildDrawable(AssetManager assets, String pack, Map<String, Integer> colors) {
        Bitmap background = loadBitmap(assets, "pathBackground_1.png");
        if (background == null) {
            return null;
        }
        ArrayList<Drawable> layers = new ArrayList<>();
        layers.add(new BitmapDrawable(context.getResources(), background));
        for (String name : colorNames) {
            Bitmap layer = loadBitmap(assets, name + ".png");
            // A listed layer without its file is left out, and the others still stack.
            if (layer == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), layer);
            Integer color = colors.get(name);
            // -1 is also opaque white as an ARGB int, so choosing white leaves the layer untinted
            // too.
            if (color != null && color != -1) {
                // SRC_IN keeps the layer's alpha and paints its visible pixels in the chosen
                // colour.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            layers.add(drawable);
        }
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }

    /**
     * Opens a style file by its asset path (love/PACK/NAME). For a downloaded style the zip entry
     * NAME is read instead. Null when the file does not exist.
     */
    public InputStream openAsset(AssetManager assets, String path) {
        try {
            if (zipFile == null) {
                return assets.open(path);
            }
            // The search for '/' starts after "love/", so it finds the slash that ends PACK, and
            // "love/p1/icons/a.png" gives the entry "icons/a.png".
            String name = path.substring(path.indexOf('/', "love/".length()) + 1);
            ZipFile zip = new ZipFile(zipFile);
            ZipEntry entry = zip.getEntry(name);
            if (entry == null) {
                zip.close();
                return null;
            }
            // The entry is read whole so the zip can be closed before the stream is handed on.
            byte[] data = readAll(zip.getInputStream(entry));
            zip.close();
            return new java.io.ByteArrayInputStream(data);
        } catch (IOException e) {
            return null;
        }
    }

    /** The names of the icons/PACKAGE.png files of the style. */
    private ArrayList<String> listIcons(AssetManager assets) {
        ArrayList<String> names = new ArrayList<>();
        try {
            if (zipFile == null) {
                // assets.list gives plain file names, so these match the zip branch after its
                // icons/ prefix is cut.
                String[] files = assets.list("love/" + pack + "/icons");
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].endsWith(".png")) {
                        names.add(files[i]);
                    }
                }
            } else if (zipFile.exists()) {
                ZipFile zip = new ZipFile(zipFile);
                java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith("icons/") && name.endsWith(".png")) {
                        names.add(name.substring("icons/".length()));
                    }
                }
                zip.close();
            }
        } catch (IOException e) {
            // No readable icon folder: the style has no per-app icons.
        }
        return names;
    }

    private boolean isBuiltIn(AssetManager assets, String pack) {
        try {
            String[] files = assets.list("love/" + pack);
            // A path that does not exist lists as empty, so only a folder with entries counts as
            // built in.
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    private Bitmap loadBitmap(AssetManager assets, String name) {
        InputStream in = openAsset(assets, "love/" + pack + "/" + name);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream returns null for data it can't decode, so a broken image looks the same
            // as a missing one.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream handed in is always closed, even when reading fails.
            in.close();
        }
    }
}
