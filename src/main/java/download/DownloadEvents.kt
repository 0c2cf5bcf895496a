package download

import app.result.DownloadEvent

/** The download completed and its file is in place. */
object DownloadFinished : DownloadEvent()

/** The download stopped with an error; [message] is shown to the user. */
data class DownloadFailed(val message: String) : DownloadEvent()
