/*
 * Pads a view so its content clears the system bars and display cutout, then passes the insets on
 * unconsumed.
 */
package com.torrovex.launcher

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class InsetsPaddingListener(
    private val applyBottomInset: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // All four sides are overwritten. The top takes the larger of the two insets, so a 24 px
        // status bar beside an 80 px cutout gives 80.
        v.setPadding(
            navBar.left, max(statusBar.top, cutout.top), navBar.right,
            if (applyBottomInset) navBar.bottom else 0
        )
        return insets
    }
}
