/*
 * Loads an icon theme's appfilter mapping into memory once, in the constructor, then answers
 * lookups. getDrawableName maps a component string to a drawable name, and getDrawable resolves
 * that name in the theme's resources. A theme name is first tried as an installed package and,
 * failing that, as an XML resource of the launcher itself. If nothing loads, every lookup returns
 * null.
 */
package com.torrovex.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.welrovan.theme.ThemeLikeStore;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * An icon theme: its "appfilter" XML maps each component ("ComponentInfo{pkg/cls}") to the name of
 * the drawable that replaces the app's icon. A theme is an installed theme package (its
 * res/xml/appfilter) or one of the launcher's own appfilter resources (res/xml/NAME).
 */
public class LauncherThemeUtil {
    private static final String TAG = "LauncherThemeUtil";
    /** The theme of a launcher that has never applied one. */
    public static final String DEFAULT_THEME = "appfilter_android_o_round";
    /** The part of a themed icon that the theme's mask leaves visible; empty for the whole icon. */
    public static final Rect maskOutRect = new Rect();

    private final HashMap<String, String> mDrawableNames = new HashMap<>();
    private Resources mThemeResources;
    private String mThemeResourcePackage;

    public LauncherThemeUtil(Context context, String themePackage) {
        // A null or empty name leaves the map empty and the resources unset.
        if (TextUtils.isEmpty(themePackage)) {
            return;
        }
        try {
            Context themeContext = context.createPackageContext(themePackage, 0);
            load(themeContext.getResources(), themePackage, "appfilter");
        } catch (PackageManager.NameNotFoundException e) {
            // The name isn't an installed package, so it is read as one of the launcher's own XML
            // resources, as with DEFAULT_THEME.
            load(context.getResources(), context.getPackageName(), themePackage);
        }
    }

    /** The applied theme's package; with useDefault the default theme when none was applied. */
    public static String getThemePackageName(Context context, boolean useDefault) {
        String theme = ThemeLikeStore.getAppliedTheme(context);
        // Only an empty or null result is replaced, and only when useDefault is set; otherwise the
        // stored value is returned as is.
        return TextUtils.isEmpty(theme) && useDefault ? DEFAULT_THEME : theme;
    }

    private void load(Resources res, String pkg, String xmlName) {
        int id = res.getIdentifier(xmlName, "xml", pkg);
        // A missing resource leaves mThemeResources null, so getDrawable returns null as well.
        if (id == 0) {
            return;
        }
        mThemeResources = res;
        mThemeResourcePackage = pkg;
        try (android.content.res.XmlResourceParser parser = res.getXml(id)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        // A later item for the same component replaces the earlier one; items
                        // lacking either attribute are skipped.
                        mDrawableNames.put(component, drawable);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Bad appfilter " + pkg + "/" + xmlName, e);
        }
    }

    /** The theme's drawable name for the component ("ComponentInfo{pkg/cls}"), or null. */
    public String getDrawableName(String component) {
        return mDrawableNames.get(component);
    }

    /** The theme's drawable of that name, or null. */
    public Drawable getDrawable(String name) {
        if (mThemeResources == null || name == null) {
            return null;
        }
        // The name is resolved in the theme's package; for example, ic_a loads that package's
        // drawable ic_a, and an unknown name gives null.
        int id = mThemeResources.getIdentifier(name, "drawable", mThemeResourcePackage);
        return id == 0 ? null : mThemeResources.getDrawable(id, null);
    }
}
