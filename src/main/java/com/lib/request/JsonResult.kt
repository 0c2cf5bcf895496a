/*
 * Holds a parsed node list and its version; both are null until set.
 */
package com.lib.request

import androidx.annotation.Keep

/**
 * The server's node-list answer: `{"nodes":[{"name":…,"resources":{…},"preview":…}],"version":"3"}`.
 */
@Keep
class JsonResult<T> {
    var nodes: ArrayList<NodeBean<T>>? = null
    var version: String? = null
}
