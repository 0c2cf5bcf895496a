/*
 * Gives launcher activities a shared base that sets up edge-to-edge drawing on creation, then
 * attaches an InsetsPaddingListener to the decor view after creation.
 */
package com.torrovex.launcher

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.torrovex.launcher.util.OsUtil

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0x0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window is already edge-to-edge when a subclass's own
        // onCreate sets its content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The translucent navigation flags are added only when getMiuiVersion() returns a positive
        // value and ATLEAST_LOLLIPOP holds.
        if (OsUtil.getMiuiVersion() > 0 && Utilities.ATLEAST_LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * Being final, subclasses cannot skip this step; it runs after onCreate, so subclass content
     * is already in the decor view.
     */
    public final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Apply insets to the root view of the window
        setupWindowInsets(window.decorView, true)
    }

    /**
     * A null view is ignored, and each call replaces the view's previous insets listener.
     */
    open fun setupWindowInsets(view: View?, applyBottomInset: Boolean) {
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsPaddingListener(applyBottomInset))
        }
    }
}
