package com.welrovan.auto.wallpaper.settings

import androidx.appcompat.app.AppCompatActivity

/** About page of the auto wallpaper; its up button closes it. */
class AboutActivity : AppCompatActivity() {
    override fun onNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /** The about page's state when it opens (read by SettingsClickListener before its link). */
        const val INITIAL_STATE = 0
    }
}
