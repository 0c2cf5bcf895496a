/*
 * Generic holder pairing a name and preview string with a resource payload of any type.
 */
package com.lib.request

import androidx.annotation.Keep

@Keep
data class NodeBean<T>(var name: String, var resources: T, var preview: String) {
    override fun toString(): String {
        return "NodeBean(name=$name, resources=$resources, preview=$preview)"
    }
}
