/*
 * Reuses one pair of untyped fields, head and map, for unrelated roles picked by type. As a
 * grouped LRU map, add splices new ColorLoadTask entries in before a sentinel and appends values
 * to their lists, poll moves a looked-up entry right after the sentinel and pops its newest value,
 * and evictLast walks backwards from the sentinel, popping a value or dropping empty entries. As a
 * PreviewViewHolder queue, put appends at the tail under the instance lock and wakes waiters,
 * while dequeue and waitAndDequeue take from the head. getTones builds palette tones from two
 * rules, and back hands a result to a UI target chosen by type.
 */
package app.cache;

import android.content.Context;

import androidx.palette.graphics.Palette;


import com.android.billingclient.api.w_2;
import com.da.config.activity.AppRecommendActivity;
import com.google.common.cache.a_2;
import com.weather.widget.LiuDigtalClock;

import util.AppUtils;

import pool.CacheKey;
import pool.ColorLoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.util3.ResultCallback;

import spec.TonalSpec;

import colorutil.Cam;
import theme.io.ColorUtils;
import theme.io.PreferenceStore;

import weather.widget.ClockTickTask;

import preview.PreviewViewHolder;

/**
 * Plays one of several roles chosen by type, and head and map are reused per role. In type 1 it is
 * a grouped LRU map: head is a sentinel of a circular list and map is a HashMap. As a
 * PreviewViewHolder queue, head is the first node and map the tail. Type 3 holds the hue and chroma
 * rules of a tonal palette (as spec.TonalSpec), and type 7 a context and a PreferenceStore.
 */
public final class LruCacheQueue implements ResultCallback {

    // Selects which role this instance plays in back() and toString().
    public final int type;
    public Object head;
    public Object map;


    /**
     * The sentinel entry, with a null key, anchors the circular list that add, poll, evictLast and
     * toString walk; it is never put in the map.
     */
    public LruCacheQueue() {
        this.type = 1;
        this.head = new ColorLoadTask(null);
        this.map = new HashMap<CacheKey, ColorLoadTask>();
    }

    /**
     * Leaves head and map null, so the caller must set them before any role method uses them.
     */
    public LruCacheQueue(int i) {
        this.type = i;
    }

    /**
     * The first object goes to map and the second to head, which back() casts per type; type 0,
     * for example, expects an AppRecommendActivity and then a Context.
     */
    public LruCacheQueue(int i, Object obj, Object obj2) {
        this.type = i;
        this.map = obj;
        this.head = obj2;
    }

    public LruCacheQueue(Context context) {
        this.type = 7;
        new ArrayList();
        this.map = new PreferenceStore(context);
        this.head = context;
    }

    public LruCacheQueue(TonalSpec.Rule hue, TonalSpec.Rule chroma) {
        this.type = 3;
        this.head = hue;
        this.map = chroma;
    }

    /**
     * An empty queue has both ends null, so a head without a tail means the two ends disagree and
     * the call throws. notifyAll wakes threads blocked in waitAndDequeue.
     */
    public synchronized void put(PreviewViewHolder node) {
        PreviewViewHolder n1 = (PreviewViewHolder) this.map;
        if (n1 != null) {
            n1.next = node;
            this.map = node;
        } else if ((PreviewViewHolder) this.head != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.map = node;
            this.head = node;
        }
        notifyAll();
    }

    /**
     * Returns the most recently added value for key, or null when it has none, after marking the
     * entry most recently used. A key not seen before still gets an entry in the map.
     */
    public Object poll(CacheKey key) {
        HashMap hashMap = (HashMap) this.map;
        ColorLoadTask entry = (ColorLoadTask) hashMap.get(key);
        if (entry == null) {
            entry = new ColorLoadTask(key);
            hashMap.put(key, entry);
        } else {
            key.offer();
        }
        // Unlink the entry and move it right after the head.
        ColorLoadTask entry2 = entry.prev;
        entry2.next = entry.next;
        entry.next.prev = entry2;
        entry.prev = (ColorLoadTask) this.head;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        // Values are taken from the end of the list, so with values [a, b, c] poll returns c and
        // leaves [a, b].
        Object obj = null;
        int size;
        if (entry.values != null) {
            size = entry.values.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            obj = entry.values.remove(size - 1);
        }
        return obj;
    }

    @Override
    public void back(String str) {
        // Type 0 resolves the recommended app's file against the context in head and posts the
        // follow-up to the activity's UI thread; type 5 posts to the clock view with the first
        // palette in head; any other type posts to a ClockTickTask's clock with the whole palette
        // array.
        switch (this.type) {
            case 0:
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) this.map;
                File file = AppUtils.getFile((Context) this.head, appRecommendActivity.recommendApp.fileName);
                appRecommendActivity.runOnUiThread(new w_2(2, appRecommendActivity, file));
                return;
            case 5:
                Palette monetColors = ((Palette[]) this.head)[0];
                a_2 runnable = new a_2(11, this, monetColors);
                ((LiuDigtalClock) this.map).post(runnable);
                return;
            default:
                ((ClockTickTask) this.map).clock.post(new a_2(12, this, (Palette[]) this.head));
                return;
        }
    }

    /**
     * Clearing map when the last node leaves restores the both-null empty state that put checks.
     */
    public synchronized PreviewViewHolder dequeue() {
        PreviewViewHolder n1;
        n1 = (PreviewViewHolder) this.head;
        if (n1 != null) {
            this.head = n1.next;
            if (this.head == null) {
                this.map = null;
            }
        }
        return n1;
    }

    /**
     * Waits at most one second for put's notifyAll, releasing the lock meanwhile, then tries once,
     * so it can return null on timeout.
     */
    public synchronized PreviewViewHolder waitAndDequeue() throws InterruptedException {
        if ((PreviewViewHolder) this.head == null) {
            wait(1000);
        }
        return dequeue();
    }

    /**
     * A new key's entry goes just before the sentinel, the least-recently-used end that evictLast
     * reads first; an existing entry is reused without being moved. Values pile up at the end of
     * the entry's list.
     */
    public void add(CacheKey key, Object value) {
        HashMap hashMap = (HashMap) this.map;
        ColorLoadTask entry = (ColorLoadTask) hashMap.get(key);
        if (entry == null) {
            entry = new ColorLoadTask(key);
            entry.prev = entry;
            entry.prev = ((ColorLoadTask) this.head).prev;
            entry.next = (ColorLoadTask) this.head;
            entry.prev.next = entry;
            entry.next.prev = entry;
            hashMap.put(key, entry);
        } else {
            key.offer();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Walks from the least-recently-used end toward the sentinel and returns the newest value of
     * the first entry that yields one, or null on reaching the sentinel.
     */
    public Object evictLast() {
        ColorLoadTask entry = ((ColorLoadTask) this.head).prev;
        while (!entry.equals((ColorLoadTask) this.head)) {
            ArrayList<Object> list = entry.values;
            Object obj = null;
            int i2 = 0;
            if (list != null) {
                i2 = list.size();
            }
            if (i2 > 0) {
                obj = (Object) entry.values.remove(i2 - 1);
            }
            if (obj != null) {
                return obj;
            }
            // Empty entry: drop it from the list and the map.
            ColorLoadTask entry2 = entry.prev;
            entry2.next = entry.next;
            entry.next.prev = entry2;
            ((HashMap) this.map).remove(entry.key);
            entry.key.offer();
            // Unlinking leaves entry.prev pointing at the predecessor, so the walk continues
            // backwards.
            entry = entry.prev;
        }
        return null;
    }

    /**
     * Builds twelve ARGB ints with one hue: indices 0 and 1 use tones 99 and 95 with chroma capped
     * at 40, and index i from 2 to 11 uses tone 100 - (i - 1) * 10 with the uncapped chroma, so
     * index 2 is tone 90 and index 11 is tone 0, except index 6, which uses 49.6 in place of 50.
     */
    public ArrayList getTones(Cam theme) {
        double hue = ((TonalSpec.Rule) this.head).of(theme);
        double minChroma = ((TonalSpec.Rule) this.map).of(theme);
        int i = 2;
        int[] iArr = new int[12];
        iArr[0] = ColorUtils.toArgb((float) hue, Math.min(40.0f, (float) minChroma), 99.0f);
        iArr[1] = ColorUtils.toArgb((float) hue, Math.min(40.0f, (float) minChroma), 95.0f);
        while (i < 12) {
            iArr[i] = ColorUtils.toArgb((float) hue, (float) minChroma, i == 6 ? 49.6f : (float) (100 - ((i - 1) * 10)));
            i++;
        }
        return new ArrayList<>(kotlin.collections.ArraysKt.toList(iArr));
    }

    @Override // java.lang.Object
    public String toString() {
        boolean first;
        // Type 1 prints entries from most to least recently used as {key:count}, giving for
        // example "GroupedLinkedMap( {k1:2}, {k2:0} )"; the trailing ", " is trimmed only when at
        // least one entry was printed.
        switch (this.type) {
            case 1:
                first = true;
                StringBuilder sb = new StringBuilder();
                sb.append("GroupedLinkedMap( ");
                ColorLoadTask last = (ColorLoadTask) this.head;
                last = last.next;
                while (!last.equals((ColorLoadTask) this.head)) {
                    first = false;
                    sb.append('{');
                    sb.append(last.key);
                    sb.append(':');
                    ArrayList<Object> list = last.values;
                    sb.append(list != null ? list.size() : 0);
                    sb.append("}, ");
                    last = last.next;
                }
                if (!first) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
