/*
 * Applies observed changes for several screens through one androidx Observer: kind chooses the
 * branch, target is cast to that branch's type, and value is cast to the payload it expects. Kinds
 * 0 and 1 react to lists of found items, kind 2 refreshes the theme views and ignores value, and
 * every other kind tracks a theme download. That download branch drives the activity's download
 * button and, once finished, may start a second download of the icon pack named in the theme's
 * adapter file. Nothing is stored here; progress lives on the button.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.pm.ActivityInfo
import android.os.Build
import androidx.lifecycle.Observer
import com.android.wallpaper.util.IconColorOptionBean
import com.google.gson.Gson
import com.welrovan.theme.store.ThemeDownloadActivity
import com.lib.request.PrefUtils
import com.lib.request.Request
import app.result.DownloadEvent
import download.DownloadFailed
import download.DownloadFinished
import app.result.DownloadProgress
import app.result.DownloadStarted
import com.welrovan.util.LauncherHelper
import java.io.File
import app.theme.ThemeFragment
import app.wallpaper.util.iconsConfigPath
import theme.io.IconPackCallback
import util.AppUtils

/**
 * Observer shared by several screens; [kind] selects how a change is applied to [target].
 */
class ObserverDispatcher(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null or empty list skips the adapter update and closes the dialog below.
                val list = value as List<*>?
                val fragment = target as GalleryImportPhotosDialogFragment
                if (list != null && list.isNotEmpty()) {
                    // The !! requires the fragment to be attached when the change arrives.
                    val packageManager = fragment.context!!.packageManager
                    val labels = ArrayList<CharSequence>(list.size)
                    for (item in list) {
                        // Every element must be an ActivityInfo; its label is resolved through the
                        // package manager for display.
                        labels.add((item as ActivityInfo).loadLabel(packageManager))
                    }
                    // Clearing before addAll replaces the old labels instead of appending
                    // duplicates.
                    fragment.adapter.clear()
                    fragment.adapter.addAll(labels)
                    fragment.adapter.notifyDataSetChanged()
                    return
                }
                // Nothing to import from: close the dialog
                fragment.dismiss()
            }
            1 -> {
                val list = value as List<*>?
                val activity = target as GallerySetupActivity
                // A null list counts as zero items.
                val count = list?.size ?: 0
                // Permission is requested only when it is missing and nothing was found; for
                // example, no permission but 3 items still finishes with a result.
                if (!AppUtils.hasStoragePermission(activity) && count <= 0) {
                    // Runtime permissions and Activity.requestPermissions exist from API 23, so
                    // older devices skip the request.
                    if (Build.VERSION.SDK_INT >= 23 && !AppUtils.hasStoragePermission(activity)) {
                        val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                        if (!AppUtils.shouldSkipPermissionRequest(activity)) {
                            activity.requestPermissions(permissions, 1)
                        }
                    }
                } else {
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1)
                    activity.finish()
                }
            }
            2 -> {
                val fragment = target as ThemeFragment
                // isUpdating is held true only while both views update.
                fragment.isUpdating = true
                fragment.latestView?.update()
                fragment.categoryView?.update()
                fragment.isUpdating = false
            }
            else -> {
                // A null value or an unrecognised event reaches the empty else branch.
                val event = value as DownloadEvent?
                val activity = target as ThemeDownloadActivity
                when (event) {
                    is DownloadProgress -> {
                        val button = activity.downloadButton
                        if (button != null) {
                            // The branches set status 1 while running, 2 after finishing and 0
                            // after failure.
                            button.status = 1
                            button.postInvalidate()
                            val total = event.total
                            // Progress is a percentage: 50 of 200 gives 25; a total of 0 gives 0
                            // instead of dividing by zero.
                            button.progress = if (total > 0) event.downloaded * 100 / total else 0
                            button.postInvalidate()
                        }
                    }
                    is DownloadStarted -> {
                        val button = activity.downloadButton
                        if (button != null) {
                            button.status = 1
                            button.postInvalidate()
                        }
                    }
                    is DownloadFinished -> {
                        val button = activity.downloadButton
                        if (button != null) {
                            button.status = 2
                            button.postInvalidate()
                        }
                        val themeName = activity.themeData.themeName
                        val themePath = LauncherHelper.themePath
                        val themeDir = File(themePath + "/" + themeName)
                        themeDir.absolutePath
                        val adapterFile = File(themeDir, "icon_color_adapter.json")
                        // Without an adapter file in the theme folder, nothing further is
                        // downloaded.
                        if (adapterFile.exists()) {
                            val bean = Gson().fromJson(
                                adapterFile.readText(Charsets.UTF_8),
                                IconColorOptionBean::class.java
                            )
                            // Gson returns null for empty input, which becomes an empty URL and
                            // skips the download.
                            val iconpackUrl = bean?.iconpack_url ?: ""
                            if (iconpackUrl.length > 0) {
                                // File name of the icon pack without its extension
                                val packName = iconpackUrl.split("/").last().split(".")[0]
                                // For ".../packs/blue.zip" the name is "blue"; everything after
                                // the first dot is dropped, so "a.b.zip" gives "a".
                                val packDir = PrefUtils.getResFile(activity, "icon_color_adapter_pack")
                                val packFile = File(packDir, packName)
                                // The callback gets the icons config folder entry for this pack
                                // and the file being downloaded.
                                val callback = IconPackCallback(File(iconsConfigPath(activity), packName), packFile)
                                Request.downloadResource(activity, iconpackUrl, packFile, callback)
                            }
                        }
                    }
                    is DownloadFailed -> {
                        val button = activity.downloadButton
                        if (button != null) {
                            button.status = 0
                            button.postInvalidate()
                        }
                        // The failure message from the event is shown to the user as a toast.
                        AppUtils.makeToast(activity, 0, event.message).show()
                    }
                    else -> {}
                }
            }
        }
    }
}
