/*
 * Resizes the frame from a corner while keeping a target ratio. The dragged edges take the pointer
 * position, and the ratio of that trial frame decides which edge follows the pointer and which is
 * derived from the ratio.
 */
package widget.anchor;

import android.graphics.Rect;

import anchor.BaseAnchor;
import app.geometry.Edge;

import com.android.billingclient.api.i0_2;

/**
 * This anchor type resizes both dimensions of the frame (width and height) at the same time.
 */
public final class CornerAnchor extends BaseAnchor {
    @Override
    public final void moveFixedRatio(Rect viewport, float currentX, float currentY, float targetRatio, float margin) {
        Edge vertical = (Edge) this.verticalEdge;
        float left = Edge.LEFT.value;
        if (vertical == Edge.LEFT) {
            left = currentX;
        }
        Edge horizontal = (Edge) horizontalEdge;
        float top = Edge.TOP.value;
        if (horizontal == Edge.TOP) {
            top = currentY;
        }
        float right = Edge.RIGHT.value;
        if (vertical == Edge.RIGHT) {
            right = currentX;
        }
        // Example: left 0, right 200 and top 0, with the pointer putting the bottom edge at 100,
        // give a ratio of 2.0. That exceeds a target of 1.5, so the edge in verticalEdge is stored
        // first.
        float currentRatio = (right - left) / ((horizontal == Edge.BOTTOM ? currentY : Edge.BOTTOM.value) - top);
        i0_2 pair = (i0_2) this.edgePair;
        if (currentRatio > targetRatio) {
            pair.b = vertical;
            pair.c = horizontal;
        } else {
            pair.b = horizontal;
            pair.c = vertical;
        }
        Edge first = (Edge) pair.b;
        Edge second = (Edge) pair.c;
        first.clampToRect(viewport, currentX, currentY, margin, targetRatio);
        second.setEdgeFromRatio(targetRatio);
        // If the derived edge lands near the viewport, it is snapped there and the first edge is
        // recomputed from the ratio instead.
        if (second.isNearEdge(viewport, margin)) {
            second.snapToRect(viewport);
            first.setEdgeFromRatio(targetRatio);
        }
    }

    public CornerAnchor(Edge horizontal, Edge vertical) {
        super(horizontal, vertical);
    }

}
