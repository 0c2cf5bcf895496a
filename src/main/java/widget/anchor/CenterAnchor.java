/*
 * Moves the whole frame so its centre follows the pointer. When an edge comes within the snap
 * radius of the rect, the frame snaps to the rect's bounds.
 */
package widget.anchor;

import android.graphics.Rect;

import anchor.BaseAnchor;
import app.geometry.Edge;

public final class CenterAnchor extends BaseAnchor {
    @Override
    public final void moveFixedRatio(Rect viewport, float currentX, float currentY, float targetRatio, float margin) {
        // The viewport and margin are passed straight to move, and the target ratio is not used.
        move(currentX, currentY, viewport, margin);
    }
    public CenterAnchor(Edge horizontal, Edge vertical) {
        super(horizontal, vertical);
    }

    @Override
    public final void move(float x, float y, Rect rect, float snapRadius) {
        Edge leftEdge = Edge.LEFT;
        float centerX = (leftEdge.value + Edge.RIGHT.value) / 2.0f;
        Edge topEdge = Edge.TOP;
        // Example: with LEFT at 100 and RIGHT at 300 the centre is 200, so x = 250 gives dx = 50,
        // and both side edges move right by 50.
        float dx = x - centerX;
        float dy = y - ((topEdge.value + Edge.BOTTOM.value) / 2.0f);
        leftEdge.shift(dx);
        topEdge.shift(dy);
        Edge.RIGHT.shift(dx);
        Edge.BOTTOM.shift(dy);
        // Only one edge per axis snaps, left before right and top before bottom; the opposite edge
        // is shifted by the value that snapToRect returns.
        if (leftEdge.isNearEdge(rect, snapRadius)) {
            Edge.RIGHT.shift(leftEdge.snapToRect(rect));
        } else if (Edge.RIGHT.isNearEdge(rect, snapRadius)) {
            leftEdge.shift(Edge.RIGHT.snapToRect(rect));
        }
        if (topEdge.isNearEdge(rect, snapRadius)) {
            Edge.BOTTOM.shift(topEdge.snapToRect(rect));
        } else if (Edge.BOTTOM.isNearEdge(rect, snapRadius)) {
            topEdge.shift(Edge.BOTTOM.snapToRect(rect));
        }
    }
}
