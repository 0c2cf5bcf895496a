/*
 * Holds two static final int arrays: textAttrs with two entries and colorAttrs with three.
 */
package weather.widget;

public abstract class WidgetAttrs {
    public static final int[] textAttrs = {2130969460, 2130969461};
    public static final int[] colorAttrs = {2130969474, 2130969717, 2130970067};
}
