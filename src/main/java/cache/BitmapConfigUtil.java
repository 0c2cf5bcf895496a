package cache;

import android.graphics.Bitmap;
import android.os.Build;

import bitmap.ConfigCompat;

public abstract class BitmapConfigUtil {

    /**
     * Always 0; no branch of the initializer assigns any other value.
     */
    public static final int configFlag;

    static {
        configFlag = 0;
        int sdk = Build.VERSION.SDK_INT;
        // The chosen configs are not kept; only the API 26 helper call has an effect
        if (sdk >= 26) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            ConfigCompat.api26Config();
        } else {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
        }
        // HARDWARE exists only from API 26, so older releases need the ARGB_8888 branch.
        if (sdk >= 26) {
            Bitmap.Config config = Bitmap.Config.HARDWARE;
        } else {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
        }
    }
}
