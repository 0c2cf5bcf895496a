/*
 * Builds a static lookup from layout tag strings, each ending in "_0", to layout resource ids, and
 * fills it once when the class is initialised.
 */
package app.clicks.typed;

import com.welrovan.oreo.R;

import com.torrovex.launcher.locker.LockerUtils;

import java.util.HashMap;

public abstract class LayoutIds {

    public static final HashMap layoutIds = new HashMap(3);

    static {
        LockerUtils.putPairs(R.layout.libs_widget_themes_item_layout, layoutIds,
                "layout/libs_widget_themes_item_layout_0",
                R.layout.widget_sdk_clock_widget_layout,
                "layout/widget_sdk_clock_widget_layout_0");
        // This entry is added directly, with the id boxed to an Integer, next to the ones written
        // by putPairs.
        layoutIds.put("layout/widget_sdk_custom_text_clock_layout_0",
                Integer.valueOf(R.layout.widget_sdk_custom_text_clock_layout));
    }
}
