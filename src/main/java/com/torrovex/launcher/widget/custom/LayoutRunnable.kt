/*
 * Picks the decoration by kind: 0 gets the compose decoration and any other value gets the clock
 * one. The list is cast without a check, so its element type must match the kind, or using the
 * decoration fails later.
 */
package com.torrovex.launcher.widget.custom

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a style sheet's grid decoration once the list has been laid out, because the decorations
 * centre the two columns with the list's measured width. kind 0: the compose styles
 * (ComposeItemDecoration), 1: the clock styles (SamsungClockItemDecoration).
 */
class LayoutRunnable(
    private val recyclerView: RecyclerView,
    private val list: ArrayList<*>,
    private val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> recyclerView.addItemDecoration(ComposeItemDecoration(list as ArrayList<ComposeWidgetBean>))
            else -> recyclerView.addItemDecoration(SamsungClockItemDecoration(list as ArrayList<SamsungClockWidgetBean>))
        }
    }
}
