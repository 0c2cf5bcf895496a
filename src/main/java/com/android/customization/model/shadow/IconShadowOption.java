package com.android.customization.model.shadow;

import androidx.annotation.Keep;

/**
 * The icon-shadow part of an icon colour option ("icon_shadow" in its JSON). The picker only
 * creates the default one; no code of the app reads its settings.
 */
@Keep
public class IconShadowOption {
    public IconShadowOption() {
    }
}
