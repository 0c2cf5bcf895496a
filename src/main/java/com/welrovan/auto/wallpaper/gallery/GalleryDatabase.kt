/*
 * A process-wide singleton SQLiteOpenHelper holding the chosen_photos table. The id of the photo
 * shown now is kept in shared preferences. Its one ChosenPhotoDao is made on first use.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** SQLite store of the photos chosen for the rotating wallpaper, plus the id of the one shown now. */
class GalleryDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "gallery.db", null, 1) {

    private val appContext = context.applicationContext
    private val dao by lazy { ChosenPhotoDao(this, appContext) }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE chosen_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE)")
    }

    /**
     * With the version fixed at 1, this is never called.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun chosenPhotoDao(): ChosenPhotoDao = dao

    /**
     * -1 means no photo has been shown yet; ChosenPhotoDao.nextAfter(-1) then gives the lowest id.
     */
    fun currentId(): Long = prefs().getLong(KEY_CURRENT, -1L)

    fun setCurrentId(id: Long) {
        prefs().edit().putLong(KEY_CURRENT, id).apply()
    }

    private fun prefs() = appContext.getSharedPreferences("gallery_state", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_CURRENT = "current_photo_id"

        @Volatile
        private var instance: GalleryDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): GalleryDatabase =
            instance ?: synchronized(this) {
                // The singleton keeps only the application context, so it never holds an activity.
                instance ?: GalleryDatabase(context.applicationContext).also { instance = it }
            }
    }
}
