/*
 * A bare mutable holder; all three fields start null until the search code assigns them.
 */
package model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app row of the search screen: its label, its icon and the intent that starts it.
 */
public class SearchResultItem {
    public Intent intent;
    public Drawable icon;
    public CharSequence title;
}
