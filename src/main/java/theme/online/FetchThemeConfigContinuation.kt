/*
 * Fetches the theme configuration and reports each stage to a ThemeOnlineViewModel through its
 * configState LiveData: Loading first, then either an ErrorResult message or a SuccessResult with
 * the config data. A failed Result and a thrown exception both end the same way, as an error state
 * plus a log entry.
 */
package theme.online

import android.content.Context
import android.util.Log
import app.cache.ThemeCache
import app.result.DownloadState
import app.result.ErrorResult
import app.result.SuccessResult
import app.theme.repository.ThemeRepository

class FetchThemeConfigContinuation(
    private val viewModel: ThemeOnlineViewModel,
    private val context: Context,
    private val maxCount: Int
) {
    suspend operator fun invoke() {
        try {
            // setValue is LiveData's main-thread setter, so this suspend call must resume on the
            // main thread.
            viewModel.configState.setValue(DownloadState.Loading)
            val result = ThemeRepository.loadThemeUpdate(context, maxCount)

            result.exceptionOrNull()?.let { throwable ->
                viewModel.configState.setValue(ErrorResult(throwable.message ?: "Unknown error"))
                Log.e(viewModel.tag, "Failed to fetch theme config", throwable)
                return
            }

            val update = result.getOrThrow()
            val configData = update.first
            // The pair's second value says whether the config changed; only then do cache
            // observers get a signal.
            val isUpdated = update.second
            viewModel.configState.setValue(SuccessResult(configData))

            if (isUpdated) {
                ThemeCache.themeConfigUpdated.postValue(Unit)
            }
        } catch (e: Exception) {
            viewModel.configState.setValue(ErrorResult(e.message ?: "Unknown error"))
            Log.e(viewModel.tag, "fetchThemeConfig exception", e)
        }
    }
}
