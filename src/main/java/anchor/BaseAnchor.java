/*
 * Holds a crop-frame handle's one or two edges and moves them either freely, edge by edge, or
 * through a subclass's fixed-ratio rule. The edge fields are typed Object and cast back to Edge
 * where they are used.
 */
package anchor;

import android.graphics.Rect;

import com.android.billingclient.api.i0_2;

import app.geometry.Edge;

/**
 * A drag handle of the crop frame: the edges it moves (null for an axis it leaves alone) and the
 * pair of edges it is currently resolving, the first following the pointer and the second derived
 * from the aspect ratio.
 */
public abstract class BaseAnchor {
    public final Object horizontalEdge;
    public final Object verticalEdge;
    /**
     * Built once in the constructor from both edges exactly as given, nulls included.
     */
    public final Object edgePair;

    public BaseAnchor(Edge horizontal, Edge vertical) {
        this.horizontalEdge = horizontal;
        this.verticalEdge = vertical;
        this.edgePair = new i0_2(horizontal, vertical);
    }

    /** Moves this handle's edges to the pointer keeping width / height at targetRatio. */
    public abstract void moveFixedRatio(Rect viewport, float currentX, float currentY, float targetRatio, float margin);

    /** Free move: each edge of this handle follows the pointer, snapping near the viewport. */
    public void move(float x, float y, Rect rect, float snapRadius) {
        // Each non-null edge is clamped against the same pointer position, rect and snap radius,
        // with 1.0f passed as the last argument both times.
        if (horizontalEdge != null) {
            ((Edge) horizontalEdge).clampToRect(rect, x, y, snapRadius, 1.0f);
        }
        if (verticalEdge != null) {
            ((Edge) verticalEdge).clampToRect(rect, x, y, snapRadius, 1.0f);
        }
    }
}
