/*
 * Base activity that sets up the toolbar and window insets once creation finishes. onCreate
 * enables edge-to-edge drawing and may add system bar window flags. onPostCreate, which subclasses
 * cannot override, runs setupToolbar and then attaches an InsetsListener to the decor view.
 * setupToolbar chooses black or white for the toolbar text, icon and system bars.
 */
package com.midelor

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.welrovan.oreo.R
import com.welrovan.util.LauncherHelper
import insets.ColorLoadTask
import insets.InsetsListener
import app.util3.UiUtils

abstract class ToolbarActivity : AppCompatActivity() {
    companion object {


        const val DEFAULT_FLAGS =
            0
    }

    @JvmField
    var toolbar: Toolbar? = null
    open var toolbarContainer: View? = null
    val items = ArrayList<Any?>()
    val helper = ColorLoadTask()
    val extraViews = ArrayList<View?>()
    val pendingItems = ArrayList<Any?>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        if (LauncherHelper.getMiuiVersion() > 0 && UiUtils.systemBarTintEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        prefs.edit {

        }
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupToolbar()
        setupWindowInsets(window.decorView, true)
    }

    /**
     * Subclasses override this to tint the toolbar. The default, transparent, makes setupToolbar
     * measure contrast against the windowBackground resource instead.
     */
    open fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    open fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbarContainer = findViewById(R.id.toolbar_container)
        toolbarContainer?.run { extraViews.add(this) }
        toolbar?.run {
            setSupportActionBar(this)
            val actionBar: ActionBar? = supportActionBar

            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            if (UiUtils.systemBarTintEnabled) {
                toolbar?.run {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    val defColor =
                        ResourcesCompat.getColor(this@ToolbarActivity.resources, R.color.windowBackground, theme)
                    val bgColor = getBackgroundColor()
                    var color = bgColor
                    // Any color with alpha 250 or below is replaced by the default. For example,
                    // the transparent default (alpha 0) becomes windowBackground, so only
                    // near-opaque colors are measured directly.
                    if (Color.alpha(color) <= 250) {
                        color = defColor
                    }
                    // ColorUtils.calculateContrast requires an opaque background color.
                    color = ColorUtils.setAlphaComponent(color, 0xff)
                    val contrast1 = ColorUtils.calculateContrast(Color.BLACK, color)
                    val contrast2 = ColorUtils.calculateContrast(Color.WHITE, color)
                    // Picks whichever of black or white contrasts more with the measured color, so
                    // a dark gray gives white.
                    updateToolbarColors(if (contrast1 > contrast2) Color.BLACK else Color.WHITE)

                    // The toolbar and container still get the raw bgColor, so the transparent
                    // default leaves them see-through even though the text color was chosen
                    // against windowBackground.
                    setBackgroundColor(bgColor)
                    toolbarContainer?.setBackgroundColor(bgColor)
                }
            }
        }
    }

    /**
     * Applies navColor to the title and, with SRC_IN, to the navigation icon's opaque pixels.
     * setLightSystemBars gets true only when navColor is white.
     */
    open fun updateToolbarColors(navColor: Int) {
        toolbar?.setTitleTextColor(navColor)
        toolbar?.navigationIcon?.colorFilter = PorterDuffColorFilter(navColor, PorterDuff.Mode.SRC_IN)
        if (navColor == Color.WHITE) {
            UiUtils.setLightSystemBars(this, true)
        } else {
            UiUtils.setLightSystemBars(this, false)
        }
    }

    /**
     * Nothing happens for a null view; usePadding is passed straight to InsetsListener.
     */
    open fun setupWindowInsets(targetView: View?, usePadding: Boolean) {
        targetView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListener(usePadding, this))
        }
    }
}
