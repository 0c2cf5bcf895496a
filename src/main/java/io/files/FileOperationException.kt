/*
 * IOException for file operations: one constructor builds the message from the paths and a reason,
 * and the other wraps a cause.
 */
package io.files

import java.io.File
import java.io.IOException

open class FileOperationException : IOException {
    constructor(source: File, dest: File?, reason: String?) : super(buildMessage(source, dest, reason))

    constructor(message: String, cause: Throwable) : super(message, cause)

    companion object {
        // Source a.txt, dest b.txt and reason "exists" give "a.txt -> b.txt: exists"; a null dest
        // or reason is left out.
        private fun buildMessage(source: File, dest: File?, reason: String?): String {
            val builder = StringBuilder(source.toString())
            if (dest != null) {
                builder.append(" -> $dest")
            }
            if (reason != null) {
                builder.append(": $reason")
            }
            return builder.toString()
        }
    }
}
