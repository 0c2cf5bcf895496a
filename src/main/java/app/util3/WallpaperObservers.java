/*
 * Keeps a set of weakly referenced wallpaper listeners. On the first addObserver call with a
 * non-null context, it creates the main-thread handler and registers one WallpaperChangeReceiver
 * for WALLPAPER_CHANGED on the application context. The receiver reads observers and mainHandler
 * from here; both are set before registration. Every access to the set synchronises on the set
 * itself.
 */
package app.util3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public abstract class WallpaperObservers {
    public static Handler mainHandler;
    public static WallpaperChangeReceiver receiver;
    public static final HashSet observers = new HashSet();

    public static void addObserver(Context context, WallpaperChangeListener listener) {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            receiver = new WallpaperChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.WALLPAPER_CHANGED");
            try {
                // Registration errors are swallowed; receiver is already set, so later calls do
                // not retry.
                ContextCompat.registerReceiver(context.getApplicationContext(), receiver, filter, 2);
            } catch (Throwable ignore) { }

            if (!UiUtils.isAtLeastApi33) {
                AsyncRunner.execute(new androidx.appcompat.app.BackgroundTask(context, 2));
            }
        }
        Objects.toString(listener);
        HashSet<WeakReference<WallpaperChangeListener>> set = observers;
        synchronized (set) {
            // WeakReference keeps Object's identity equality, so adding the same listener twice
            // stores two entries.
            set.add(new WeakReference<>(listener));
        }
    }

    public static void removeObserver(WallpaperChangeListener listener) {
        Objects.toString(listener);
        HashSet<WeakReference<WallpaperChangeListener>> set = observers;
        synchronized (set) {
            Iterator<WeakReference<WallpaperChangeListener>> it = set.iterator();
            while (it.hasNext()) {
                WeakReference<WallpaperChangeListener> ref = it.next();
                WallpaperChangeListener existing = ref.get();
                // Compares referents by identity and removes only the first match, so one of any
                // duplicate entries remains.
                if (existing == listener) {
                    observers.remove(ref);
                    break;
                }
            }
        }
    }
}
