package app.result

/**
 * Equality covers both message and throwable; throwable may be null.
 */
data class ThrowableErrorResult(
    val message: String,
    val throwable: Throwable?
) : DownloadState() {
    // Printed under the short "Error" label instead of the class name
    override fun toString(): String = "Error(message=$message, throwable=$throwable)"
}
