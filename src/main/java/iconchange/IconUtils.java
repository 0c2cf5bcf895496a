/*
 * Builds the file path and key for a custom icon and writes a bitmap there as PNG. Icons live at
 * <base>/.icons/<package>/<package>_<class>.png, so each package gets its own folder. getInstance
 * keeps one instance for each application context.
 */
package iconchange;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrovex.launcher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Icons the user changed in the icon editor, one PNG per launcher activity under the launcher's
 * folder, and the key their custom titles are stored under.
 */
public final class IconUtils {
    private static IconUtils sInstance;
    public final Context context;

    private IconUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconUtils getInstance(Context context) {
        // When a different application context arrives, the cached instance is replaced rather
        // than reused.
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new IconUtils(context);
        }
        return sInstance;
    }

    public static String getKey(String packageName, String className) {
        // Package and class are joined by an underscore: "pkg" and "pkg.Main" give "pkg_pkg.Main".
        return packageName + "_" + className;
    }

    public static File getIconFile(String packageName, String key) {
        return new File(new File(new File(FileUtil.getBasePath(), ".icons"), packageName), key + ".png");
    }

    /** Writes the icon; false when it could not be stored. */
    public static boolean saveIcon(Bitmap bitmap, String packageName, String className) {
        File file = getIconFile(packageName, getKey(packageName, className));
        File dir = file.getParentFile();
        // mkdirs also creates missing parents such as .icons; when the folder cannot be made, the
        // save returns false instead of throwing.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream even when compress fails, and an existing file is
        // overwritten; PNG is lossless, so quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
