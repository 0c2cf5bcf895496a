/*
 * ViewModel that holds the config fetch state in LiveData, so the state survives configuration
 * changes.
 */
package theme.online

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result.DownloadState

/** State of the wallpaper store's config fetch (FetchWallpaperConfigContinuation). */
class WallpaperViewModel : ViewModel() {
    val tag = "WallpaperViewModel"

    val configState = MutableLiveData<DownloadState>()
}
