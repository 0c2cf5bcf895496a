package com.extra.iconshape.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.background.task.ActionClickListener
import app.background.task.BackgroundTask
import app.background.task.ToggleCheckListener
import app.image.IconShapePrefs
import app.util.IconShapeHelper
import app.util3.UiUtils
import com.welrovan.oreo.R
import model.AppEntry
import util.AppBroadcasts
import java.util.concurrent.Executors

/**
 * The icon shape setting: a switch that turns the launcher's shaped icons on or off, over a
 * preview row of a few installed apps' icons. Each change is saved (ToggleCheckListener 0) and the
 * row is redrawn in the background (BackgroundTask 0, one DrawableUpdateTask per icon); tapping
 * the switch's row toggles it (ActionClickListener 0). On leaving after a change, the launcher is
 * told to redraw its icons.
 */
class IconShapeSettingActivity : AppCompatActivity() {
    /** The views the screen's code reaches. */
    class Binding(root: View) {
        @JvmField
        val toggleSwitch: SwitchCompat = root.findViewById(R.id.icon_shape_toggle)!!
        @JvmField
        val toggleRow: View = root.findViewById(R.id.icon_shape_toggle_row)!!
        @JvmField
        val previewRow: ViewGroup = root.findViewById(R.id.icon_shape_preview)!!
    }

    lateinit var binding: Binding
    lateinit var iconShapeHelper: IconShapeHelper
    /** Set once a preview pass has started. */
    @JvmField
    var busy = false
    @JvmField
    var settingChanged = false
    @JvmField
    var iconSize = 0
    @JvmField
    val iconTextViews = ArrayList<TextView>()
    /** The apps' icons as they come; processedBitmaps, when filled, are used instead. */
    @JvmField
    val originalBitmaps = ArrayList<Bitmap>()
    @JvmField
    val processedBitmaps = ArrayList<Bitmap>()
    private val previewExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.icon_shape_setting_activity, null)
        setContentView(root)
        binding = Binding(root)
        iconSize = resources.getDimensionPixelSize(R.dimen.app_icon_size)
        iconShapeHelper = IconShapeHelper(this, iconSize)
        loadApps()
        binding.toggleSwitch.isChecked = IconShapePrefs.isEnabled(this)
        // Attached after the initial state, so that does not count as a change.
        binding.toggleSwitch.setOnCheckedChangeListener(ToggleCheckListener(this, 0))
        binding.toggleRow.setOnClickListener(ActionClickListener(this, 0))
        updatePreview()
    }

    /** Redraws the preview row in the background with the current setting. */
    fun updatePreview() {
        previewExecutor.execute(BackgroundTask(this, 0))
    }

    override fun finish() {
        if (settingChanged) {
            AppBroadcasts.sendUpdateIconsBroadcast(this)
        }
        super.finish()
    }

    override fun onDestroy() {
        previewExecutor.shutdown()
        super.onDestroy()
    }

    /** The first PREVIEW_APPS launchable apps, one label under each icon. */
    private fun loadApps() {
        appEntries.clear()
        originalBitmaps.clear()
        processedBitmaps.clear()
        iconTextViews.clear()
        binding.previewRow.removeAllViews()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        for (info in packageManager.queryIntentActivities(main, 0).take(PREVIEW_APPS)) {
            val component = android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name)
            val bitmap = UiUtils.drawableToBitmap(info.loadIcon(packageManager), this)
            val label = info.loadLabel(packageManager).toString()
            appEntries.add(AppEntry(label, bitmap, component.packageName, android.os.Process.myUserHandle(),
                Intent(main).setComponent(component), component))
            originalBitmaps.add(bitmap)
            val text = layoutInflater.inflate(R.layout.icon_shape_preview_item, binding.previewRow, false) as TextView
            text.text = label
            iconTextViews.add(text)
            binding.previewRow.addView(text)
        }
    }

    companion object {
        private const val PREVIEW_APPS = 4

        /** The previewed apps, in the row's order. */
        @JvmField
        val appEntries = ArrayList<AppEntry>()
    }
}
