/*
 * Sorts two kinds of lists with one comparator chosen by mode. Mode 0 compares File objects, and
 * any other mode compares SortItem objects by their sortKey.
 */
package app.livewallpaper;

import kotlin.comparisons.ComparisonsKt;
import model.SortItem;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                // Directories before files, otherwise by name
                File f1 = (File) first;
                File f2 = (File) second;
                // Two directories, two files, or paths that are neither fall through to a
                // case-sensitive name comparison with String.compareTo.
                return f1.isDirectory() && f2.isFile() ? -1 : f1.isFile() && f2.isDirectory() ? 1 : f1.getName().compareTo(f2.getName());
            }
            default:
                // Kotlin's compareValues puts a null key before any non-null key, and otherwise
                // uses the keys' natural order.
                return ComparisonsKt.compareValues(((SortItem) first).sortKey, ((SortItem) second).sortKey);
        }
    }
}
