/*
 * Both states are singletons, and sealing lets a when over them be exhaustive.
 */
package app.result

/**
 * State of a config fetch or theme download, as posted to the theme store's LiveData.
 */
sealed class DownloadState {
    object Loading : DownloadState()

    object Downloading : DownloadState()
}
