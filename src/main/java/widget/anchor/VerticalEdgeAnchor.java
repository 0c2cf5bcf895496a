package widget.anchor;

import android.graphics.Rect;

import anchor.BaseAnchor;
import app.geometry.Edge;

/**
 * Edge anchor for the LEFT and RIGHT edges. The dragged edge alters the width of the frame and
 * the height is adjusted around its centre to keep the target ratio.
 *
 * When the top or bottom edge comes near the bounds of the viewport, it is snapped there and the
 * dragged edge is set again from the ratio.
 */
public final class VerticalEdgeAnchor extends BaseAnchor {
    public final Edge edge;
    @Override
    public final void moveFixedRatio(Rect viewport, float currentX, float currentY, float targetRatio, float margin) {
        Edge edge = this.edge;
        edge.clampToRect(viewport, currentX, currentY, margin, targetRatio);
        float left = Edge.LEFT.value;
        Edge topEdge = Edge.TOP;
        float top = topEdge.value;
        // Needed height minus current height, split over both sides: width 200, ratio 2 and height
        // 80 give an offset of 10.
        float offset = (((Edge.RIGHT.value - left) / targetRatio) - (Edge.BOTTOM.value - top)) / 2.0f;
        topEdge.value = top - offset;
        Edge bottomEdge = Edge.BOTTOM;
        bottomEdge.value += offset;
        if (topEdge.isNearEdge(viewport, margin) && !edge.wouldCross(topEdge, viewport, targetRatio)) {
            bottomEdge.shift(-topEdge.snapToRect(viewport));
            edge.setEdgeFromRatio(targetRatio);
        }
        // This runs after the top check, so both can snap in one call, each resetting the dragged
        // edge.
        if (bottomEdge.isNearEdge(viewport, margin) && !edge.wouldCross(bottomEdge, viewport, targetRatio)) {
            topEdge.shift(-bottomEdge.snapToRect(viewport));
            edge.setEdgeFromRatio(targetRatio);
        }
    }

    public VerticalEdgeAnchor(Edge edge) {
        // The edge goes in the second slot, while HorizontalEdgeAnchor uses the first.
        super(null, edge);
        this.edge = edge;
    }
}
