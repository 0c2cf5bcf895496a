package com.welrovan.auto.wallpaper.gallery

import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity

/** Settings of the gallery source: the chosen photos and the import action. */
class GallerySettingsActivity : AppCompatActivity() {

    fun onImportPhotosClicked() {
        GalleryImportPhotosDialogFragment().show(supportFragmentManager, "import_photos")
    }

    /** Re-reads the chosen photos and redraws the menu that depends on them. */
    fun refresh() {
        supportInvalidateOptionsMenu()
    }

    companion object {
        @JvmField val idMap = SparseIntArray()
    }
}
