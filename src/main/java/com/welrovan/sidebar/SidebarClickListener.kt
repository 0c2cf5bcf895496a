/*
 * Routes view clicks for many unrelated screens through one listener class. The integer type picks
 * a branch, and item is cast to the object that branch expects, so a mismatched pair fails with
 * ClassCastException at click time. Branches range from opening battery settings or a store
 * listing, through toggling a weather unit or leaving a preview, to downloading, applying and
 * liking themes. Several branches write SharedPreferences or send broadcasts limited to the app's
 * own package, so their effects reach other components, not just the clicked view.
 */
package com.welrovan.sidebar

import theme.online.ThemeDownloadContinuation
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.cache.ThemeCache
import colorpicker.ColorPickerDialog
import colorpicker.CustomColorListener
import com.android.wallpaperpicker.WallpaperPickerActivity
import com.da.config.activity.AppRecommendActivity
import com.da.config.view.NativeRootView
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette
import com.welrovan.oreo.R
import com.welrovan.select.activities.SelectAppsActivity
import com.welrovan.theme.ThemeLikeStore
import com.welrovan.theme.store.DownLoadButton
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.ThemeDownloadActivity
import com.umeng.analytics.MobclickAgent
import com.weather.widget.WidgetWeatherActivity
import com.welrovan.util.ResultUtils
import config.LauncherConfig
import com.welrovan.util.LauncherHelper
import color.model.ApplyingDialog
import color.model.DeviceCheck
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import livewallpaper.WallpaperApplyTask
import s6.PrimeRateDialog
import theme.io.ThemeRepository
import rounded.corners.roundcorner.CornerStyleActivity
import model.AppEntry
import sidebartools.SidebarItem
import app.util3.UiUtils
import weatherconfig.UnitSettingView

/**
 * Every type outside 0 to 11 falls into the else branch, which treats item as a
 * ThemeApplyActivity.
 */
class SidebarClickListener(@JvmField val item: Any, @JvmField val type: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			0 -> {
				val batteryOptions = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
				batteryOptions.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				// If the settings screen cannot be started, for example because no activity
				// handles the action, the failure is swallowed silently.
				try {
					(item as SidebarContainerView).context.startActivity(batteryOptions)
				} catch (ignored: Exception) {
				}
			}
			1 -> {
				val activity = item as AppRecommendActivity
				val packageName = activity.recommendApp.packageName
				val intent = Intent(Intent.ACTION_VIEW)
				intent.data = Uri.parse("market://details?id=$packageName")
				// Restricting the intent to the store package makes resolveActivity return null
				// when that app is absent, which sends control to the web fallback below.
				intent.setPackage("com.android.vending")
				val resolved = intent.resolveActivity(activity.packageManager)
				var opened = false
				if (resolved != null) {
					intent.component = resolved
					try {
						activity.startActivity(intent)
						opened = true
					} catch (ignored: Exception) {
					}
				}
				// fall back to the web page when the store app could not be opened
				if (!opened) {
					// Component and package are cleared so the web URL can resolve to any browser
					// instead of the store app.
					intent.component = null
					intent.data = Uri.parse(
							"https://play.google.com/store/apps/details?id=$packageName")
					intent.setPackage(null)
					UiUtils.startActivitySafely(activity, intent)
				}
				val sharedPreference = activity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE)
				// The set returned by getStringSet must not be modified in place, so a copy gets
				// the clicked package added and is written back.
				val set = HashSet(sharedPreference.getStringSet("pref_last_click_pkg", HashSet())!!)
				set.add(packageName)
				sharedPreference.edit().putStringSet("pref_last_click_pkg", set).commit()
				app.feedback.AppUtils.reportEventWithType(activity, "ad_ourapp_click_p", packageName)
			}
			2 -> {
				val pickerDialog = (item as ColorPickerPalette).pickerDialog
				ColorPickerDialog.showCustomColorPicker(pickerDialog.activity, pickerDialog.selectedColor,
						pickerDialog.showAlpha, CustomColorListener(pickerDialog))
			}
			3 -> {
				val rootView = item as NativeRootView
				rootView.visibility = View.GONE
			}
			4 -> {
				val activity = item as CornerStyleActivity
				val style = activity.adapter.selectedStyle
				// The chosen style is saved under pref_style_selected, then applied to the preview
				// view and to the application-wide overlay; the as? cast skips the overlay when
				// its view is not a CornerView.
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_style_selected", style).commit()
				activity.cornerView.applyStyle(activity.adapter.selectedStyle)
				((activity.application as com.torrovex.launcher.LauncherApplication).cornerOverlay.overlayView as? CornerStyleActivity.CornerView)?.applyStyle(style)
				activity.finish()
			}
			5 -> {
				val activity = item as SelectAppsActivity
				if (activity.isSelectMode) {
					// Collects the package names of the selected AppEntry items in the static
					// list. Below minSelectCount only a toast is shown and the activity stays
					// open; otherwise the list is returned as extra_selected with RESULT_OK.
					val intent = Intent().apply {
						val list = ArrayList<String>()
						for (i in 0 until SelectAppsActivity.appList.size) {
							if ((SelectAppsActivity.appList[i] as AppEntry).selected) {
								list.add((SelectAppsActivity.appList[i] as AppEntry).packageName)
							}
						}
						if (list.size < activity.minSelectCount) {
							Toast.makeText(activity, "Please select at least " + activity.minSelectCount + " apps",
									Toast.LENGTH_SHORT).show()
						} else {
							putExtra("extra_selected", list)
							activity.setResult(Activity.RESULT_OK, this)
							activity.finish()
						}
					}
				}
			}

			6 -> {
				val dialog = item as PrimeRateDialog
				// laterListener is optional; the dialog is dismissed either way.
				if (dialog.laterListener != null) {
					dialog.laterListener!!.onClick(view)
				}
				dialog.dismiss()
			}

			7 -> {
				val t = item as SidebarItem

				// The analytics event is logged before the camera attempt, so it counts the click
				// even when opening the camera throws.
				MobclickAgent.onEvent(t.context, "sidebar_click_tools")
				try {
					BubbleTextView.openCamera(t.context)
					app.feedback.AppUtils.reportEventWithType(t.context, "new_click_sidebar_tools_bar_para", "camera")
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			8 -> {    //WidgetWeatherActivity
				val item = item as WidgetWeatherActivity
				item.finish()
			}

			9 -> {
				val item = item as UnitSettingView
				// The checkbox is flipped first, and its new state decides the unit: checked means
				// C, unchecked means F. The value is put on the settings editor and mirrored into
				// settings.unit.
				item.unitCheck.isChecked = !item.unitCheck.isChecked

				if (item.unitCheck.isChecked) {
					item.settings.editor.putString("unit", "C")
					item.settings.unit = "C"
				} else {
					item.settings.editor.putString("unit", "F")
					item.settings.unit = "F"
				}
			}

			10 -> {
				val activity = item as WallpaperPickerActivity
				// Leaving preview mode hides the preview controls, scrolls back to the top,
				// removes the first child of the preview container and shows the wallpaper strip
				// and action bar again; outside preview mode the click does nothing.
				if (activity.isPreviewMode) {
					activity.previewPanel.visibility = View.GONE
					activity.applyButton.visibility = View.GONE
					activity.cancelButton.visibility = View.GONE
					activity.scrollView.scrollTo(0, 0)
					activity.previewContainer.removeViewAt(0)
					activity.wallpaperStrip.visibility = View.VISIBLE
					activity.actionBarPanel.visibility = View.VISIBLE
					activity.loadingView.visibility = View.GONE
					activity.isPreviewMode = false
				}
			}

			11 -> {
				val t = item as DownLoadButton
				// The branch runs only when the button has an activity. Inside run, this and
				// unqualified names such as themeData, viewModel and downloadButton refer to that
				// activity.
				t.activity?.run {
					// Status 0 leads to unlock checks or a download, and status 2 to applying the
					// downloaded theme; other statuses do nothing.
					val status = t.status
					val connected = DeviceCheck.isNetworkAvailable(applicationContext)

					if (!connected)
						ResultUtils.makeToast(this, R.string.network_error, 0).show()

					else if (status == 0) {
						// Because && binds tighter than ||, both clauses require isDefault: a
						// default theme gets the unlock dialog when the wallpaper chooser is
						// disabled or the store is locked.
						if (themeData.isDefault && !LauncherConfig.isWallpaperChooserEnabled
								|| themeData.isDefault && !KKStoreTabHostActivity.isUnlocked) {
							ThemeDownloadActivity.showUnlockDialog(this)
						} else if (!DeviceCheck.isNetworkAvailable(applicationContext)
								|| TextUtils.isEmpty(themeData.imgZipUrl)) {
							ResultUtils.makeToast(this, R.string.network_error, 0).show()
						} else if (downloadButton.status == 0) {
							// 开始下载
							val model = viewModel
							val bean = themeData
							val url = bean.imgZipUrl
							// Themes are unpacked under the launcher's theme folder, where applying
							// looks them up (cachedLabel + theme name + "/").
							val outputPath = LauncherHelper.cachedLabel.orEmpty()
							// The download runs as a coroutine in the view model's scope, so it is
							// cancelled when that view model is cleared rather than when this
							// click returns.
							model.viewModelScope.launch {
								ThemeDownloadContinuation(model, url, outputPath, bean)()
							}
						}
					} else if (status == 2) {
						// isApplied is set before any work, so a later click on an already applied
						// theme does nothing.
						if (!themeData.isApplied) {
							themeData.isApplied = true
							// Two broadcasts limited to this app's package, one announcing the
							// theme and one asking for it to be applied, with the applying dialog
							// shown between them.
							var intent = Intent("action_download_and_apply_theme")
							intent.putExtra("extra_theme_package_name", themeData.themePackageName)
							intent.setPackage(packageName)
							sendBroadcast(intent)
							this.applyingDialog = ApplyingDialog(activityContext, R.style.ThemeCustomDialog, R.layout.theme_download_dialog)
							this.applyingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
							this.applyingDialog.setCancelable(true)
							this.applyingDialog.window?.let {
								it.attributes.gravity = Gravity.CENTER
							}
							this.applyingDialog.setCanceledOnTouchOutside(true)
							this.applyingDialog.show()
							intent = Intent(packageName + ".ACTION_APPLY_THEME")
							intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.themeName)
							intent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName)
							intent.putExtra("EXTRA_THEME_NAME", themeData.themeName)
							intent.setPackage(packageName)
							sendBroadcast(intent)

							// The theme is cached and its widgets are loaded from the same
							// cachedLabel folder that the download used as its output path.
							ThemeCache.put(themeData)
							ThemeRepository.loadWidgets(this, LauncherHelper.cachedLabel.orEmpty(), themeData.themeName)
							// As ThemeApplyActivity does after loading the widgets: the accent follows
							// the new theme.
							downloadButton.postDelayed({
								val accent = Intent(packageName + ".ACTION_UPDATE_ACCENT")
								accent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName)
								accent.setPackage(packageName)
								sendBroadcast(accent)
							}, 500)
							// The folder name is the theme name with leading and trailing spaces
							// and control characters removed. For example, " Ocean " becomes
							// "Ocean", so the wallpaper is looked for at cachedLabel +
							// "Ocean/wallpaper.jpg" and then ".png".
							val packageName1 = themeData.themeName.trim { it <= ' ' }
							val wallpaperPath1 = LauncherHelper.cachedLabel + packageName1 + "/wallpaper.jpg"
							val wallpaperPath2 = LauncherHelper.cachedLabel + packageName1 + "/wallpaper.png"
							// The jpg wins over the png, and the task holds the activity only
							// through a WeakReference; when neither file exists, onApplyFinished
							// is called directly.
							if (LauncherHelper.fileExists(wallpaperPath1)) {
								WallpaperApplyTask(1).apply { activityRef = WeakReference(this@run) }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath1)
							} else if (LauncherHelper.fileExists(wallpaperPath2)) {
								WallpaperApplyTask(1).apply { activityRef = WeakReference(this@run) }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath2)
							} else {
								onApplyFinished()
							}
						}
					}
				}
			}

			else -> {
				val activity = item as ThemeApplyActivity
				// A theme with imgZipUrl is keyed by themeName and uses likeCount; otherwise it is
				// keyed by themePackageName and uses likeNum.
				if (activity.themeData.imgZipUrl != null) {
					activity.likeCount = ThemeLikeStore.getThemeLikeNum(activity, activity.themeData.likeCount,
							activity.themeData.themeName)
					activity.isLiked = ThemeLikeStore.getThemeIsLike(activity, activity.themeData.themeName)
				} else {
					activity.likeCount = ThemeLikeStore.getThemeLikeNum(activity, activity.themeData.likeNum,
							activity.themeData.themePackageName)
					activity.isLiked = ThemeLikeStore.getThemeIsLike(activity, activity.themeData.themePackageName)
				}
				// Toggles the like. When not liked, one is added; when liked, one is removed. The
				// new count goes to the label, to ThemeLikeStore under the key chosen above and to
				// the matching themeData field; for example, stored count 12 while not liked gives
				// 13 in all three places.
				if (!activity.isLiked) {
					ThemeLikeStore.setLikeNumAdd(activity.themeData)
					activity.likeCountText.text = (activity.likeCount + 1).toString()
					if (activity.themeData.imgZipUrl != null) {
						ThemeLikeStore.setThemeLikeNum(activity, activity.likeCount + 1, activity.themeData.themeName)
					} else {
						ThemeLikeStore.setThemeLikeNum(activity, activity.likeCount + 1,
								activity.themeData.themePackageName)
					}
					if (activity.themeData.imgZipUrl != null) {
						activity.themeData.likeCount = activity.likeCount + 1
					} else {
						activity.themeData.likeNum = activity.likeCount + 1
					}
					activity.loveIcon.setImageResource(R.drawable.ic_love_selected)
					if (activity.themeData.imgZipUrl != null) {
						ThemeLikeStore.setThemeIsLike(activity, activity.themeData.themeName, true)
					} else {
						ThemeLikeStore.setThemeIsLike(activity, activity.themeData.themePackageName, true)
					}
					activity.themeData.isLike = true
				} else {
					ThemeLikeStore.setLikeNumMin(activity.themeData)
					activity.likeCountText.text = (activity.likeCount - 1).toString()
					if (activity.themeData.imgZipUrl != null) {
						ThemeLikeStore.setThemeLikeNum(activity, activity.likeCount - 1, activity.themeData.themeName)
					} else {
						ThemeLikeStore.setThemeLikeNum(activity, activity.likeCount - 1,
								activity.themeData.themePackageName)
					}
					if (activity.themeData.imgZipUrl != null) {
						activity.themeData.likeCount = activity.likeCount - 1
					} else {
						activity.themeData.likeNum = activity.likeCount - 1
					}
					activity.loveIcon.setImageResource(R.drawable.ic_love)
					if (activity.themeData.imgZipUrl != null) {
						ThemeLikeStore.setThemeIsLike(activity, activity.themeData.themeName, false)
					} else {
						ThemeLikeStore.setThemeIsLike(activity, activity.themeData.themePackageName, false)
					}
					activity.themeData.isLike = false
				}
			}
		}
	}
}
