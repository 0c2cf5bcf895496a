/*
 * Handles a dialog click in one of two ways chosen by type. Type 0 opens the system
 * overlay-permission screen for the activity's package and sets element 0 of the shared
 * BooleanArray. Any other type stores the clicked IntArray entry as the logo mode, dismisses the
 * dialog and broadcasts an icon update.
 */
package com.welrovan.sidebar

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.network.AppUtils as IconUpdateUtils
import app.editor.ui.EffectPanelFragment

class DialogClickListener(@JvmField val type: Int, @JvmField val context: Any, @JvmField val data: Any) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, position: Int) {
		when (type) {
			0 -> {
				val activity = context as EyeProtectionActivity
				val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:${activity.packageName}"))
				activity.startActivity(intent)
				(data as BooleanArray)[0] = true
			}
			else -> {
				val fragment = context as EffectPanelFragment

				fragment.iconConfig!!.logo.mode = (data as IntArray)[position]
				dialog.dismiss()
				IconUpdateUtils.sendUpdateIconsBroadcast(fragment.requireContext())
			}
		}
	}
}
