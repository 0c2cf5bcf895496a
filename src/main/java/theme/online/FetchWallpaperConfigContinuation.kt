/*
 * Fetches the wallpaper configuration for a WallpaperViewModel and publishes Loading, then either
 * an error message or the config data on its configState LiveData. A failed Result returns early
 * after logging, and any exception thrown inside invoke is caught and reported the same way.
 */
package theme.online

import android.content.Context
import android.util.Log
import app.cache.ThemeCache
import app.result.DownloadState
import app.result.ErrorResult
import app.result.SuccessResult
import app.theme.repository.WallpaperRepository

class FetchWallpaperConfigContinuation(
    private val viewModel: WallpaperViewModel,
    private val context: Context,
    private val maxCount: Int
) {
    suspend operator fun invoke() {
        try {
            viewModel.configState.setValue(DownloadState.Loading)
            val result = WallpaperRepository.fetchWallpaperConfig(context, maxCount)

            result.exceptionOrNull()?.let { throwable ->
                viewModel.configState.setValue(ErrorResult(throwable.message ?: "Unknown error"))
                Log.e(viewModel.tag, "Failed to fetch wallpaper config", throwable)
                return
            }

            val update = result.getOrThrow()
            val configData = update.first
            val isUpdated = update.second
            viewModel.configState.setValue(SuccessResult(configData))

            // Observers of the shared cache hear about a change only when the repository flags the
            // config as updated. postValue can be called from any thread, unlike the setValue
            // calls above.
            if (isUpdated) {
                ThemeCache.wallpaperConfigUpdated.postValue(Unit)
            }
        } catch (e: Exception) {
            viewModel.configState.setValue(ErrorResult(e.message ?: "Unknown error"))
            Log.e(viewModel.tag, "fetchWallpaperConfig exception", e)
        }
    }
}
