/*
 * Process-wide holder of the current MapHolder list as LiveData, created lazily through
 * double-checked locking on a static lock. Lists are published with postValue, so observers
 * receive them on the main thread. Each publish is a fresh copy, and a null list becomes an empty
 * one.
 */
package app.util3;

import androidx.lifecycle.MutableLiveData;

import app.wallpaper.util.EmptyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class WallpaperStore {
    /**
     * volatile makes the fully built instance visible to threads that skip the lock.
     */
    public static volatile WallpaperStore instance;
    public static final Object lock = new Object();
    public final MutableLiveData<List<MapHolder>> liveData;
    public final AtomicInteger counter;
    public final Random random;

    public WallpaperStore() {
        liveData = new MutableLiveData<>();
        counter = new AtomicInteger(0);
        random = new Random();
        // Posts an empty list, so observers get a value even before setItems first runs.
        liveData.postValue((List<MapHolder>) EmptyList.INSTANCE);
    }

    public static final WallpaperStore getInstance() {
        Object lock = WallpaperStore.lock;
        WallpaperStore temp = WallpaperStore.instance;

        if (temp == null) {
            synchronized (lock) {
                temp = WallpaperStore.instance;
                if (temp == null) {
                    temp = new WallpaperStore();
                    instance = temp;
                }
            }
        }
        return temp;
    }

    public final void setItems(ArrayList<MapHolder> items) {
        List<MapHolder> list = items;
        if (items == null) {
            list = EmptyList.INSTANCE;
        }
        list.size();
        // Copies the list, so later changes to the caller's ArrayList do not alter the published
        // value.
        liveData.postValue(new ArrayList<>(list));
    }
}
