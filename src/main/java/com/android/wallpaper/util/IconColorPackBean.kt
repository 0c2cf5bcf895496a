/*
 * Mirrors IconColorOptionBean's icon styling fields in a plain mutable class. It has no id or icon
 * pack fields, and it holds colors as ColorSubScheme entries instead.
 */
package com.android.wallpaper.util

import androidx.annotation.Keep

import com.android.customization.model.decorator.IconDecOption
import com.android.customization.model.iconback.IconBackOption
import com.android.customization.model.mask.IconMaskOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption

import java.util.ArrayList

@Keep
class IconColorPackBean{
        var version:Int=1
        var icon_backs:ArrayList<IconBackOption> = arrayListOf()
        var icon_decs: ArrayList<IconDecOption> = arrayListOf()
        /**
         * Only the mask may be null. The other fields start as empty lists or default option
         * objects.
         */
        var icon_mask: IconMaskOption?=null
        var icon_stroke: IconStrokeOption= IconStrokeOption()
        var icon_shadow: IconShadowOption= IconShadowOption()
        var icon_shape: String= ""
        var icon_colors: ArrayList<ColorSubScheme> = arrayListOf()
    }
