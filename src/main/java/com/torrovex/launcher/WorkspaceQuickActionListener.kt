/*
 * Handles an action chosen from a workspace item's quick-action popup, with the action id picking
 * what happens. Id 102 deletes the item. Id 105 compares name with the class names of the custom
 * widgets and opens the matching settings dialog or activity; if nothing matches, it opens the
 * search style screen. Id 110 shows a clock dialog for the view stored in the one-slot array, and
 * id 111 opens an app chooser inside a clock-weather widget. The workspace blur is removed either
 * by action 110 or, if that action did not do it, by onDismiss. Other ids do nothing.
 */
package com.torrovex.launcher

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.ComponentActivity

import com.welrovan.cmnwidgetsdk.ComposeWidgetView
import com.welrovan.oreo.R
import com.midelor.freestyle.FreeStyleSettingActivity
import com.torrovex.launcher.flip.FlipWidgetView
import com.torrovex.launcher.setting.QuickAction
import com.torrovex.launcher.setting.SearchStyleActivity
import com.torrovex.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidget
import com.torrovex.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.torrovex.launcher.widget.custom.ComposeWidget
import com.torrovex.launcher.widget.custom.ComposeWidgetWrapView
import com.torrovex.launcher.widget.custom.FlipWidget
import com.torrovex.launcher.widget.custom.ParallaxWeatherView
import com.torrovex.launcher.widget.custom.ParallaxWeatherWidget
import com.torrovex.launcher.widget.custom.ParallaxWeatherWidgetBottomDialogFragment
import com.torrovex.launcher.widget.custom.SamsungClockView
import com.torrovex.launcher.widget.custom.SamsungClockWidget
import com.torrovex.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment
import com.torrovex.launcher.widget.custom.freestyle.FreeStyle4x1Widget
import com.torrovex.launcher.widget.custom.freestyle.FreeStyleWidget
import com.torrovex.launcher.widget.custom.freestyle.FreeStyleWrapView

import app.freestyle.support.FreeStyleBaseAdapter
import app.widget.FreeStyleWidgetView
import app.download.WidgetPickerDialog

internal class WorkspaceQuickActionListener(
    private val outer: Workspace,
    private val name: String,
    private val child: View?,
    private val item: LauncherAppWidgetInfo,
    private val samsungClockView: Array<View?>
) : QuickAction.onActionListener {

    /**
     * Starts as true. Action 110 sets it to false once it finds a view, because that branch
     * removes the blur itself and onDismiss must not do it again.
     */
    private var autoDismissBlur = true

    override fun onActionClick(id: Int) {
        when (id) {
            // Deletion goes through DeleteDropTarget together with the launcher. Nothing happens
            // when no view was passed in.
            102 -> if (child != null) {
                DeleteDropTarget.removeWorkspaceOrFolderItem(child, item, outer.mLauncher)
            }

            // The class-name checks run in order and the first match wins. A name that matches
            // none of them falls through to the search style activity at the end.
            105 -> {
                // TextUtils.equals compares the strings by content; a null on one side counts as
                // unequal.
                if (TextUtils.equals(name, SamsungClockWidget::class.java.name)) {
                    if (child is ViewGroup) {
                        // The safe cast means that when the host's first child is some other view
                        // type, no dialog is shown.
                        val clockView: SamsungClockView? = (child.getChildAt(0) as? SamsungClockView)
                        clockView?.let {
                            val fragment = SamsungClockWidgetBottomDialogFragment()
                            fragment.samsungClockView = it
                            // Every dialog opened here uses the same fragment tag,
                            // "widget_dialog".
                            fragment.show(
                                outer.mLauncher.supportFragmentManager,
                                "widget_dialog"
                            )
                        }
                    }
                } else if (TextUtils.equals(name, FlipWidget::class.java.name)) {
                    // Searches the whole subtree of child for this id; if it finds nothing or
                    // another view type, no config screen opens.
                    val flipWidgetView: View? =
                        child!!.findViewById<View>(R.id.flip_widget)
                    if (flipWidgetView is FlipWidgetView) {
                        flipWidgetView.openFlipWidgetConfig()
                    }
                } else if (TextUtils.equals(name, FreeStyleWidget::class.java.name)) {
                    // The wrapped widget view is stored in the static FreeStyleWidgetView.instance
                    // before the settings activity starts.
                    val freeStyleWrapView =
                        child!!.findViewById<View>(R.id.freestyle_view)
                    if (freeStyleWrapView is FreeStyleWrapView) {
                        FreeStyleWidgetView.instance = freeStyleWrapView.freeStyleWidgetView
                    }

                    val launcher: ComponentActivity = outer.mLauncher
                    val id = item.appWidgetId
                    // The size comes from the last measure pass. It is 0 when the view was not
                    // found or has not been measured yet.
                    val w: Int = freeStyleWrapView?.measuredWidth ?: 0
                    val h: Int = freeStyleWrapView?.measuredHeight ?: 0
                    val settingsIntent = Intent(launcher, FreeStyleSettingActivity::class.java)
                    // The extras carry the widget id, false for extra_is_create_setting, and the
                    // widget's current size.
                    settingsIntent.putExtra("appWidgetId", id)
                    settingsIntent.putExtra("extra_is_create_setting", false)
                    settingsIntent.putExtra("extra_widget_width", w)
                    settingsIntent.putExtra("extra_widget_height", h)
                    // The result returns to the launcher activity under request code 4002.
                    launcher.startActivityForResult(settingsIntent, 4002)
                } else if (TextUtils.equals(name, FreeStyle4x1Widget::class.java.name)) {
                    // Same as the branch above, with one extra: extra_span set to "4x1".
                    val freeStyleWrapView =
                        child!!.findViewById<View>(R.id.freestyle_view)
                    if (freeStyleWrapView is FreeStyleWrapView) {
                        FreeStyleWidgetView.instance = freeStyleWrapView.freeStyleWidgetView
                    }

                    val launcher: ComponentActivity = outer.mLauncher
                    val id = item.appWidgetId
                    val w: Int = freeStyleWrapView?.measuredWidth ?: 0
                    val h: Int = freeStyleWrapView?.measuredHeight ?: 0
                    val settingsIntent = Intent(launcher, FreeStyleSettingActivity::class.java)
                    settingsIntent.putExtra("appWidgetId", id)
                    settingsIntent.putExtra("extra_is_create_setting", false)
                    settingsIntent.putExtra("extra_widget_width", w)
                    settingsIntent.putExtra("extra_widget_height", h)
                    // This span extra is the only difference from the branch above.
                    settingsIntent.putExtra("extra_span", "4x1")
                    launcher.startActivityForResult(settingsIntent, 4002)
                } else if (TextUtils.equals(name, ComposeClockWeatherWidget::class.java.name)) {
                    if (child is ViewGroup) {
                        val clockView: ComposeClockWeatherWidgetView? =
                            (child.getChildAt(0) as? ComposeClockWeatherWidgetView)
                        clockView?.let {
                            val fragment = ComposeClockWeatherBottomDialogFragment()
                            fragment.composeWidgetView = it
                            fragment.show(
                                outer.mLauncher.supportFragmentManager,
                                "widget_dialog"
                            )
                            fragment.view
                        }
                    }
                } else if (TextUtils.equals(name, ParallaxWeatherWidget::class.java.name)) {
                    if (child is ViewGroup) {
                        // getChildAt returns null when the group has no children, so an empty host
                        // shows nothing.
                        child.getChildAt(0)?.let { first ->
                            if (first is ParallaxWeatherView) {
                                val fragment = ParallaxWeatherWidgetBottomDialogFragment()
                                fragment.parallaxWeatherWidgetView = first
                                fragment.show(
                                    outer.mLauncher.supportFragmentManager,
                                    "widget_dialog"
                                )
                            }
                        }
                    }
                } else if (TextUtils.equals(name, ComposeWidget::class.java.name)) {
                    // When the view does not have the expected shape, a Toast shows what was found
                    // instead, and nothing is opened.
                    if (child is LauncherAppWidgetHostView) {
                        val hostView: LauncherAppWidgetHostView = child
                        // childCount is checked first, so getChildAt(0) is never read on an empty
                        // host.
                        if (hostView.childCount > 0 && hostView.getChildAt(0) is ComposeWidgetWrapView) {
                            val clockView: ComposeWidgetView =
                                (hostView.getChildAt(0) as ComposeWidgetWrapView).composeView
                            val dialog = WidgetPickerDialog().apply {
                                composeWidgetView = clockView
                                // The dialog's themeIndex is the compose view's widgetId.
                                themeIndex = clockView.widgetId
                                // The style list's server is a setting (system property
                                // widget.compose_widget_url); the host here is a placeholder.
                                url = System.getProperty("widget.compose_widget_url", "https://res.widgets.example/clock/")
                                type = "p-m-c-w"
                            }
                            dialog.show(
                                outer.mLauncher.supportFragmentManager,
                                "widget_dialog"
                            )
                        } else {
                            // Builds the Toast text, for example "childCount=1,
                            // childType=FrameLayout", or just "childCount=0".
                            var s = "childCount=" + hostView.childCount
                            if (hostView.childCount > 0) {
                                s = s + ", childType=" + hostView.getChildAt(0).javaClass.getSimpleName()
                            }
                            Toast.makeText(
                                outer.context, "ComposeWidget: $s",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            outer.context, "ComposeWidget not LauncherAppWidgetHostView",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Fallback for every other widget name. A failure to start the activity is
                    // printed and not rethrown, so the click does not crash the launcher.
                    try {
                        val intent = Intent(outer.context, SearchStyleActivity::class.java)
                        outer.context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Uses the view in the array's first slot, not child. When that slot is null, nothing
            // happens here and the blur is left to onDismiss.
            110 -> {
                samsungClockView[0]?.let {
                    // This is cleared even if no clock view turns out to be inside, because the
                    // blur is removed a few lines below in every case.
                    autoDismissBlur = false

                    if (samsungClockView[0] is ViewGroup) {
                        val clockView: SamsungClockView? =
                            ((samsungClockView[0] as ViewGroup).getChildAt(0) as? SamsungClockView)
                        clockView?.let { view ->
                            val fragment = SamsungClockWidgetBottomDialogFragment()
                            fragment.samsungClockView = view
                            fragment.show(
                                outer.mLauncher.supportFragmentManager,
                                "widget_dialog"
                            )
                        }
                    }
                    // Runs whenever the slot held a view, whether or not a dialog was shown.
                    outer.mLauncher.removeBlurWorkspace()
                }
            }

            // Applies only when the first child is a ComposeClockWeatherWidgetView. The shape
            // inside the wrapped widget view is tried first, then the widget view held directly.
            111 -> if (child is ViewGroup) {
                child.getChildAt(0)?.let {
                    if (it is ComposeClockWeatherWidgetView) {
                        val freeStyleWrapView: FreeStyleWrapView? = it.freeStyleWrapView
                        if (freeStyleWrapView != null && freeStyleWrapView.freeStyleWidgetView != null) {
                            // The is-check that follows also filters out a null shape.
                            val freeStyle: FreeStyleBaseAdapter? = freeStyleWrapView.freeStyleWidgetView!!.shape
                            if (freeStyle is FreeStyleBaseAdapter) {
                                freeStyle.openAppChooser()
                            }
                        } else {
                            val freeStyleWidgetView: FreeStyleWidgetView? = it.freeStyleWidgetView
                            if (freeStyleWidgetView != null) {
                                val freeStyle: FreeStyleBaseAdapter? = freeStyleWidgetView.shape
                                if (freeStyle is FreeStyleBaseAdapter) {
                                    freeStyle.openAppChooser()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the popup closes. It removes the blur unless action 110 has already done so.
     */
    override fun onDismiss() {
        if (autoDismissBlur) {
            outer.mLauncher.removeBlurWorkspace()
        }
    }
}
