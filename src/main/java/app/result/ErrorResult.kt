package app.result


/**
 * Two instances with the same message compare equal and hash alike.
 */
data class ErrorResult(val message: String) : DownloadState() {
    // Printed under the short "Error" label instead of the class name
    override fun toString(): String = "Error(message=$message)"
}
