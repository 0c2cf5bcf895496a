/*
 * Holds the per-widget photo path and the colour choices for configurable widgets. setWidgetPhoto
 * and removeWidgetPhoto share one SharedPreferences file and the key "frame_path_<appWidgetId>",
 * so each widget id has its own entry. Both move their work onto Dispatchers.IO.
 */
package com.torrovex.launcher.widget.custom

import android.content.Context
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File

abstract class WidgetConfigUtils {
    companion object {
        /** The colour entry (of colorArray) a new widget starts with. */
        @JvmField
        val defaultIndex = 0

        /**
         * Blocks the calling thread until the removal finishes. The Result is discarded, so
         * failures are not reported to the caller.
         */
        fun removeWidgetPhotoBlocking(context: Context, appWidgetId: Int) {
            runBlocking<Unit> {
               removeWidgetPhoto(context,appWidgetId)
            }
        }

        /**
         * Any exception is caught by runCatching and returned as a failed Result. The preference
         * entry is removed only when a photo file exists; when it does not, this does nothing and
         * still succeeds.
         */
        suspend fun removeWidgetPhoto(context: Context, appWidgetId: Int): Result<Unit> {
            return withContext(Dispatchers.IO) {
                runCatching {
                    val widgetPhoto = ColorWidgetBean.getWidgetPhoto(context, appWidgetId)
                    if (widgetPhoto != null && widgetPhoto.exists()) {
                        // The return value of delete is not checked, so the key is removed even if
                        // the file stays.
                        widgetPhoto.delete()
                        val preference = context.getSharedPreferences(
                            "widget_cfg_pref_name",
                            Context.MODE_PRIVATE
                        )
                        preference.edit().apply {
                            remove("frame_path_$appWidgetId")
                        }.apply()
                    }
                }
            }
        }

        /**
         * Only the absolute path is stored, not a copy of the file. The file must stay at that
         * path for the widget to find it.
         */
        suspend fun setWidgetPhoto(context: Context, appWidgetId: Int, file: File) {
            withContext(Dispatchers.IO) {
                val preference = context.getSharedPreferences(
                    "widget_cfg_pref_name",
                    Context.MODE_PRIVATE
                )
                preference.edit().apply {
                    putString(
                        "frame_path_$appWidgetId",
                        file.absolutePath
                    )
                }.apply()
            }
        }

        /**
         * Entry 0, which defaultIndex selects, holds a single transparent colour. Every other
         * entry holds three colours, and the first two are identical.
         */
        val colorArray = arrayListOf(
            arrayListOf(Color.TRANSPARENT),
            arrayListOf(0xFFED5565.toInt(),0xFFED5565.toInt(),0xFF4C00D3.toInt()),
            arrayListOf(0xFFFC6E51.toInt(),0xFFFC6E51.toInt(),0xFF00458E.toInt()),
            arrayListOf(0xFFFFCE54.toInt(),0xFFFFCE54.toInt(),0xFF005318.toInt()),
            arrayListOf(0xFFA0D468.toInt(),0xFFA0D468.toInt(),0xFF594400.toInt()),
            arrayListOf(0xFF48CFAD.toInt(),0xFF48CFAD.toInt(),0xFF891D00.toInt()),
            arrayListOf(0xFF4FC1E9.toInt(),0xFF4FC1E9.toInt(),0xFF920029.toInt()),
            arrayListOf(0xFF5D9CEC.toInt(),0xFF5D9CEC.toInt(),0xFFEDE30F.toInt()),
            arrayListOf(0xFFAC92EC.toInt(),0xFFAC92EC.toInt(),0xFFEDE30F.toInt()),
            arrayListOf(0xFFEC87C0.toInt(),0xFFEC87C0.toInt(),0xFFEDE30F.toInt()),
        )
    }
}
