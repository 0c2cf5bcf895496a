/*
 * Reads and writes the chosen_photos table of GalleryDatabase, returning rows always sorted by
 * _id, and maps each id to its local copy file. Removing a photo takes two calls: delete for the
 * rows and deleteContents for the files.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import java.io.File

/** One chosen photo: its row id and the uri it was picked from. */
class ChosenPhoto(@JvmField val id: Long, @JvmField val uri: Uri)

/** Queries of the chosen-photos table; copies kept under files/gallery_photos/<id> are the photos' contents. */
class ChosenPhotoDao internal constructor(private val db: GalleryDatabase, private val context: Context) {

    fun insert(uri: Uri): Long {
        val values = ContentValues().apply { put("uri", uri.toString()) }
        // With CONFLICT_IGNORE and the UNIQUE uri column, a uri added twice keeps one row. The
        // second insert returns -1 instead of an id.
        return db.writableDatabase.insertWithOnConflict("chosen_photos", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun getAll(): List<ChosenPhoto> = query(null, null)

    fun find(ids: List<Long>): List<ChosenPhoto> {
        if (ids.isEmpty()) return emptyList()
        // One ? per id keeps the ids out of the SQL text: [3, 7] gives "_id IN (?,?)" with args
        // "3" and "7". An empty list returns at once without a query.
        return query("_id IN (" + ids.joinToString(",") { "?" } + ")", ids.map { it.toString() }.toTypedArray())
    }

    fun delete(ids: List<Long>) {
        if (ids.isEmpty()) return
        db.writableDatabase.delete("chosen_photos", "_id IN (" + ids.joinToString(",") { "?" } + ")",
            ids.map { it.toString() }.toTypedArray())
    }

    /** The photo after [currentId] in id order, wrapping round to the first; null when none are chosen. */
    fun nextAfter(currentId: Long): Long? {
        val all = getAll()
        if (all.isEmpty()) return null
        // Rows come sorted by _id, so firstOrNull finds the smallest larger id. With ids 2, 5 and
        // 9: current 5 gives 9, current 9 wraps to 2, and -1 gives 2.
        return (all.firstOrNull { it.id > currentId } ?: all.first()).id
    }

    private fun query(selection: String?, args: Array<String>?): List<ChosenPhoto> {
        val out = ArrayList<ChosenPhoto>()
        // use() closes the cursor even when reading throws.
        db.readableDatabase.query("chosen_photos", arrayOf("_id", "uri"), selection, args, null, null, "_id").use { c ->
            while (c.moveToNext()) out.add(ChosenPhoto(c.getLong(0), Uri.parse(c.getString(1))))
        }
        return out
    }

    companion object {
        /**
         * The path comes from the id alone, so the file may not exist.
         */
        @JvmStatic
        fun contentFile(context: Context, id: Long): File = File(File(context.filesDir, "gallery_photos"), id.toString())

        /** Deletes the local copies of [photos]; rows are removed separately by [delete]. */
        @JvmStatic
        fun deleteContents(context: Context, photos: List<ChosenPhoto>) {
            for (p in photos) contentFile(context, p.id).delete()
        }
    }
}
