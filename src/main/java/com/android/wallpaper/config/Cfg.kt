package com.android.wallpaper.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 日历组件配置
 */
@Keep
data class Cfg(
    //字体大小
    @SerializedName("text_size")
    var textSize: Int,
    //文本颜色
    @SerializedName("text_color")
    var textColor: String,
    //文本字体
    @SerializedName("text_font")
    var textFont: String,
    //是否横向居中
    @SerializedName("center_x")
    var centerX: Boolean,
    //是否纵向居中
    @SerializedName("center_y")
    var centerY: Boolean,
    //视图显示位置
    var x: Float,
    var y: Float,
)
