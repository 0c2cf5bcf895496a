/*
 * Exercises the static Edge values that hold the crop frame and the anchor that drags a corner at
 * a fixed ratio. Each test writes all four edges first because the values are shared between
 * tests.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.anchor.AnchorType;

/** The crop frame's edges and the drag handles that move them. */
@RunWith(RobolectricTestRunner.class)
public class EdgeTest {
    private static void frame(float left, float top, float right, float bottom) {
        Edge.LEFT.value = left;
        Edge.TOP.value = top;
        Edge.RIGHT.value = right;
        Edge.BOTTOM.value = bottom;
    }

    @Test
    public void edgeFromRatioKeepsTheAspect() {
        frame(0, 0, 300, 100);
        // Height is 100 and ratio 2, so the width must be 200 and LEFT moves to 300 - 200 = 100.
        Edge.LEFT.setEdgeFromRatio(2);
        assertEquals(100f, Edge.LEFT.value, 0.001f);
    }

    @Test
    public void cornerDragKeepsTheTargetRatio() {
        frame(100, 100, 300, 200);
        // Dragging the bottom-right corner must leave the top-left corner fixed at 100,100.
        AnchorType.BOTTOM_RIGHT.anchor.moveFixedRatio(new Rect(0, 0, 1000, 1000), 700, 250, 2, 0);
        float width = Edge.RIGHT.value - Edge.LEFT.value;
        float height = Edge.BOTTOM.value - Edge.TOP.value;
        assertEquals(2f, width / height, 0.001f);
        assertEquals(100f, Edge.LEFT.value, 0.001f);
        assertEquals(100f, Edge.TOP.value, 0.001f);
    }
}
