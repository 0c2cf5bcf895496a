package appmonitor;

import android.content.pm.LauncherApps;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told of package changes by the sidebar's ActionReceiver (its default kind), which
 * receives the package and external-storage broadcasts for this list.
 */
public final class AppChangeListenerList {
    private final List<LauncherApps.Callback> listeners = new ArrayList<>();

    public List<LauncherApps.Callback> getListeners() {
        return listeners;
    }
}
