/*
 * DownloadStarted is a single object; DownloadProgress carries downloaded and total counts and has
 * value equality.
 */
package app.result

/**
 * Progress events of a file download; download.DownloadFinished and DownloadFailed extend it too.
 */
abstract class DownloadEvent

object DownloadStarted : DownloadEvent()

data class DownloadProgress(val downloaded: Int, val total: Int) : DownloadEvent()
