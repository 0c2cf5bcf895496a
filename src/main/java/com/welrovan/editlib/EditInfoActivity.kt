package com.welrovan.editlib

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.ui.settings.ToggleListener
import app.util3.UiUtils
import com.welrovan.oreo.R

/**
 * Edits one launcher icon: its title and its image, which the shrink switch can draw smaller on a
 * white tile (ToggleListener kind 1). Save sends the launcher's "_editinfo_action" broadcast
 * (Launcher$48) with the title and image; reset sends the app's own label and icon with isReset.
 * A tap on the image picks one from an installed icon pack (ChangeIconSelectActivity).
 * Started with the icon's "component_name", its workspace "icon_id" (-1: the drawer entry) and
 * its current "icon_title".
 */
class EditInfoActivity : AppCompatActivity() {
    @JvmField
    var shrinkEnabled = false
    lateinit var iconView: ImageView
    lateinit var sourceBitmap: Bitmap
    @JvmField
    var shrunkBitmap: Bitmap? = null
    @JvmField
    var originalBitmap: Bitmap? = null
    /** The icon picked from an icon pack (ChangeIconSelectActivity), saved in place of the app's own. */
    private var pickedBitmap: Bitmap? = null
    private var component: ComponentName? = null
    private var iconId = -1L
    private var appLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_info_activity)
        iconView = findViewById(R.id.edit_info_icon)!!
        val titleView = findViewById<EditText>(R.id.edit_info_title)!!
        val drawerBox = findViewById<CheckBox>(R.id.edit_info_drawer)!!
        component = intent.getParcelableExtra<ComponentName>("component_name")
        iconId = intent.getLongExtra("icon_id", -1L)
        val component = component ?: run { finish(); return }
        try {
            val pm = packageManager
            appLabel = pm.getActivityInfo(component, 0).loadLabel(pm).toString()
            originalBitmap = UiUtils.drawableToBitmap(pm.getActivityIcon(component), this)
        } catch (e: Exception) {
            finish()
            return
        }
        sourceBitmap = originalBitmap!!
        iconView.setImageBitmap(originalBitmap)
        titleView.setText(intent.getStringExtra("icon_title") ?: appLabel)
        // A tap on the icon picks one from an installed icon pack.
        iconView.setOnClickListener { chooseIconPack() }
        findViewById<SwitchCompat>(R.id.edit_info_shrink)!!.setOnCheckedChangeListener(ToggleListener(this, 1))
        findViewById<Button>(R.id.edit_info_save)!!.setOnClickListener {
            val icon = pickedBitmap ?: originalBitmap
            val bitmap = if (shrinkEnabled) shrunkBitmap ?: icon else icon
            sendEdit(titleView.text.toString(), bitmap, drawerBox.isChecked, false)
        }
        findViewById<Button>(R.id.edit_info_reset)!!.setOnClickListener {
            sendEdit(appLabel, originalBitmap, drawerBox.isChecked, true)
        }
    }

    /** The installed icon packs (ADW convention, which IconPackLoader reads); the chosen one opens its icons. */
    private fun chooseIconPack() {
        val packs = packageManager.queryIntentActivities(Intent("org.adw.launcher.THEMES"), 0)
        if (packs.isEmpty()) return
        val labels = packs.map { it.loadLabel(packageManager) }.toTypedArray()
        AlertDialog.Builder(this).setItems(labels) { _, which ->
            startActivityForResult(Intent(this, ChangeIconSelectActivity::class.java)
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK, packs[which].activityInfo.packageName)
                .putExtra(ChangeIconSelectActivity.EXTRA_COMPONENT, component), ChangeIconSelectActivity.sRequestCode)
        }.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != ChangeIconSelectActivity.sRequestCode || resultCode != RESULT_OK || data == null) return
        val pack = packageManager.getResourcesForApplication(data.getStringExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK)!!)
        val bitmap = UiUtils.drawableToBitmap(pack.getDrawable(data.getIntExtra(ChangeIconSelectActivity.EXTRA_ICON_RES, 0), null), this)
        pickedBitmap = bitmap
        sourceBitmap = bitmap
        iconView.setImageBitmap(bitmap)
        // With the shrink switch on, redraw the shrunk copy from the picked icon.
        val shrinkSwitch = findViewById<SwitchCompat>(R.id.edit_info_shrink)!!
        if (shrinkSwitch.isChecked) {
            shrinkSwitch.isChecked = false
            shrinkSwitch.isChecked = true
        }
    }

    private fun sendEdit(title: String, bitmap: Bitmap?, inDrawer: Boolean, reset: Boolean) {
        sendBroadcast(Intent("_editinfo_action").setPackage(packageName)
            .putExtra("icon_id", iconId)
            .putExtra("icon_title", title)
            .putExtra("icon_bitmap", bitmap)
            .putExtra("isApplyInDrawer", inDrawer)
            .putExtra("isReset", reset)
            .putExtra("component_name", component))
        finish()
    }
}
