/*
 * Replaces the shown list's contents in place, so an adapter that holds that same list sees the
 * new items after notifyDataSetChanged. If the grid has no adapter, the spinner is still hidden.
 */
package com.torrovex.launcher.widget.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a style list that the request delivered into a sheet's grid, on the main thread: the shown
 * list takes the new items, the grid redraws and the spinner goes.
 */
class ComposeListUpdateRunnable<T>(
    private val shown: ArrayList<T>,
    private val items: ArrayList<T>,
    private val recyclerView: RecyclerView,
    private val progress: View
) : Runnable {

    override fun run() {
        shown.clear()
        shown.addAll(items)
        recyclerView.adapter?.notifyDataSetChanged()
        progress.visibility = View.GONE
    }
}
