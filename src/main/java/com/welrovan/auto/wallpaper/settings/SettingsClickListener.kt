/*
 * Routes clicks from several unrelated screens and widgets through one View.OnClickListener,
 * choosing the action from the integer kind and casting target to the type that action expects.
 * Kind 0 opens a link in a Custom Tab, kind 1 checks overlay permissions and then shows a time
 * picker, and kind 2 starts an image pick from the Launcher. Kinds 3 and 4 open editing bottom
 * sheets. Every other kind goes to LiuDigtalClock.handleClick.
 */
package com.welrovan.auto.wallpaper.settings

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.editor.ui.ColorEditBottomSheet
import app.editor.ui.ShadowFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.galnerel.edit.studio.bean.ColorInfo
import com.welrovan.oreo.R
import com.welrovan.sidebar.ClickHandler
import com.welrovan.sidebar.EyeProtectionActivity
import com.torrovex.launcher.Launcher
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.weather.widget.LiuDigtalClock
import app.customization.model.IconCustomizationFragment
import app.iconback.IconBackSectionController
import permission.PermissionUtils
import com.welrovan.util.LauncherHelper
import v4.DeviceCompat

/**
 * The target must match the cast in the chosen branch, or the click throws ClassCastException; for
 * example, kind 7 with an AboutActivity target fails in the else branch.
 */
class SettingsClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val aboutState = AboutActivity.INITIAL_STATE
                val activity = target as AboutActivity
                val intent = CustomTabsIntent.Builder().setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.theme_primary)).build()
                // launchUrl throws ActivityNotFoundException when no app can handle the intent,
                // and this catch keeps that from crashing the click.
                try {
                    intent.launchUrl(activity, Uri.parse("https://www.androidexperiments.com/experiment/muzei"))
                } catch (e: ActivityNotFoundException) {
                    // No app available to open the link.
                }
            }
            1 -> {
                val eyeState = EyeProtectionActivity.INITIAL_STATE
                val activity = target as EyeProtectionActivity
                // The time picker opens only when neither permission check applies: first the
                // brand, ROM and float-window test, then the general overlay permission.
                if (TextUtils.equals("Xiaomi", Build.BRAND)
                    && (DeviceCompat.getRomVersion() > 8 || DeviceCompat.needsOverlayPermission)
                    && !DeviceCompat.hasFloatWindowPermission(activity)
                ) {
                    activity.showXiaomiPermissionDialog()
                } else if (DeviceCompat.needsOverlayPermission && !PermissionUtils.canDrawOverlays(activity)) {
                    activity.showOverlayPermissionDialog()
                } else {
                    // Stored time is "hour:minute".
                    val parts = LauncherHelper.getEndTime(activity).split(":").toTypedArray()
                    // A stored value of "22:30" gives hour 22 and minute 30; a value without a
                    // colon or with non-numeric parts throws.
                    val hour = parts[0].toInt()
                    val minute = parts[1].toInt()
                    val builder = MaterialTimePicker.Builder()
                    builder.setHour(hour).setMinute(minute).setTimeFormat(1).setInputMode(0)
                    val picker = builder.build()
                    // The ClickHandler gets the activity and the picker, so it can act on the
                    // picked time when the positive button is pressed.
                    picker.addOnPositiveButtonClickListener(ClickHandler(0, activity, picker))
                    picker.show(activity.supportFragmentManager, "time_set")
                }
            }
            2 -> {
                val defaultIndex = ComposeClockWeatherWidgetView.DEFAULT_INDEX
                val w = target as ComposeClockWeatherWidgetView
                // When the widget's context is not a Launcher, the click does nothing; otherwise
                // the widget is stored on the Launcher before the image picker is launched.
                if (w.context is Launcher) {
                    (w.context as Launcher).customClockWeatherWidgetView = w
                    (w.context as Launcher).imageSinglePick.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                    )
                }
            }
            3 -> {
                val f = target as ShadowFragment
                val fm = f.childFragmentManager
                val color: ColorInfo = f.shadow.color
                val fr = ColorEditBottomSheet()
                fr.colorInfo = color
                // The sheet is shown with the fragment's child manager and gets the shadow's
                // ColorInfo object as it is.
                fr.show(fm, "ColorEditBottomSheetFragment")
            }
            4 -> {
                val ib = target as IconBackSectionController
                // When the selection is null or empty, no edit sheet opens.
                if (!ib.selectedOptions.isNullOrEmpty()) {
                    IconCustomizationFragment.showIconEditSheet(
                        (ib.activity as AppCompatActivity).supportFragmentManager, 3, ib.selectionCallback
                    )
                }
            }
            else -> LiuDigtalClock.handleClick(target as LiuDigtalClock, view)
        }
    }
}
