/*
 * A tag-to-id table filled once in the static block and only read afterwards; keys.get(tag) yields
 * null for any tag not listed, so a caller that unboxes the result into an int needs a listed tag.
 */
package lookup;

import com.welrovan.oreo.R;

import java.util.HashMap;

/**
 * The root tag of each data-binding layout ("layout/<name>_0") to its layout id, as the modules'
 * mappers answer getLayoutId(tag).
 */
public final class LayoutIdLookup {
    /**
     * Sized for the fourteen entries put below, but the size is only a hint, since HashMap grows
     * on its own when more are added.
     */
    public static final HashMap<String, Integer> keys = new HashMap<>(14);

    static {
        // Each key is the layout's file name between "layout/" and "_0", mapped to the R.layout
        // constant of the same name; a key that differs by one character is never found.
        keys.put("layout/color_picker_hue_bottom_layout_0", R.layout.color_picker_hue_bottom_layout);
        keys.put("layout/color_scheme_dialog_test_layout_0", R.layout.color_scheme_dialog_test_layout);
        keys.put("layout/color_scheme_dialog_test_layout_item_0", R.layout.color_scheme_dialog_test_layout_item);
        keys.put("layout/dialog_download_progress_0", R.layout.dialog_download_progress);
        keys.put("layout/icon_back_layout_item_0", R.layout.icon_back_layout_item);
        keys.put("layout/icon_dec_layout_item_0", R.layout.icon_dec_layout_item);
        keys.put("layout/icon_dec_location_bottom_layout_0", R.layout.icon_dec_location_bottom_layout);
        keys.put("layout/icon_mask_layout_item_0", R.layout.icon_mask_layout_item);
        keys.put("layout/icon_pack_edit_item_0", R.layout.icon_pack_edit_item);
        keys.put("layout/icon_shadow_edit_bottom_layout_0", R.layout.icon_shadow_edit_bottom_layout);
        keys.put("layout/icon_shape_edit_item_0", R.layout.icon_shape_edit_item);
        keys.put("layout/icon_stroke_edit_item_0", R.layout.icon_stroke_edit_item);
        keys.put("layout/gnt_ad_native_layout_0", R.layout.gnt_ad_native_layout);
        keys.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
    }

    private LayoutIdLookup() {
    }
}
