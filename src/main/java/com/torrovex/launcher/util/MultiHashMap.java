/*
 * Groups values by key and creates each key's list on its first addToList call; duplicate values
 * are kept, in the order they were added.
 */
package com.torrovex.launcher.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from a key to the list of values added under it.
 */
public class MultiHashMap<K, V> extends HashMap<K, ArrayList<V>> {

    public MultiHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public void addToList(K key, V value) {
        ArrayList<V> list = get(key);
        if (list == null) {
            list = new ArrayList<>();
            put(key, list);
        }
        list.add(value);
    }
}
