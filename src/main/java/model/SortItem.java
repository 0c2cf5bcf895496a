/*
 * A one-field holder whose sortKey starts null until assigned.
 */
package model;

/** An entry that app.livewallpaper.SortComparator (any mode but 0) orders by its sort key. */
public class SortItem {
    public String sortKey;
}
