/*
 * Downloads a theme archive, unpacks it, and reports progress through the view model's
 * downloadStatus LiveData. The order is Downloading, then the download, then extraction. A failure
 * at either step, or a thrown exception, stops the run with a ThrowableErrorResult that keeps the
 * throwable.
 */
package theme.online

import android.util.Log
import app.bean.ThemeDataBean
import app.cache.ThemeCache
import app.result.DownloadState
import app.result.FilePathResult
import app.result.ThrowableErrorResult
import app.theme.repository.ThemeRepository
import com.welrovan.theme.store.data.model.ThemeEvent

class ThemeDownloadContinuation(
    private val viewModel: ThemeOnlineViewModel,
    private val url: String,
    private val baseDir: String,
    private val themeSource: ThemeDataBean
) {
    suspend operator fun invoke() {
        try {
            viewModel.downloadStatus.setValue(DownloadState.Downloading)
            // Download progress goes to a listener built on the view model; extraction gets its
            // own listener below.
            val result = ThemeRepository.requestThemeConfig(url, baseDir, DownloadProgressListener(viewModel))

            result.exceptionOrNull()?.let { throwable ->
                viewModel.downloadStatus.setValue(ThrowableErrorResult(throwable.message ?: "Download failed", throwable))
                Log.e(viewModel.tag, "Failed to download theme", throwable)
                return
            }

            val zipFile = result.getOrThrow()
            val destPath = zipFile.absolutePath
            // Unpacked into a folder named after the theme, whatever the zip's file name, where
            // the download screen, the Mine page and applying look for it.
            val extractTo = baseDir + themeSource.themeName.trim() + "/"
            // baseDir is joined by plain concatenation, so it must end with a separator. For
            // example, "/t/" with theme name " Ocean " gives "/t/Ocean/".
            val extractResult = ThemeRepository.unzipTheme(zipFile, extractTo, ExtractProgressListener(viewModel))

            extractResult.exceptionOrNull()?.let { throwable ->
                viewModel.downloadStatus.setValue(ThrowableErrorResult(throwable.message ?: "Extract failed", throwable))
                Log.e(viewModel.tag, "Failed to extract theme", throwable)
                return
            }

            // The success state carries the value that the unzip call returned.
            viewModel.downloadStatus.setValue(FilePathResult(extractResult.getOrThrow()))
            // These shared cache events fire only after both the download and the extraction have
            // succeeded.
            ThemeCache.themeEvents.postValue(ThemeEvent.Downloaded(themeSource))
            ThemeCache.downloadedTheme.postValue(themeSource)
        } catch (e: Exception) {
            viewModel.downloadStatus.setValue(ThrowableErrorResult(e.message ?: "Unknown error", e))
            Log.e(viewModel.tag, "downloadAndExtractTheme exception", e)
        }
    }
}
