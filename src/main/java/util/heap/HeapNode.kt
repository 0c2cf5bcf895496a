/*
 * Contract for elements a PriorityHeap can place and reorder.
 */
package util.heap

/**
 * An element of a PriorityHeap: the heap it is in (null when in none), its slot there, and its
 * order against the other nodes.
 */
interface HeapNode : Comparable<HeapNode> {
    var container: PriorityHeap?
    var index: Int
}
