/*
 * Binary min-heap of HeapNode objects in a growable array. Each node records its slot and owning
 * heap, so it can be removed directly without a search. add appends and sifts up, removeAt fills
 * the gap with the last node and sifts it up or down, and swap keeps each node's index matching
 * its slot. The size lives in a volatile field accessed through an AtomicIntegerFieldUpdater. Only
 * remove takes the heap's lock.
 */
package util.heap

import java.util.Arrays
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap {

    // Accessed only through sizeUpdater, which looks the field up by name
    @Volatile
    private var `_size$volatile` = 0

    var items: Array<HeapNode?>? = null

    fun add(node: HeapNode) {
        node.container = this
        var items = this.items
        if (items == null) {
            // The first insertion allocates four slots.
            items = arrayOfNulls(4)
            this.items = items
        } else if (sizeUpdater.get(this) >= items.size) {
            // A full array doubles in size, so the fifth add grows it from 4 to 8 slots.
            items =
                Arrays.copyOf(items, sizeUpdater.get(this) * 2)
            this.items = items
        }
        val size = sizeUpdater.get(this)
        sizeUpdater.set(this, size + 1)
        // index is set before siftUp, which then updates it on every swap.
        node.index = size
        // Restore heap property
        items!![size] = node
        siftUp(size)
    }

    fun remove(node: HeapNode) {
        synchronized(this) {
            // removeAt clears container, so removing the same node a second time does nothing.
            if (node.container != null) {
                removeAt(node.index)
            }
        }
    }

    /**
     * i must be a slot below the current size. The returned node has container null and index -1.
     */
    fun removeAt(i: Int): HeapNode {
        var i = i
        val items = items!!
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        val size = sizeUpdater.get(this)

        if (i < size) {
            // Moves the last node into slot i, which leaves the removed node in the old last slot,
            // where it is read out below.
            swap(i, size)
            // Restore heap property
            val pi = (i - 1) / 2
            // A moved node smaller than its parent can only go up; otherwise it can only go down.
            if (i > 0 && items[i]!! < items[pi]!!) {
                swap(i, pi)
                siftUp(pi)
            } else while (true) {
                val left = 2 * i + 1
                if (left >= size) break
                // right child is optional
                val right = if (left + 1 >= size || items[left + 1]!! >= items[left]!!) left else left + 1
                if (items[i]!! <= items[right]!!) {
                    break
                }
                swap(i, right)
                i = right
            }
        }
        // After the swap, or when i was already the last slot, the node being removed sits at
        // index size.
        val result = items[size]!!
        result.container = null
        result.index = -1

        items[size] = null

        return result
    }

    fun siftUp(start: Int) {
        var i = start
        val items = items!!

        while (i > 0) {
            val pi = (i - 1) / 2
            // Equal keys are not swapped, so the climb stops at the first parent that is not
            // greater.
            if (items[pi]!! <= items[i]!!) {
                break
            }

            swap(i, pi)
            i = pi
        }
    }

    fun swap(i: Int, j: Int) {
        val items = items!!
        val temp = items[i]
        items[i] = items[j]
        items[j] = temp

        // Both indices are refreshed so that each node's index always matches its slot, which
        // remove depends on.
        items[i]!!.index = i
        items[j]!!.index = j
    }

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<PriorityHeap> =
            AtomicIntegerFieldUpdater.newUpdater(
                PriorityHeap::class.java, "_size\$volatile"
            )
    }
}
