/*
 * Base for named items: holds an active flag, a start time defaulting to -1 and an owner;
 * subclasses supply duration.
 */
package app.icons.model

import okhttp3.internal.concurrent.TaskQueue

/**
 * 命名的条目
 */
abstract class NamedItem(
    val name: String,
    val active: Boolean
) {
    // 开始时间
    var startTime: Long = -1L

    /**
     * 条目所有者
     */
    var owner: TaskQueue? = null

    /**
     * 时间
     */
    abstract val duration: Long

    final override fun toString(): String {
        return name
    }
}
