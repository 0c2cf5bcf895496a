/*
 * Describes one element of a widget layout: its id, type, background, position, and text
 * properties such as colour, size, content and font.
 */
package com.torrovex.launcher.widget.custom

import androidx.annotation.Keep
import com.lib.widgetbox.clockcalenderwidget.data.ViewPosition

@Keep
class ViewInfo {

    /*--组件ID--*/
    var view_id = ""

    /*--组件类型--*/
    var view_type = ""

    /*--组件背景--*/
    var bg = ""

    /*--组件定位-----*/
    var position: ViewPosition? = null

    /*--文本颜色---*/
    var text_color = "#FFFFFF"

    /*--文本大小---*/
    var text_size = 16

    /*--文本内容---*/
    var text = ""

    /*--字体文件--*/
    var text_font = ""

    override fun toString(): String {
        return "ViewInfo(view_id='$view_id', view_type='$view_type', bg='$bg', postion=$position, text_color='$text_color', text_size=$text_size, text='$text', text_font='$text_font')"
    }
}
