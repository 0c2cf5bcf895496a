/*
 * Runs one of many unrelated jobs on the object in target, chosen by the integer kind, so one
 * Runnable type can be handed to executors, handlers and UI threads for all of them. Four branches
 * (kinds 1, 9, 10 and the default) read one value from a content provider and copy it to a
 * matching preview URI. Other branches rebuild app icon bitmaps, collect installed themes and copy
 * their wallpapers, deliver parsed weather to an activity handler, redraw blur drawables, or run
 * an OkHttp TaskRunner worker loop. The only state is the two final fields, and the class keeps
 * nothing between runs. Kind 0 posts a DrawableUpdateTask per entry back to the UI thread, and
 * kind 8 writes FINE log lines through logTask and hands itself back to the runner's backend when
 * a task fails.
 */
package app.background.task

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import model.AppEntry
import com.android.customization.model.color.ColorManager
import com.extra.iconshape.activity.IconShapeSettingActivity
import com.welrovan.oreo.R
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.MineWallpaperView
import app.bean.ThemeDataBean
import com.material.widget.FloatingActionButton
import com.weather.widget.WidgetWeatherActivity
import app.util3.UiUtils
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import galrelia.IconDecorSaver
import effects.CallbackHandler
import effects.EffectController
import effects.EffectState
import app.iconback.IconBackStore
import app.iconshape.IconShapeStore
import parser.WeatherParser
import popup.QuickActionPopup
import app.image.IconShapePrefs
import theme.IconPackStore
import provider.ProviderConfig
import rounded.corners.roundcorner.Views.RippleView
import theme.io.PreferenceStore
import app.util.IconShape
import app.util.IconShapeCache
import app.util.IconShapeHelper
import shape.ShapeParams
import app.feedback.AppUtils
import wallpaper.BlurDrawable
import wallpaper.WallpaperTask
import weather.widget.RefreshScheduler
import weather.WeatherInfo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Runs one of several background jobs on [target], selected by [kind].
 */
class BackgroundTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Each kind casts target to one fixed type, so a target of the wrong type throws
     * ClassCastException at once. Any kind with no branch of its own, including every negative
     * value, takes the else branch and is treated as an IconShapeStore.
     */
    override fun run() {
        when (kind) {
            // Dismisses the popup window held by a QuickActionPopup target.
            14 -> {
                (target as QuickActionPopup).mPopupWindow.dismiss()
            }
            // The target wraps another object, and that inner object must be a ThemeApplyActivity.
            15 -> {
                val th = target as com.facebook.ads.TaggedDispatcher
                val mContext = th.target as ThemeApplyActivity
                val dialog = mContext.applyingDialog
                // The success toast appears only when an applying dialog exists.
                if (dialog != null) {
                    // A failure to dismiss is ignored on purpose, so the toast still shows even if
                    // the dialog can no longer be dismissed.
                    try {
                        dialog.dismiss()
                    } catch (ignored: Exception) {
                    }

                    Toast.makeText(mContext, R.string.theme_apply_suc_tips, Toast.LENGTH_SHORT).show()
                }
            }
            // Reloads the icon shape preference into the static current value. If loading throws,
            // the previous value stays in place.
            6 -> {
                try {
                    IconShapePrefs.current = IconShapePrefs.load(target as Context).value
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reads the saved icon back name from the provider and writes it to the preview URI.
            // The copy runs only when the icon pack store has a non-null provider config.
            10 -> {
                val mIconBackStore = target as IconBackStore
                if ((IconPackStore.get(mIconBackStore.context).provider as ProviderConfig?) != null) {
                    val cursorPreview = mIconBackStore.contentResolver.query(
                            (mIconBackStore.billingClient.c as PreferenceStore).buildUri("icon_back_name"),
                            null, null,
                            null, null)
                    // A null cursor skips the copy. An empty cursor, or an empty or null first
                    // column, leaves the preview unchanged, and any non-null cursor is always
                    // closed afterwards.
                    if (cursorPreview != null) {
                        if (cursorPreview.count > 0) {
                            if (cursorPreview.moveToFirst()) {
                                val iconShape = cursorPreview.getString(0)
                                if (!TextUtils.isEmpty(iconShape)) {
                                    val values = ContentValues()
                                    values.put("name", iconShape)
                                    mIconBackStore.contentResolver.update((mIconBackStore.billingClient.c as PreferenceStore).buildUri("icon_back_name_preview"),
                                            values, null, null)
                                }
                            }
                        }

                        cursorPreview.close()
                    }
                }
            }
            // Follows the same read-then-copy pattern as kind 10, but for the icon decorator name
            // and its preview URI. Here the resolver and preference store come from
            // IconDecorSaver.
            9 -> {
                val mIconDecorSaver = target as IconDecorSaver
                if ((IconPackStore.get(mIconDecorSaver.context).provider as ProviderConfig?) != null) {
                    val cursorPreview = mIconDecorSaver.resolver.query(
                            mIconDecorSaver.settings.preferenceStore.buildUri("icon_decorator_name"), null,
                            null, null,
                            null)
                    if (cursorPreview != null) {
                        if (cursorPreview.count > 0) {
                            if (cursorPreview.moveToFirst()) {
                                val iconShape = cursorPreview.getString(0)
                                if (!TextUtils.isEmpty(iconShape)) {
                                    val values = ContentValues()
                                    values.put("name", iconShape)
                                    mIconDecorSaver.resolver.update(mIconDecorSaver.settings.preferenceStore.buildUri("icon_decorator_name_preview"),
                                            values, null, null
                                    )
                                }
                            }
                        }

                        cursorPreview.close()
                    }
                }
            }
            // Copies the first column of the "color_cfg" row into "string_value" of
            // "color_cfg_preview". Unlike the icon branches, it builds both URIs from the provider
            // config itself.
            1 -> {
                val mColorManager = target as ColorManager
                val cfg = IconPackStore.get(mColorManager.context).provider as ProviderConfig?
                if (cfg != null) {
                    val cursor = mColorManager.resolver.query(
                            cfg.buildContentUri("color_cfg"), null, null, null, null
                    )
                    if (cursor != null) {
                        if (cursor.count > 0) {
                            if (cursor.moveToFirst()) {
                                val masterColor = cursor.getString(0)
                                if (!TextUtils.isEmpty(masterColor)) {
                                    val values = ContentValues()
                                    values.put("string_value", masterColor)
                                    mColorManager.resolver.update(cfg.buildContentUri("color_cfg_preview"),
                                        values, null, null
                                    )
                                }
                            }
                        }

                        cursor.close()
                    }
                }
            }
            // Rebuilds the icon of every app entry on this background thread. It marks the
            // activity busy and clears the shared shaped-bitmap map and shape cache before it
            // starts.
            0 -> {
                val mIconShapeActivity = target as IconShapeSettingActivity
                mIconShapeActivity.busy = true
                IconShapeHelper.shapedBitmaps.clear()
                IconShapeCache.prepare(mIconShapeActivity)
                if (IconShapeSettingActivity.appEntries.size > 0) {
                    for (i in 0 until IconShapeSettingActivity.appEntries.size) {
                        val entry = IconShapeSettingActivity.appEntries[i] as AppEntry
                        // The source is the processed bitmap when one exists at index i, and the
                        // original bitmap otherwise. For example, with 5 entries and 3 processed
                        // bitmaps, entries 0 to 2 use processed bitmaps and entries 3 and 4 use
                        // originals. For that reason originalBitmaps must hold at least as many
                        // items as appEntries.
                        val originalBitmap = if (mIconShapeActivity.processedBitmaps.size > i) {
                            mIconShapeActivity.processedBitmaps[i] as Bitmap
                        } else {
                            mIconShapeActivity.originalBitmaps[i] as Bitmap
                        }
                        // When icon shaping is disabled, the entry gets its original bitmap
                        // unchanged, except inside one specific host package, where the default
                        // shape is still drawn on it.
                        if (!IconShapePrefs.isEnabled(mIconShapeActivity.applicationContext)) {
                            var src_bmp = mIconShapeActivity.originalBitmaps[i] as Bitmap
                            if ("com.color.launcher" == mIconShapeActivity.packageName) {
                                val helper = mIconShapeActivity.iconShapeHelper
                                mIconShapeActivity.applicationContext
                                val shape = IconShape.defaultShape
                                val params = arrayOfNulls<ShapeParams>(1)
                                // computeShapeParams fills params[0], which the later non-null
                                // assertions depend on. The flags are zeroed both before and after
                                // the parameters may be swapped for the alternate shape.
                                IconShapeHelper.computeShapeParams(src_bmp, params)
                                params[0]!!.flags = 0
                                val maskMode = if (!TextUtils.equals("", "com.android.vending")
                                        && !IconShapeHelper.excludedPackages.contains("")) 0 else -1
                                if (TextUtils.equals("com.whatsapp", "")) {
                                    val old = params[0]!!
                                    params[0] = ShapeParams(old.scale, old.inset, old.padding,
                                        IconShape.alternateShape, old.region)
                                }
                                val shapeParams = params[0]!!
                                shapeParams.ratio = 1.0f
                                shapeParams.scale *= 1.0f
                                shapeParams.flags = 0
                                // When drawShape returns null, the unshaped source bitmap is used
                                // instead. Either way, the result is recorded in shapedBitmaps
                                // before createShapedIcon is applied.
                                val shaped = IconShapeCache.drawShape(shape, src_bmp, IconShapeHelper.currentMask,
                                    shapeParams, maskMode)
                                if (shaped != null) {
                                    src_bmp = shaped
                                }
                                IconShapeHelper.shapedBitmaps.put(src_bmp, true)
                                src_bmp = helper.createShapedIcon(src_bmp, shape, 0)
                            }
                            entry.icon = src_bmp
                        } else {
                            // When shaping is enabled, the icon is built from the chosen source
                            // bitmap using the mode saved in IconShapePrefs.
                            entry.icon = mIconShapeActivity.iconShapeHelper.createShapedIcon(originalBitmap,IconShapePrefs.getMode(mIconShapeActivity.applicationContext), 0)
                        }
                        // Bitmap work stays off the main thread, but each finished entry is handed
                        // to the UI thread with its index so the view can update it.
                        mIconShapeActivity.runOnUiThread(DrawableUpdateTask(this, entry, i))
                    }
                }
            }
            2 -> {
                // Glide's RequestManager registering itself with its lifecycle; the field is
                // package-private in Glide 4.16.
                val receiver = target as RequestManager
                // setAccessible is required because the lifecycle field is not public.
                val lifecycle = RequestManager::class.java.getDeclaredField("lifecycle")
                lifecycle.isAccessible = true
                (lifecycle.get(receiver) as Lifecycle).addListener(receiver)
            }
            // Rebuilds the installed theme list, reusing the existing list when there is one, then
            // copies each theme's wallpaper into its image file.
            16 -> {
                val themeView = target as MineWallpaperView
                val localList = themeView.installedThemes
                if (localList != null) {
                    localList.clear()
                } else {
                    themeView.installedThemes = ArrayList<Any>()
                }
                // Five kinds of intent query feed addInstalledThemes in a fixed order. An
                // Exception or OutOfMemoryError stops the remaining queries but keeps whatever was
                // already added, and the copy loop still runs.
                try {
                    val packageManager = themeView.activity.packageManager

                    themeView.addInstalledThemes(packageManager,
                        packageManager.queryIntentActivities(Intent("com.gau.go.launcherex.theme"), 0))

                    themeView.addInstalledThemes(packageManager,
                        packageManager.queryIntentActivities(Intent("org.adw.launcher.THEMES"), 0))

                    themeView.addInstalledThemes(packageManager,
                        packageManager.queryIntentActivities(Intent("com.oplus.launcher.themes"), 0))

                    val intent = Intent("android.intent.action.MAIN")
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK")
                    themeView.addInstalledThemes(packageManager, packageManager.queryIntentActivities(intent, 0))

                    val intent2 = Intent("android.intent.action.MAIN")
                    intent2.addCategory("com.anddoes.launcher.THEME")
                    themeView.addInstalledThemes(packageManager, packageManager.queryIntentActivities(intent2, 0))
                } catch (ignored: Exception) {
                } catch (ignored: OutOfMemoryError) {
                }

                // Copy each theme's wallpaper drawable to its local file.
                for (element in themeView.installedThemes) {
                    val item = element as ThemeDataBean
                    var inputStream: InputStream? = null
                    var fos: FileOutputStream? = null
                    var bufferedOutputStream: BufferedOutputStream? = null
                    try {
                        val resources = themeView.activity.createPackageContext(item.themePackageName,
                            Context.CONTEXT_IGNORE_SECURITY).resources
                        // The theme first names its wallpaper through a "theme_wallpaper" string
                        // resource, and that string then names a drawable in the same package. If
                        // either identifier lookup returns 0, the theme is skipped, and the
                        // finally block still runs for it.
                        val nameRes = resources.getIdentifier("theme_wallpaper", "string", item.themePackageName)
                        if (nameRes <= 0) {
                            continue
                        }
                        val resId = resources.getIdentifier(resources.getString(nameRes), "drawable", item.themePackageName)
                        if (resId <= 0) {
                            continue
                        }
                        val stream = resources.openRawResource(resId)
                        inputStream = stream
                        val f = File(item.imgFilePath)
                        // This overwrites any existing file at imgFilePath.
                        fos = FileOutputStream(f)
                        val output = BufferedOutputStream(fos)
                        bufferedOutputStream = output
                        // Both loops copy one byte at a time. The first runs while at least 1024
                        // bytes are reported available, and the second drains the rest until read
                        // returns -1.
                        while (stream.available() >= 1024) {
                            output.write(stream.read())
                        }
                        var i = stream.read()
                        while (i != -1) {
                            output.write(i)
                            i = stream.read()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Streams are closed in the finally block, so they are closed on success,
                        // on failure and on a skipped theme. The buffered stream is closed before
                        // the file stream beneath it.
                        AppUtils.closeInputStream(inputStream)
                        AppUtils.closeOutputStream(bufferedOutputStream)
                        AppUtils.closeOutputStream(fos)
                    }
                }
            }
            // Repeatedly takes the next ready task from the TaskRunner and runs it on this thread
            // until the runner reports that no task is left.
            8 -> {
                // OkHttp's TaskRunner worker loop. Task.queue is internal and runTask private in
                // OkHttp 4.12, so both are reached by reflection.
                val runTask = TaskRunner::class.java.getDeclaredMethod("runTask", Task::class.java)
                runTask.isAccessible = true
                while (true) {
                    val mLogger = target as TaskRunner
                    // The loop ends only when awaitTaskToRun returns null. The wait runs while
                    // holding the runner's monitor.
                    val task = synchronized(mLogger) { mLogger.awaitTaskToRun() } ?: return
                    // The task's queue is read only so that log lines can name it.
                    val queue = Task::class.java.getMethod("getQueue\$okhttp").invoke(task) as TaskQueue
                    val runner = target as TaskRunner
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    // The start time is taken only when FINE logging is on. Otherwise the value -1
                    // is never read.
                    val nanoTime: Long
                    if (loggable) {
                        nanoTime = System.nanoTime()
                        logTask(task, queue, "starting")
                    } else {
                        nanoTime = -1L
                    }
                    try {
                        // Reflection wraps any exception thrown by the task in
                        // InvocationTargetException. Unwrapping it means the original throwable is
                        // the one that propagates.
                        try {
                            runTask.invoke(runner, task)
                        } catch (e: java.lang.reflect.InvocationTargetException) {
                            throw e.targetException
                        }
                    } catch (e: Throwable) {
                        try {
                            // Let a new thread take over the loop before the failure propagates.
                            synchronized(runner) { runner.backend.execute(this) }
                            // Rethrowing ends this worker after the replacement Runnable has been
                            // submitted. The finally block logs the failure with its duration even
                            // while the exception propagates.
                            throw e
                        } finally {
                            if (loggable) {
                                logTask(task, queue,
                                    "failed a run in " + AppUtils.formatDuration(System.nanoTime() - nanoTime))
                            }
                        }
                    }
                    // This line is reached only after a successful run. For example, a task that
                    // took 2 ms is logged as "finished run in" followed by the formatted duration.
                    if (loggable) {
                        logTask(task, queue,
                            "finished run in " + AppUtils.formatDuration(System.nanoTime() - nanoTime))
                    }
                }
            }
            // Parses weather data for the activity's location key and sends it to the activity's
            // handler with message code 105.
            12 -> {
                val activity = target as WidgetWeatherActivity
                val info: WeatherInfo?
                try {
                    info = WeatherParser.parse(WidgetWeatherActivity.getWeatherData(activity.locationKey))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                try {
                    val updateTask = activity
                    // The location name and code are copied into the result only when there is a
                    // result and the stored location name is not empty.
                    if (info != null && !TextUtils.isEmpty(updateTask.location.name)) {
                        val location = updateTask.location
                        info.locationName = location.name
                        info.locationCode = location.code
                    }

                    val msg = Message.obtain()
                    msg.what = 105
                    msg.obj = info
                    updateTask.handler.sendMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Moves the effect controller to its RESET state.
            4 -> {
                (target as EffectController).moveToState(EffectState.RESET)
            }
            // Forces the ripple view to redraw.
            7 -> {
                (target as RippleView).invalidate()
            }
            // Fires a delayed long press on the host view.
            11 -> {
                val wrapper = target as RefreshScheduler
                // Because of short-circuit order, performLongClick is called only when the view is
                // long-clickable, attached, focused and not already refreshing. The refreshing
                // flag then blocks the view from firing a second time.
                if (wrapper.hostView.isLongClickable && wrapper.hostView.parent != null && wrapper.hostView.hasWindowFocus()
                        && !wrapper.refreshing && wrapper.hostView.performLongClick()) {
                    wrapper.hostView.isPressed = false
                    wrapper.refreshing = true
                }
            }
            13 -> {
                val mWallpaperTask = target as WallpaperTask
                val mWallpaperItems = mWallpaperTask.drawables
                // WallpaperManager reports null wallpaper info when no live wallpaper is set. The
                // check is repeated for each item, and while a live wallpaper is active no
                // drawable is touched.
                for (mItem in mWallpaperItems) {
                    if (mWallpaperTask.wallpaperManager.wallpaperInfo == null) {
                        val drawable = mItem as BlurDrawable
                        // The blur radius is pushed to the script only when blur is supported and
                        // a script exists, and any error is ignored. updateBlur and invalidateSelf
                        // run in every case.
                        if (UiUtils.blurSupported) {
                            val script = drawable.blurScript
                            if (script != null) {
                                try {
                                    script.setRadius(drawable.config.radius)
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                        drawable.updateBlur()
                        drawable.invalidateSelf()
                    }
                }
            }
            // Dispatches the callbacks held by the CallbackHandler.
            5 -> {
                (target as CallbackHandler).dispatchCallbacks()
            }
            3 -> {
                // The target view must be a FloatingActionButton, because its state is refreshed
                // through that cast.
                val fab = target as View
                (fab as FloatingActionButton).refreshState()
                val label = fab.getTag(R.id.fab_label) as View?
            }
            else -> {
                // Follows the same read-then-copy pattern as kinds 9 and 10, for the icon shape
                // name. Here the preference store comes from the settings metadata.
                val mIconShapeStore = target as IconShapeStore
                if ((IconPackStore.get(mIconShapeStore.context).provider as ProviderConfig?) != null) {
                    val cursorPreview = mIconShapeStore.resolver.query(
                            (mIconShapeStore.settings.metadata as PreferenceStore).buildUri("icon_shape_name"),
                            null, null,
                            null, null)
                    if (cursorPreview != null) {
                        if (cursorPreview.count > 0) {
                            if (cursorPreview.moveToFirst()) {
                                val iconShape = cursorPreview.getString(0)
                                if (!TextUtils.isEmpty(iconShape)) {
                                    val values = ContentValues()
                                    values.put("name", iconShape)
                                    mIconShapeStore.resolver.update((mIconShapeStore.settings.metadata as PreferenceStore).buildUri("icon_shape_name_preview"),
                                            values, null, null)
                                }
                            }
                        }

                        cursorPreview.close()
                    }
                }
            }
        }
    }
}

/** One FINE line of the TaskRunner log, as OkHttp writes it (its own helper is internal). */
private fun logTask(task: Task, queue: TaskQueue, message: String) {
    // The "%-22s" format pads the message on the right to 22 characters, so "starting", which has
    // 8, gets 14 trailing spaces and the task names line up in the log.
    TaskRunner.logger.fine("$queue ${String.format("%-22s", message)}: $task")
}
