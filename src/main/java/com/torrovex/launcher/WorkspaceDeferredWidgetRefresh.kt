package com.torrovex.launcher

import android.os.Handler

import java.util.ArrayList

/**
 * Runnable that re-binds pending widgets once a widget provider changes, or after a timeout.
 */
internal class WorkspaceDeferredWidgetRefresh(
    val outer: Workspace,
    val mInfos: ArrayList<LauncherAppWidgetInfo>,
    private val mHost: LauncherAppWidgetHost
) : Runnable {

    private val mHandler: Handler = Handler() // Used to queue the refresh.
    /**
     * run() can come from both the provider change listener and the timeout, and this flag keeps
     * the refresh to one.
     */
    private var mRefreshPending: Boolean = true

    init {
        mHost.addProviderChangeListener(this)
        // Refresh anyway after 10s
        mHandler.postDelayed(this, 10000)
    }

    override fun run() {
        // Both triggers are cancelled first, so whichever arrives first does the only refresh.
        mHost.removeProviderChangeListener(this)
        mHandler.removeCallbacks(this)
        if (!mRefreshPending) {
            return
        }
        mRefreshPending = false
        outer.mapOverItems(false, WorkspaceTagItemOperator(this, 3))
    }
}
