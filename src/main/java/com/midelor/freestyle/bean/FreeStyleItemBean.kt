package com.midelor.freestyle.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One style of the free-style app widget as the widget server lists it: its name (also its
 * resource folder), the zip to download and the preview to show.
 */
@Keep
data class FreeStyleItemBean(
    var name: String = "",
    var zip_url: String = "",
    var preview_name: String = "",
    var preview_url: String = ""
) : Serializable
