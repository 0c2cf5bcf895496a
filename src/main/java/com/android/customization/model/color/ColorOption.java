/*
 * The base of the colour choices. It holds the title, the colour map keyed by overlay name, the
 * default flag, style and index, and turns them into the JSON object that ColorActionRunnable
 * saves. isActive checks the same fields against the manager's parsed ThemeEntry list, loading
 * that list from the provider when it is empty. Saving and matching must therefore agree on key
 * names and on dropping empty colours. Subclasses supply getSource and getPreviewInfo.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.text.TextUtils;

import com.welrovan.oreo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import colorscheme.ColorScheme;
import colorscheme.ColorStyle;
import customization.CustomizationOption;
import customization.OptionManager;

/**
 * One choice of the colour section: the colours it sets by overlay key (packages), whether it
 * is the default, its style and its 1-based number. getJsonPackages is what gets saved to the
 * launcher's color_cfg; an option is active when a saved entry has its source, style and colours.
 */
public abstract class ColorOption implements CustomizationOption {
    /**
     * These three keys go into the same JSON object as the colour entries and are put after them,
     * so a colour-map entry with one of these keys would be overwritten.
     */
    public static final String OVERLAY_COLOR_SOURCE = "android.theme.customization.color_source";
    public static final String OVERLAY_COLOR_INDEX = "android.theme.customization.color_index";
    public static final String OVERLAY_THEME_STYLE = "android.theme.customization.theme_style";

    /**
     * The fields are transient, so Java serialization and Gson's default settings skip them.
     */
    protected final transient String mTitle;
    protected final transient Map<String, String> mPackagesByCategory;
    protected final transient boolean mIsDefault;
    public final transient ColorStyle style;
    protected final transient int mIndex;
    /** Marks a prime-only option. */
    public transient boolean isPrimeTag;
    public transient ColorScheme mLightColorScheme;
    public transient ColorScheme mDarkColorScheme;
    /** The four swatch views of the option's tile. */
    protected final transient int[] mPreviewColorIds = {
            R.id.color_preview_0, R.id.color_preview_1, R.id.color_preview_2, R.id.color_preview_3
    };

    public ColorOption(String title, HashMap<String, String> packages, boolean isDefault, ColorStyle style, int index) {
        this.mTitle = title;
        this.mPackagesByCategory = packages;
        this.mIsDefault = isDefault;
        this.style = style;
        this.mIndex = index;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.color_option;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public int getIndex() {
        return mIndex;
    }

    /** Where the option comes from: "preset", "home_wallpaper", "lock_wallpaper", "custom" ... */
    public abstract String getSource();

    public abstract PreviewInfo getPreviewInfo();

    /**
     * The option as saved: its source, number and style, plus its colours by overlay key unless
     * it stands for the default colours (isDefault).
     */
    public JSONObject getJsonPackages(boolean isDefault) {
        JSONObject json = new JSONObject();
        try {
            if (!isDefault && mPackagesByCategory != null) {
                for (Map.Entry<String, String> entry : mPackagesByCategory.entrySet()) {
                    // Empty values are dropped here, matching isActive, which also ignores empty
                    // colours.
                    if (isEntryIncluded(entry)) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            json.put(OVERLAY_COLOR_SOURCE, getSource());
            json.put(OVERLAY_COLOR_INDEX, String.valueOf(mIndex));
            // Saved as style.toString(), the same text isActive compares against an entry's style.
            json.put(OVERLAY_THEME_STYLE, style.toString());
        } catch (JSONException e) {
            // Only string values are put, which JSONObject always takes.
        }
        return json;
    }

    /** A colour map entry is saved only when it has a value. */
    public static boolean isEntryIncluded(Map.Entry entry) {
        return !TextUtils.isEmpty((CharSequence) entry.getValue());
    }

    /** The tile's spoken name: the title, or the option's number. */
    public String getContentDescription(Context context) {
        if (!TextUtils.isEmpty(mTitle)) {
            return mTitle;
        }
        // The index fills the string's format argument, so option 2 without a title is described
        // with the number 2.
        return context.getString(R.string.color_option_content_description, mIndex);
    }

    /**
     * Active when one saved entry has this option's source (an entry without source matches any),
     * style (none counts as TONAL_SPOT) and every colour of this option.
     */
    @Override
    public boolean isActive(OptionManager manager) {
        ColorManager colorManager = (ColorManager) manager;
        // An empty cache is reloaded on every call while it stays empty, so with nothing applied
        // each call queries the provider again.
        if (colorManager.themeEntries == null || colorManager.themeEntries.isEmpty()) {
            colorManager.setEntries(colorManager.createDefaultEntries());
        }
        for (ThemeEntry entry : colorManager.themeEntries) {
            // For example, a custom option skips an entry whose source is "preset", while an entry
            // with no source goes on to the style check.
            if (!TextUtils.isEmpty(entry.source) && !TextUtils.equals(entry.source, getSource())) {
                continue;
            }
            // An entry saved without a style counts as TONAL_SPOT, so it can match only TONAL_SPOT
            // options.
            String entryStyle = TextUtils.isEmpty(entry.style) ? ColorStyle.TONAL_SPOT.toString() : entry.style;
            if (!TextUtils.equals(entryStyle, style.toString())) {
                continue;
            }
            boolean sameColors = true;
            // Default options skip the colour test and match on source and style alone. For other
            // options, each non-empty colour must equal the entry's value for the same key; extra
            // keys in the entry are ignored.
            if (!mIsDefault && mPackagesByCategory != null) {
                for (Map.Entry<String, String> color : mPackagesByCategory.entrySet()) {
                    if (!TextUtils.isEmpty(color.getValue())
                            && !TextUtils.equals(color.getValue(), entry.colorMap.get(color.getKey()))) {
                        sameColors = false;
                        break;
                    }
                }
            }
            if (sameColors) {
                return true;
            }
        }
        return false;
    }
}
