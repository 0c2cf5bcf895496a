/*
 * Holds one list of listeners of any type; getListeners hands out that same list, not a copy, so
 * every caller sees the same changes.
 */
package appmonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told of package changes by the sidebar's ActionReceiver (its default kind), which
 * receives the package and external-storage broadcasts for this list.
 */
public final class AppChangeListenerList {
    private final List<Object> listeners = new ArrayList<>();

    public List<Object> getListeners() {
        return listeners;
    }
}
