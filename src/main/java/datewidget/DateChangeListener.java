/*
 * Carries no date, so a listener has to look up the current day itself when it is called.
 */
package datewidget;

/** Told when the date changes, so a date widget can show the new day. */
public interface DateChangeListener {
    void onDateChange();
}
