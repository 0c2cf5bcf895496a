/*
 * WallpaperHelper variant that passes the flag argument on to WallpaperManager.setStream; the
 * singleton selects it on devices where DeviceCheck reports flag support.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveWallpaperSetter extends WallpaperHelper {
    public ReflectiveWallpaperSetter(Context context) {
        super(context);
    }

    // Calls the setStream overload taking a flags argument through reflection, falling back to the plain call.
    @Override
    public void setStream(ByteArrayInputStream in, int flag) throws IOException {
        try {
            Method method = WallpaperManager.class.getMethod("setStream", InputStream.class, Rect.class, boolean.class, int.class);
            // A null Rect sets no crop hint, TRUE is the allowBackup argument, and the returned id
            // is ignored.
            method.invoke(manager, in, null, Boolean.TRUE, flag);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            super.setStream(in, flag);
        }
    }
}
