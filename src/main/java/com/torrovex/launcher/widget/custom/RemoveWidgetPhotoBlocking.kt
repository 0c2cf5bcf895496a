/*
 * Can be called as a suspend function of a scope. When no photo file is known for the id, it stops
 * at once and leaves the stored path. Otherwise it deletes any existing file and commits the
 * removal of frame_path_<id> synchronously.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes a widget's photo file and its stored path (ColorWidgetBean.removeWidgetPhotoBlocking).
 */
class RemoveWidgetPhotoBlocking(private val context: Context, private val id: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val photo = ColorWidgetBean.getWidgetPhoto(context, id) ?: return
        if (photo.exists()) {
            photo.delete()
        }
        context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
            .remove("frame_path_$id").commit()
    }
}
