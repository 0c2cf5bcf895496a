/*
 * Loads the bundled pack configs from assets and then the saved pack folders, on the IO
 * dispatcher, and publishes the combined list through icons.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.wallpaper.util.iconsConfigPath
import app.wallpaper.util.loadConfigOrDefault
import com.galnerel.edit.studio.HomeActivity
import com.galnerel.edit.studio.bean.IconConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The icon packs of the studio's home grid: the bundled packs (assets/<name>/configs.json) first,
 * then each pack saved under icon_studio/configs, every one titled by its folder name.
 */
class IconPackViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts as an empty list, so observers get a non-null list before loading finishes.
     */
    private val mutableIcons = MutableLiveData<List<IconConfig>>(emptyList())
    val icons: LiveData<List<IconConfig>> = mutableIcons

    suspend fun loadIconPacks() {
        val context = getApplication<Application>()
        val packs = withContext(Dispatchers.IO) {
            val list = ArrayList<IconConfig>()
            for (name in HomeActivity.PACK_NAMES) {
                // A missing bundled asset throws, and the exception leaves loadIconPacks; use
                // closes the reader either way.
                val json = context.assets.open("$name/configs.json").bufferedReader().use { it.readText() }
                // The title is set after parsing, so it overrides any title inside the JSON.
                list.add(Gson().fromJson(json, IconConfig::class.java).apply { title = name })
            }
            // listFiles returns null when the folder does not exist yet; the safe calls then add
            // nothing.
            File(iconsConfigPath(context)).listFiles()
                ?.filter { it.isDirectory && it.name != "temp" && it.name !in HomeActivity.PACK_NAMES }
                ?.sortedBy { it.name }
                ?.forEach { dir -> list.add(loadConfigOrDefault(context, dir.name).apply { title = dir.name }) }
            list
        }
        // Setting value needs the main thread; withContext returns to the caller's dispatcher, so
        // loadIconPacks must be called from a main-thread coroutine.
        mutableIcons.value = packs
    }
}
