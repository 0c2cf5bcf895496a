package app.result

/**
 * Holds a path as a String; equal when the strings match.
 */
data class FilePathResult(val filePath: String) : DownloadState() {
    // Printed under the short "Success" label instead of the class name
    override fun toString(): String = "Success(filePath=$filePath)"
}
