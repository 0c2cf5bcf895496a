/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor fixes an
 * untyped target and an integer kind, and each click casts target to the type that kind expects
 * and calls into it. A kind paired with the wrong target type throws ClassCastException only when
 * the click happens, and any kind outside 0..15 falls to the SetDefaultLauncherDialog cancel
 * branch. No state is kept between clicks, and only kinds 3 and 15 receive the clicked view.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import callback.FragmentCallback
import com.google.android.material.timepicker.MaterialTimePicker
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.MainActivity
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.sidebar.EyeProtectionActivity
import com.welrovan.sidebar.EyeProtectionClickListener
import com.midelor.ToolbarActivity
import com.torrovex.ad.billing.UpgradePrimeDialogActivity
import com.torrovex.launcher.dialog.SetDefaultLauncherDialog
import com.torrovex.launcher.flip.FlipWidgetConfigBottomSheet
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.torrovex.launcher.widget.custom.ParallaxClockWidgetView
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity
import app.editor.ui.ColorEditBottomSheet
import app.editor.ui.ColorPickerDialogFragment
import app.editor.ui.DecorationConfigFragment
import app.editor.ui.IconPackSelectDialog
import app.editor.ui.LogoBottomSheet
import app.editor.ui.StrokeFragment
import com.welrovan.util.LauncherHelper
import app.icons.ui.ConfigActionLambda
import permission.PermissionUtils
import v4.DeviceCompat
import app.customization.model.SetWallpaperDialog

/**
 * Click listener shared by several screens; [kind] selects what a click on [target] does.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Runs the branch for kind on every click; the branch is fixed by the constructor, so one
     * instance always does the same thing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as GallerySettingsActivity).onImportPhotosClicked()
            1 -> (target as AboutActivity).onNavigateUp()
            2 -> {
                val activity = target as EyeProtectionActivity
                // TextUtils.equals compares null-safely, so a null Build.BRAND simply fails the
                // test; the permission dialog needs the brand match, either DeviceCompat version
                // check, and a missing DeviceCompat permission.
                if (TextUtils.equals("Xiaomi", Build.BRAND)
                    && (DeviceCompat.getMiuiVersion() > 8 || DeviceCompat.isMiui)
                    && !DeviceCompat.hasMiuiPermission(activity)
                ) {
                    activity.showXiaomiPermissionDialog()
                } else if (DeviceCompat.isMiui && !PermissionUtils.canDrawOverlays(activity)) {
                    activity.showOverlayPermissionDialog()
                } else {
                    // Stored time has the form "hour:minute"
                    val time = LauncherHelper.getStartTime(activity).split(":")
                    // Relies on the stored form: for example "22:30" gives hour 22 and minute 30.
                    val hour = time[0].toInt()
                    val minute = time[1].toInt()
                    val builder = MaterialTimePicker.Builder()
                    // In MaterialTimePicker, time format 1 is the 24-hour clock and input mode 0
                    // is the clock dial, so the dial opens on the stored time.
                    builder.setHour(hour).setMinute(minute).setTimeFormat(1).setInputMode(0)
                    val picker = builder.build()
                    // The listener is given both the activity and the picker so it can read the
                    // chosen time when the positive button is pressed.
                    picker.addOnPositiveButtonClickListener(EyeProtectionClickListener(0, activity, picker))
                    picker.show(activity.supportFragmentManager, "time_set")
                }
            }

            3 -> FlipWidgetConfigBottomSheet.onItemClicked(target as FlipWidgetConfigBottomSheet, view)
            4 -> WidgetWeatherActivity.launch((target as ComposeClockWeatherWidgetView).context)
            5 -> (target as ParallaxClockWidgetView).context
            6 -> {
                // setPackage limits delivery of this "apply_icon_pack" broadcast to receivers
                // inside the app's own package.
                val intent = Intent("apply_icon_pack")
                val activity = target as HomeActivity
                intent.setPackage(activity.application.packageName)
                activity.sendBroadcast(intent)
            }
            7 -> (target as MainActivity).applyIconPackSetting(true)

            8 -> {
                // Opens a color picker as a sibling of the sheet through the parent fragment
                // manager, editing color index 1 of the sheet's colorInfo; changes come back
                // through FragmentCallback kind 2.
                val sheet = target as ColorEditBottomSheet
                val parentFragmentManager = sheet.parentFragmentManager
                val info = sheet.colorInfo
                val callback = FragmentCallback(sheet, 2)
                val dialog = ColorPickerDialogFragment()
                dialog.colorIndex = 1
                dialog.colorInfo = info
                dialog.onColorChangeListener = callback
                dialog.show(parentFragmentManager, "ColorSelectFragment")
            }
            9 -> {
                // Same picker as kind 8, but for color index 0 of the decoration's fill, with
                // FragmentCallback kind 3; both branches use the tag "ColorSelectFragment".
                val fragment = target as DecorationConfigFragment
                val parentFragmentManager = fragment.parentFragmentManager
                val fill = fragment.decoration.fill
                val callback = FragmentCallback(fragment, 3)
                val dialog = ColorPickerDialogFragment()
                dialog.colorIndex = 0
                dialog.colorInfo = fill
                dialog.onColorChangeListener = callback
                dialog.show(parentFragmentManager, "ColorSelectFragment")
            }
            10 -> {
                val fragment: Fragment = target as LogoBottomSheet
                val parentFragmentManager = fragment.parentFragmentManager
                // ConfigActionLambda kind 2 receives the icon pack chosen in the dialog.
                val listener = ConfigActionLambda(fragment, 2)
                val dialog = IconPackSelectDialog()
                dialog.onItemSelectListener = listener
                dialog.show(parentFragmentManager, "IconPackSelectFragment")
            }
            11 -> {
                // Uses the child fragment manager, so the color sheet is nested inside the
                // StrokeFragment rather than beside it, and is given the stroke's fill to edit.
                val fragment = target as StrokeFragment
                val childFragmentManager = fragment.childFragmentManager
                val fill = fragment.stroke.fill
                val sheet = ColorEditBottomSheet()
                sheet.colorInfo = fill
                sheet.show(childFragmentManager, "ColorEditBottomSheetFragment")
            }

            12 -> {
                val dialog = target as SetWallpaperDialog
                // applied is set before the action and the dismiss call, so it is already true
                // while both run.
                dialog.applied = true
                dialog.wallpaperActions.onActionClick(2)
                dialog.dismiss()
            }
            13 -> (target as UpgradePrimeDialogActivity).finish()
            14 -> (target as ToolbarActivity).onBackPressed()
            15 -> LiuDigtalClock.onClockClicked(target as LiuDigtalClock, view)
            else -> SetDefaultLauncherDialog.onCancelClicked(target as SetDefaultLauncherDialog)
        }
    }
}
