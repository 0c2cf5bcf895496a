/*
 * Dispatches a click to one of four actions picked by kind, with target and arg cast to the types
 * each branch expects. The branches cover a media play/pause toggle that needs notification
 * listener access, a snackbar action wrapper, opening a wallpaper source's settings, and selecting
 * an item in a decoration grid. Every kind other than 0, 1 and 2 takes the grid selection branch.
 * A wrong pairing of kind and objects only shows up as a ClassCastException on click.
 */
package app.clicks.typed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.editor.ui.DecorationAdapter
import app.editor.ui.IconPackGridHolder
import com.google.android.material.snackbar.Snackbar
import com.welrovan.auto.wallpaper.room.Source
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment
import com.welrovan.cmnwidgetsdk.ComposeWidgetView
import com.welrovan.oreo.R
import com.welrovan.util.LauncherHelper
import com.welrovan.util.ResultUtils

/** Shared click listener; [kind] selects the action applied to [target] and [arg]. */
class TypedClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val arg: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Play/pause toggle; needs notification listener access to control media
                val img = target as ImageView
                // Without listener access there is no media control, so the else branch asks the
                // user to grant it.
                val x = LauncherHelper.isNotificationListenerEnabled(img.context)
                if (x) {
                    // The image's selected state records whether playback is on, and it flips even
                    // when no media controller is available.
                    if (img.isSelected) {
                        img.isSelected = false
                        val item = arg as ComposeWidgetView
                        val mediaController = item.mediaController
                        val controls = mediaController?.transportControls
                        // A missing controller or transport controls makes the click change only
                        // the icon state.
                        if (controls != null) controls.pause()
                    } else {
                        img.isSelected = true
                        val item = arg as ComposeWidgetView
                        val mediaController = item.mediaController
                        val controls = mediaController?.transportControls
                        if (controls != null) controls.play()
                    }
                } else {
                    // Access is missing: send the user to the listener settings, or general settings as a fallback
                    val activity = img.context as Activity
                    try {
                        // The settings constant exists from API 22; older versions use the same
                        // action string written out.
                        val intent = if (Build.VERSION.SDK_INT >= 22)
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        else
                            Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        activity.startActivity(intent)
                        ResultUtils.makeToast(activity, R.string.access_notification_toast, 1).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ResultUtils.makeToast(activity, R.string.access_notification_toast, 1).show()
                        val fallback = Intent("android.settings.SETTINGS")
                        fallback.addFlags(268435456)
                        activity.startActivity(fallback)
                    }
                }
            }

            1 -> {
                val s = target as Snackbar
                val listener = arg as View.OnClickListener
                // The snackbar's action: run the listener, then dismiss the snackbar.
                listener.onClick(v)
                s.dismiss()
            }

            2 -> {
                // Open the settings screen of the chosen source
                val source = arg as Source
                val fragment = target as ChooseSourceFragment
                // The extra marks that this launch came from the source chooser, for the source's
                // settings activity to read.
                try {
                    val settings = Intent()
                        .setComponent(source.settingsActivity)
                        .putExtra("com.welrovan.auto.wallpaper.api.extra.FROM_MUZEI_SETTINGS", true)
                    fragment.startActivity(settings)
                } catch (e: ActivityNotFoundException) {
                    // Both failures are only logged, so a source whose settings cannot be opened
                    // leaves the screen unchanged.
                    Log.e("SettingsChooseSourceFrg", "Can't launch source settings.", e)
                } catch (e: SecurityException) {
                    Log.e("SettingsChooseSourceFrg", "Can't launch source settings.", e)
                }
            }

            else -> {
                // Mark the clicked item as selected and notify the adapter's listener
                val position = (arg as IconPackGridHolder).bindingAdapterPosition
                val adapter = target as DecorationAdapter
                // The position is stored before the callback runs, so the callback already sees
                // the new selection; an unbound holder reports RecyclerView.NO_POSITION, which is
                // -1.
                adapter.selectedPosition = position
                adapter.itemListener.invoke(position)
            }
        }
    }
}
