/*
 * Orders clock beans so that any bean with style "love" sorts ahead of all others; every other
 * pair compares as equal.
 */
package com.torrovex.launcher.widget.custom

import java.util.Comparator

class UpgradeStyleComparator : Comparator<SamsungClockWidgetBean> {
    override fun compare(o1: SamsungClockWidgetBean, o2: SamsungClockWidgetBean): Int {
        if (o1.style == "love" && o2.style != "love") {
            return -1;
        } else if (o2.style == "love" && o1.style != "love") {
            return 1;
        }
       return 0;
    }
}
