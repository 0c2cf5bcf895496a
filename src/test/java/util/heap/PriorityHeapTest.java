/*
 * Node is a minimal HeapNode that orders by value and stores whatever container and slot index the
 * heap gives it. The test adds six nodes, removes the node holding 3 twice, and then keeps taking
 * slot 0. Values must come out ascending as 1, 2, 5, 8, 9. Each node taken out must have index -1,
 * and the removed 3 must have its container cleared.
 */
package util.heap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PriorityHeapTest {
    static final class Node implements HeapNode {
        final int value;
        PriorityHeap container;
        int index;

        Node(int value) {
            this.value = value;
        }

        @Override public PriorityHeap getContainer() { return container; }
        @Override public void setContainer(PriorityHeap heap) { container = heap; }
        @Override public int getIndex() { return index; }
        @Override public void setIndex(int i) { index = i; }
        @Override public int compareTo(HeapNode other) { return Integer.compare(value, ((Node) other).value); }
    }

    @Test
    public void removingAMiddleNodeKeepsTheSmallestFirstAndTheSlotsInStep() {
        PriorityHeap heap = new PriorityHeap();
        Node[] nodes = {new Node(5), new Node(1), new Node(8), new Node(3), new Node(9), new Node(2)};
        for (Node n : nodes) {
            heap.add(n);
        }
        heap.remove(nodes[3]); // 3
        heap.remove(nodes[3]); // a second remove does nothing
        assertNull(nodes[3].container);
        int[] expected = {1, 2, 5, 8, 9};
        for (int e : expected) {
            Node head = (Node) heap.removeAt(0);
            assertEquals(e, head.value);
            assertEquals(-1, head.index);
        }
    }
}
