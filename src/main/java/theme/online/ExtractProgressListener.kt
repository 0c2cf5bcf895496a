/*
 * Callback of (extracted, total) that feeds the same progress LiveData as the download, so one
 * display can follow both stages.
 */
package theme.online

import app.result.DownloadProgress

/** Posts the bytes unpacked so far of a downloaded theme to the view model's progress. */
class ExtractProgressListener(private val viewModel: ThemeOnlineViewModel) : (Int, Int) -> Unit {
    override fun invoke(extracted: Int, total: Int) {
        viewModel.progress.postValue(DownloadProgress(extracted, total))
    }
}
