/*
 * Styles a widget element from a ViewInfo by applying its font, text color, text, text size, and a
 * background or image drawable read from files under resParentFile. Typeface and drawable files
 * are loaded on Dispatchers.IO first, and the views are changed only after those calls return, in
 * the caller's own context. loadBackgrounds returns its drawables through two Ref.ObjectRef
 * holders, one for the selected state and one for the default state. The finished drawable goes to
 * exactly one target, chosen in the order shapeView, ivView, then the text view.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun applyViewInfo(
    view: TextView?,
    info: ViewInfo,
    resParentFile: File,
    shapeView: ShapeableImageView?,
    ivView: ImageView?
) {
    // The font file is read only when there is a text view to receive it and text_font names a
    // file; a load failure leaves typeface null.
    val typeface = if ((view != null && info.text_font.isNotEmpty())) {
        withContext(Dispatchers.IO) {
            loadTypeface(resParentFile, info)
        }
    } else {
        null
    }
    // loadBackgrounds fills these holders; both stay null when bg is empty or every file fails to
    // load.
    val selectedBgDrawable = Ref.ObjectRef<Drawable?>()
    val bgDrawable = Ref.ObjectRef<Drawable?>()
    if (info.bg.isNotEmpty()) {
        // A space-separated pair such as "a.png b.png" means selected then default; a single name
        // sets only the default.
        val bgs = info.bg.split(" ")
        withContext(Dispatchers.IO) {
            loadBackgrounds(bgs, selectedBgDrawable, bgDrawable, resParentFile, info)
        }
    }
    // A null or default typeface leaves the view's current typeface untouched.
    if (typeface != null && typeface != Typeface.DEFAULT) {
        view?.typeface = typeface
    }
    if (view != null) {
        if (info.text_color.isNotEmpty()) {
            // A color that fails to parse becomes -1, which as an ARGB int is opaque white, so a
            // bad entry in a pair still yields a color.
            fun colorParse(color: String) = try {
                Color.parseColor(color)
            } catch (e: Throwable) {
                -1
            }
            val colorStr = info.text_color
            val colorArr = colorStr.split(" ")
            // Two colors: the first is used for the selected state, the second for the default state
            if (colorArr.size > 1) {
                val colors = intArrayOf(
                    colorParse(colorArr[0]),
                    colorParse(colorArr[1])
                )
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                )
                view.setTextColor(ColorStateList(states, colors))
            } else {
                // With a single color, a parse failure returns null and the view keeps its
                // existing text color.
                fun getTextColor(color: String) = try {
                    Color.parseColor(color)
                } catch (e: Throwable) {
                    null
                }
                getTextColor(colorStr)?.also { it ->
                    view.setTextColor(it)
                }
            }
        }
        if (info.text.isNotEmpty()) {
            // A TextClock shows a time pattern, so text is used as both its 12-hour and 24-hour
            // format.
            if (view is TextClock) {
                view.format12Hour = info.text
                view.format24Hour = info.text
            } else {
                view.text = info.text
            }
        }
        // Zero or negative sizes keep the current size; positive values are in sp.
        if (info.text_size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.text_size.toFloat())
        }
    }
    if (bgDrawable.element != null || selectedBgDrawable.element != null) {
        val bgDrawableFinal =
            if (selectedBgDrawable.element != null) {
                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_selected),
                    selectedBgDrawable.element
                )
                // If the selected drawable loaded but the default failed, the default state gets
                // null and nothing is drawn unless the view is selected.
                stateListDrawable.addState(intArrayOf(), bgDrawable.element)
                stateListDrawable
            } else {
                bgDrawable.element
            }
        if (bgDrawableFinal != null) {
            if (shapeView != null) {
                val background = shapeView.background
                // When the current background already varies by state and only one drawable was
                // loaded, that drawable is shown only in the selected state and the default
                // becomes empty; for example, bg "sel.png" over a stateful background draws only
                // while selected.
                if (background is StateListDrawable && background.isStateful && selectedBgDrawable.element == null) {
                    val stateListDrawable = StateListDrawable()
                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_selected),
                        bgDrawableFinal
                    )
                    stateListDrawable.addState(intArrayOf(), null)
                    shapeView.setBackground(stateListDrawable)
                } else {
                    shapeView.setBackground(bgDrawableFinal)
                }
            } else if (ivView != null) {
                val drawable = ivView.drawable
                // Same rule as for shapeView, applied to the image drawable instead of the
                // background.
                if (drawable is StateListDrawable && drawable.isStateful && selectedBgDrawable.element == null) {
                    val stateListDrawable = StateListDrawable()
                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_selected),
                        bgDrawableFinal
                    )
                    stateListDrawable.addState(intArrayOf(), null)
                    ivView.setImageDrawable(stateListDrawable)
                } else {
                    ivView.setImageDrawable(bgDrawableFinal)
                }
            } else if (view != null) {
                val background = view.background
                if (background is StateListDrawable && background.isStateful && selectedBgDrawable.element == null) {
                    val stateListDrawable = StateListDrawable()
                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_selected),
                        bgDrawableFinal
                    )
                    stateListDrawable.addState(intArrayOf(), null)
                    view.background = stateListDrawable
                } else {
                    view.setBackground(bgDrawableFinal)
                }
            }
        }
    }
}
