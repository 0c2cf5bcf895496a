/*
 * Accepts only file names starting with "nullv"; null names are rejected.
 */
package com.lib.request

import java.io.File
import java.io.FilenameFilter

class NullvFilter : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        return name?.startsWith("nullv") ?: false
    }
}
