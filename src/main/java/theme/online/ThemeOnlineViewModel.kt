package theme.online

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result.DownloadEvent
import app.result.DownloadState
import java.io.File

class ThemeOnlineViewModel : ViewModel() {
    val tag = "ThemeOnlineViewModel"

    val configState = MutableLiveData<DownloadState>()
    val downloadStatus = MutableLiveData<DownloadState>()
    val downloadStatusLiveData: LiveData<DownloadState> = downloadStatus
    /** Progress of the running download, then of its unpacking (DownloadProgress). */
    val progress = MutableLiveData<DownloadEvent>()

    /** Extract directory under [baseDir], named after the file name up to its first dot. */
    internal fun resolveExtractDir(zipFile: File, baseDir: String): String {
        // For example, "my%20theme.v2.zip" becomes baseDir + "my theme/".
        val fileName = zipFile.name.replace("%20", " ")
        val parts = fileName.split(".")
        return if (parts.isNotEmpty()) {
            // baseDir is joined without a separator, so it must end with "/".
            baseDir + parts[0] + "/"
        } else {
            "$baseDir${fileName.replace(".zip", "")}/"
        }
    }
}
