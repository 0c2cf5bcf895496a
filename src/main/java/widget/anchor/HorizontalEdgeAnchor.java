/*
 * Moves the edge it holds at a fixed ratio. The dragged edge is clamped first. The width then
 * grows or shrinks evenly on both sides to match height times ratio, and the sides snap to the
 * viewport when close.
 */
package widget.anchor;

import android.graphics.Rect;

import anchor.BaseAnchor;
import app.geometry.Edge;

public final class HorizontalEdgeAnchor extends BaseAnchor {
    public final Edge edge;
    @Override
    public final void moveFixedRatio(Rect viewport, float currentX, float currentY, float targetRatio, float margin) {
        Edge edge = this.edge;
        edge.clampToRect(viewport, currentX, currentY, margin, targetRatio);
        Edge leftEdge = Edge.LEFT;
        Edge rightEdge = Edge.RIGHT;
        // Example: a height of 100 and a ratio of 1.5 call for a width of 150. A current width of
        // 120 gives an offset of 15, so LEFT drops by 15 and RIGHT rises by 15.
        float offset = (((Edge.BOTTOM.value - Edge.TOP.value) * targetRatio) - (rightEdge.value - leftEdge.value)) / 2.0f;
        leftEdge.value -= offset;
        rightEdge.value += offset;
        // A side snaps only when that would not make the dragged edge cross the viewport; the
        // dragged edge is then recomputed from the ratio.
        if (leftEdge.isNearEdge(viewport, margin) && !edge.wouldCross(leftEdge, viewport, targetRatio)) {
            rightEdge.shift(-leftEdge.snapToRect(viewport));
            edge.setEdgeFromRatio(targetRatio);
        }
        if (rightEdge.isNearEdge(viewport, margin) && !edge.wouldCross(rightEdge, viewport, targetRatio)) {
            leftEdge.shift(-rightEdge.snapToRect(viewport));
            edge.setEdgeFromRatio(targetRatio);
        }
    }

    public HorizontalEdgeAnchor(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

}
