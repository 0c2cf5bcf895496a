/*
 * Holds the X and Y start and end bounds of a 2D range, each defaulting to zero.
 */
package com.google.android.renderscript

data class Range2d(
    val startX: Int = 0,
    val endX: Int = 0,
    val startY: Int = 0,
    val endY: Int = 0,
){
    override fun toString(): String =
        "Range2d(startX=$startX, endX=$endX, startY=$startY, endY=$endY)"
}
