/*
 * Holds a fixed array of six attribute resource ids for shared lookup.
 */
package app.icons.ui;

public abstract class AttrIds {
    public static final int[] values = {2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857};
}
