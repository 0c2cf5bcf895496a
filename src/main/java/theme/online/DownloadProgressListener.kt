/*
 * Callback of (downloaded, total) that a download calls; it forwards both numbers through
 * postValue so it works off the main thread.
 */
package theme.online

import app.result.DownloadProgress

/** Posts the bytes written so far of a theme download to the view model's progress. */
class DownloadProgressListener(private val viewModel: ThemeOnlineViewModel) : (Int, Int) -> Unit {
    override fun invoke(downloaded: Int, total: Int) {
        viewModel.progress.postValue(DownloadProgress(downloaded, total))
    }
}
