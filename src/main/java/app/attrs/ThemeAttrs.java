/*
 * Holds a fixed array of three int constants under one static name.
 */
package app.attrs;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = new int[]{0x7f0403f4, 0x7f04047e, 0x7f04053e};
}
