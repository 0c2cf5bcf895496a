/*
 * Presents an enum's entries array as a read-only EnumEntries list whose lookups use each
 * constant's ordinal instead of scanning.
 */
package app.util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntryList<E : Enum<E>>(private val entries: Array<E>) : EnumEntries<E>, AbstractList<E>(), Serializable {
    override val size: Int
        get() = entries.size

    /**
     * An index outside the array, such as 5 with 3 entries, throws with the message "index: 5,
     * size: 3".
     */
    override operator fun get(index: Int): E {
        if (index !in entries.indices) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }

        return entries[index]
    }

    override operator fun contains(element: E): Boolean {
        return indexOf(element) != -1
    }

    // An entry can only sit at the position given by its ordinal
    override fun indexOf(element: E): Int {
        // For entries [A, B, C], C.ordinal is 2 and entries[2] is C, so the result is 2. An
        // element whose ordinal slot holds another object gives -1.
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}
