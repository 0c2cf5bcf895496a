package app.result


/**
 * Equality follows data, which may be null.
 */
data class SuccessResult(val data: Any?) : DownloadState() {
    // Printed under the short "Success" label instead of the class name
    override fun toString(): String = "Success(data=$data)"
}
