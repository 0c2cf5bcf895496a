/*
 * Handles the wallpaper-changed broadcast registered by WallpaperObservers. Below API 33 it first
 * queues a RegisterTask on AsyncRunner. Then, for each observer still reachable through its weak
 * reference, it posts a callback to the main-thread handler. The observers lock is held
 * throughout, and cleared references are skipped but stay in the set.
 */
package app.util3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tasks.RegisterTask;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class WallpaperChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!UiUtils.isAtLeastApi33) {
            AsyncRunner.execute(new RegisterTask(context, 1));
        }
        HashSet hashSet = WallpaperObservers.observers;
        synchronized (hashSet) {
            for (WeakReference weakReference : (HashSet<WeakReference>) hashSet) {
                WallpaperChangeListener listener = (WallpaperChangeListener) weakReference.get();
                if (listener != null) {
                    listener.toString();
                    intent.getAction();
                    WallpaperObservers.mainHandler.post(new androidx.core.app.PostedCallback(listener, 23));
                }
            }
        }
    }
}
