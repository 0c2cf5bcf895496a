package app.result

import com.welrovan.util.LauncherHelper

/**
 * Equality follows data, which may be null.
 */
data class SuccessResult(val data: Any?) : LauncherHelper() {
    // Printed under the short "Success" label instead of the class name
    override fun toString(): String = "Success(data=$data)"
}
