/*
 * Carries a widget's type, name and download address, with @SerializedName tying each property to
 * its snake_case JSON key.
 */
package com.android.customization.picker.data.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetApplyInfo(
    @SerializedName("widget_type")
    val widgetType: String,//组件类型
    @SerializedName("widget_name")
    val widgetName: String,//控件name
    @SerializedName("download_url")
    val download_url: String // 下载地址
) {

}
