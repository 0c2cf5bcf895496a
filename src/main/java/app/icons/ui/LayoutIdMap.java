/*
 * Builds, once at class load, a lookup from layout tag strings such as "layout/activity_main_0" to
 * the matching layout resource id, boxed as an Integer. Each key is a layout file name with a
 * "layout/" prefix and a "_0" suffix. Its value is that same layout's R.layout constant, so a
 * caller holding a tag can look up which layout it names. The map is a public, mutable HashMap, so
 * a write to it changes the lookup for every reader.
 */
package app.icons.ui;

import com.welrovan.oreo.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    /**
     * This is a raw HashMap with String keys and Integer values. A lookup for an unknown tag
     * returns null, so a caller must check the result before unboxing it.
     */
    public static final HashMap layoutMap;

    static {
        // The capacity of 22 equals the number of entries put below. HashMap rounds it up to 32
        // buckets, and with the default load factor of 0.75 the threshold is 24, so all 22 entries
        // fit without a resize.
        HashMap map = new HashMap(22);
        // The field is assigned before the map is filled. This runs in the static initialiser, so
        // no other class can see the map half filled.
        layoutMap = map;
        map.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
        map.put("layout/item_icon_config_0", Integer.valueOf(R.layout.item_icon_config));
        map.put("layout/lib_color_edit_bottom_container_0", Integer.valueOf(R.layout.lib_color_edit_bottom_container));
        map.put("layout/lib_color_select_fragment_layout_0", Integer.valueOf(R.layout.lib_color_select_fragment_layout));
        map.put("layout/lib_decoration_config_bottom_container_0", Integer.valueOf(R.layout.lib_decoration_config_bottom_container));
        map.put("layout/lib_decoration_display_item_0", Integer.valueOf(R.layout.lib_decoration_display_item));
        map.put("layout/lib_glossy_config_bottom_container_0", Integer.valueOf(R.layout.lib_glossy_config_bottom_container));
        map.put("layout/lib_home_activity_layout_0", Integer.valueOf(R.layout.lib_home_activity_layout));
        map.put("layout/lib_icon_edit_fragment_container_0", Integer.valueOf(R.layout.lib_icon_edit_fragment_container));
        map.put("layout/lib_icon_edit_item_layout_0", Integer.valueOf(R.layout.lib_icon_edit_item_layout));
        map.put("layout/lib_icon_preview_layout_0", Integer.valueOf(R.layout.lib_icon_preview_layout));
        map.put("layout/lib_iconpack_select_layout_0", Integer.valueOf(R.layout.lib_iconpack_select_layout));
        map.put("layout/lib_image_select_container_0", Integer.valueOf(R.layout.lib_image_select_container));
        map.put("layout/lib_item_icon_preview_0", Integer.valueOf(R.layout.lib_item_icon_preview));
        map.put("layout/lib_logo_blur_bottom_container_0", Integer.valueOf(R.layout.lib_logo_blur_bottom_container));
        map.put("layout/lib_logo_edit_bottom_container_0", Integer.valueOf(R.layout.lib_logo_edit_bottom_container));
        map.put("layout/lib_long_shadow_bottom_container_0", Integer.valueOf(R.layout.lib_long_shadow_bottom_container));
        map.put("layout/lib_seekbar_container_0", Integer.valueOf(R.layout.lib_seekbar_container));
        map.put("layout/lib_shadow_bottom_container_0", Integer.valueOf(R.layout.lib_shadow_bottom_container));
        map.put("layout/lib_shape_edit_bottom_container_0", Integer.valueOf(R.layout.lib_shape_edit_bottom_container));
        map.put("layout/lib_stroke_bottom_container_0", Integer.valueOf(R.layout.lib_stroke_bottom_container));
        map.put("layout/lib_texture_config_bottom_container_0", Integer.valueOf(R.layout.lib_texture_config_bottom_container));
    }
}
