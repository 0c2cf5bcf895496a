/*
 * Every instance reports size 0, so AbstractList's iterator, contains and equals treat it as
 * empty, and its mutators throw as AbstractList's do.
 */
package app.wallpaper.util;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared immutable empty list that stores and views start from.
 */
public final class EmptyList<T> extends AbstractList<T> implements RandomAccess, Serializable {
    @SuppressWarnings("rawtypes")
    public static final EmptyList INSTANCE = new EmptyList();

    private EmptyList() {
    }

    @Override
    public T get(int index) {
        // No index is valid, so every get throws with that index in the message.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
