/*
 * Routes every click to one of eleven actions picked by the integer kind fixed at construction,
 * and casts target to the type that action expects. Kinds 0 to 9 each have their own branch, and
 * any other value falls through to the clock click handler. Only the caller fixes which target
 * goes with which kind, so a mismatch shows up as a ClassCastException when the view is clicked,
 * not when the listener is built. The listener holds no state beyond its two fields, so one
 * instance can serve repeated clicks.
 */
package app.clicks.nav

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import app.customization.model.IconCustomizationFragment
import app.customization.model.SetWallpaperDialog
import app.customization.model.WallpaperRecommendBottomSheetFragment
import app.editor.ui.DecorationConfigFragment
import app.imageselect.ImageSelectFragment
import app.util3.UiUtils
import com.example.search.CardManager
import com.example.search.SearchActivity
import com.galnerel.edit.studio.views.SeekbarContainerView
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.torrovex.launcher.folder.FolderPagedView
import com.torrovex.launcher.welcomeguide.ThemeSelectFragment
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.umeng.analytics.MobclickAgent
import com.weather.widget.LiuDigtalClock

/** Shared click listener; [kind] selects the action applied to [target]. */
class NavigationClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                FolderPagedView.handleClick(target as FolderPagedView)
            }

            1 -> {
                // The search view's back button hides the search view.
                (target as View).visibility = View.GONE
            }

            2 -> {
                // Open this app's details page in system settings
                val activity = target as GallerySettingsActivity
                // Builds a package-scheme URI from this app's own package name, which the
                // details-settings screen uses to pick the app to show.
                val packageUri = Uri.fromParts("package", activity.packageName, null as String?)
                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
                settingsIntent.addFlags(268435456)
                // If no activity can handle the intent, resolveActivity returns null and the click
                // does nothing, so startActivity is never reached with an unresolvable intent.
                if (settingsIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(settingsIntent)
                }
            }

            3 -> {
                val widget = target as ComposeClockWeatherWidgetView
                val intent = LiuDigtalClock.getClockIntent(widget.context)
                // A null clock intent means there is nothing to launch, and the click is ignored.
                if (intent != null) {
                    UiUtils.startActivitySafely(widget.context, intent)
                }
            }

            4 -> {
                val fragment = target as ThemeSelectFragment
                Toast.makeText(fragment.activity, fragment.resources.getString(com.welrovan.oreo.R.string.quick_set_theme_toast), 0).show()
            }

            5 -> {
                val fragment = target as DecorationConfigFragment
                // The parent fragment manager hosts the picker alongside the decoration fragment
                // rather than inside it.
                val fm = fragment.getParentFragmentManager()
                // The sub-directory is set before show so the picker already has it when it first
                // builds its view.
                val f = ImageSelectFragment().also { it.subDirectory = "decoration" }
                f.show(fm, "ImageSelectDialog")
            }

            6 -> {
                // Open the card manager with the current card list
                val activity = target as SearchActivity
                val intent = Intent(activity, CardManager::class.java)
                intent.putStringArrayListExtra("list", activity.cardList)
                // The card manager's result comes back to the search activity tagged with request
                // code 1, so a result handler there must match that code.
                activity.startActivityForResult(intent, 1)
                MobclickAgent.onEvent(activity.context, "search_homepage_cardmanage")
            }

            7 -> {
                val fragment = target as IconCustomizationFragment
                // The !! means the fragment must be attached to an activity at click time; a
                // detached fragment throws here.
                val fm = fragment.activity!!.supportFragmentManager
                val recommendView = fragment.recommendView
                val dialog = WallpaperRecommendBottomSheetFragment()
                dialog.recommendView = recommendView
                dialog.show(fm, "WallpaperRecommendBottomSheetFragment")
            }

            8 -> {
                val dialog = target as SetWallpaperDialog
                // The flag is set first, so it is already true when the action runs and when the
                // dialog is dismissed.
                dialog.applied = true
                dialog.wallpaperActions.onActionClick(0)
                dialog.dismiss()
            }

            9 -> {
                // Reset the seekbar to the default for its key, or to the explicit value if one is set
                val view = target as SeekbarContainerView
                val key = view.key
                val binding = view.binding
                // A key not listed here leaves the progress as it was, and only the explicit value
                // below can change it.
                when (key) {
                    "vertical_dist" -> binding.seekBar.setProgress(2)
                    "horizon_dist" -> binding.seekBar.setProgress(0)
                    "radius" -> binding.seekBar.setProgress(50)
                    "width" -> binding.seekBar.setProgress(18)
                    "angle" -> binding.seekBar.setProgress(180)
                    "position_1" -> binding.seekBar.setProgress(50)
                    "position_2" -> binding.seekBar.setProgress(50)
                    "scale" -> binding.seekBar.setProgress(100)
                    "opacity" -> binding.seekBar.setProgress(255)
                    "move_x" -> binding.seekBar.setProgress(50)
                    "move_y" -> binding.seekBar.setProgress(50)
                }
                val extra = view.extraValue
                // A value of -1 means no explicit value, so the keyed default stays; for key
                // "radius" with extraValue 30, progress is set to 50 and then to 30.
                if (extra != -1) {
                    binding.seekBar.setProgress(extra)
                }
            }

            else -> {
                // Every kind outside 0 to 9 lands here, so the target must then be a clock view or
                // the cast fails.
                LiuDigtalClock.onClockClick(target as LiuDigtalClock, v)
            }
        }
    }
}
