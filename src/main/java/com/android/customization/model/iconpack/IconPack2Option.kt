/*
 * Holds an icon pack's name, preview and download addresses and drawable id, and answers
 * CustomizationOption calls with fixed results: layout id 0, an empty thumbnail binding, always
 * active and never prime.
 */
package com.android.customization.model.iconpack

import android.view.View
import androidx.annotation.Keep
import customization.CustomizationOption
import customization.OptionManager

@Keep
class IconPack2Option(

    @JvmField var name: String,
    previewUrl: String,
    downloadUrl: String,
    @JvmField var drawableId: Int = 0

) : CustomizationOption {

    /**
     * The constructor URLs are copied into public snake_case fields, and preview_name starts
     * empty.
     */
    @JvmField var preview_url: String = previewUrl
    @JvmField var preview_name: String = ""
    @JvmField var download_url: String = downloadUrl

    fun isPrimeOption(): Boolean = false

    override fun getTitle(): String {
        return name
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun bindThumbnailTile(view: View) {
    }

    override fun isActive(manager: OptionManager): Boolean {
        return true
    }

}
