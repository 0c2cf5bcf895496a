/*
 * Represents the four sides of a crop rectangle as enum constants, each holding one mutable
 * coordinate in value. Because enum constants are singletons, the four values together form one
 * rectangle that every caller shares. Each operation moves one side by reading the other three:
 * toward a touch point with snapping and a minimum size, to a spot set by an aspect ratio, onto
 * the bounding Rect, or by an offset. wouldCross and isOutside predict whether a ratio-driven move
 * after snapping a neighbouring side would leave the bounds.
 */
package app.geometry;

import app.util.StringUtils;

import android.graphics.Rect;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * Coordinate of this side in the same space as the Rect arguments: x for LEFT and RIGHT, y for
     * TOP and BOTTOM. A write from any caller changes the shared rectangle.
     */
    public float value;

    /**
     * All four values are read before the write, so the other three sides must already hold their
     * final positions.
     */
    public final void setEdgeFromRatio(float ratio) {
        float left = LEFT.value;
        float top = TOP.value;
        float right = RIGHT.value;
        float bottom = BOTTOM.value;
        switch (this) {
            case LEFT:
                // Keeps RIGHT fixed and makes width equal height times ratio: top 0, bottom 100,
                // right 200 and ratio 1.5 give left 200 - 150 = 50.
                value = right - ((bottom - top) * ratio);
                break;
            case TOP:
                // Keeps BOTTOM fixed and makes height equal width over ratio: left 0, right 150,
                // bottom 200 and ratio 1.5 give top 200 - 100 = 100.
                value = bottom - ((right - left) / ratio);
                break;
            case RIGHT:
                value = StringUtils.scaleOffset(bottom, top, ratio, left);
                break;
            case BOTTOM:
                value = androidx.constraintlayout.core.MiscUtils.bottomForRatio(right, left, ratio, top);
                break;
        }
    }

    /**
     * Moves this edge to the given point. Within snapRadius of the rect's matching side the edge
     * snaps to that side; otherwise it stays at least 40 px from the opposite edge, also when
     * scaled by the aspect ratio.
     */
    public final void clampToRect(Rect rect, float x, float y, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT: {
                float left = rect.left;
                // A point less than snapRadius right of rect.left snaps to rect.left, and so does
                // any point left of it, since the difference is then negative. Otherwise each
                // limit that does not apply is positive infinity, so Math.min ignores it. For
                // example, right 300, x 280 and aspectRatio 2 give the candidates 280, the limit
                // 260, and 300 - 80 = 220 because (300 - 280) / 2 = 10 is at most 40, so LEFT
                // becomes 220.
                if (!(x - left < snapRadius)) {
                    float right = RIGHT.value;
                    float limit = right - 40.0F;
                    left = Math.min(x,
                            Math.min(!(x >= limit) ? Float.POSITIVE_INFINITY : limit,
                            (right - x) / aspectRatio <= 40.0F ? right - aspectRatio * 40.0F : Float.POSITIVE_INFINITY));
                }
                value = left;
                break;
            }
            case TOP: {
                float top = rect.top;
                // Mirrors LEFT on the y axis, but the ratio term multiplies the gap and divides
                // 40: bottom 500, y 490 and aspectRatio 2 give the candidates 490, 460 and 480, so
                // TOP becomes 460.
                if (!(y - top < snapRadius)) {
                    float bottom = BOTTOM.value;
                    float limit = bottom - 40.0F;
                    top = Math.min(y,
                            Math.min(!(y >= limit) ? Float.POSITIVE_INFINITY : limit,
                            (bottom - y) * aspectRatio <= 40.0F ? bottom - 40.0F / aspectRatio : Float.POSITIVE_INFINITY));
                }
                value = top;
                break;
            }
            case RIGHT: {
                float right = rect.right;
                // For the far sides the tests flip: limits that do not apply are negative
                // infinity, and Math.max keeps whichever candidate lies furthest from the opposite
                // side.
                if (!(right - x < snapRadius)) {
                    float left = LEFT.value;
                    float limit = left + 40.0F;
                    right = Math.max(x,
                            Math.max(!(x <= limit) ? Float.NEGATIVE_INFINITY : limit,
                            (x - left) / aspectRatio <= 40.0F ? aspectRatio * 40.0F + left : Float.NEGATIVE_INFINITY));
                }
                value = right;
                break;
            }
            case BOTTOM: {
                float bottom = rect.bottom;
                if (!(bottom - y < snapRadius)) {
                    float top = TOP.value;
                    float limit = top + 40.0F;
                    bottom = Math.max(y,
                            Math.max((y - top) * aspectRatio <= 40.0F ? 40.0F / aspectRatio + top : Float.NEGATIVE_INFINITY,
                            !(y <= limit) ? Float.NEGATIVE_INFINITY : limit));
                }
                value = bottom;
                break;
            }
        }
    }

    /**
     * Returns true if snapping the other edge to the rect and adjusting this edge for the
     * given aspect ratio would put the resulting edges outside the rect.
     */
    public final boolean wouldCross(Edge other, Rect rect, float ratio) {
        float otherValue = other.value;
        float target;
        switch (other) {
            case LEFT:
                target = rect.left;
                break;
            case TOP:
                target = rect.top;
                break;
            case RIGHT:
                target = rect.right;
                break;
            case BOTTOM:
                target = rect.bottom;
                break;
            // Unreachable for a non-null other; it only gives target a definite value, which makes
            // delta 0.
            default:
                target = otherValue;
                break;
        }
        float delta = target - otherValue;

        // Only sides perpendicular to this one are handled. The other side's snap moves the side
        // opposite it by the same delta, which keeps that span, and then this side is recomputed
        // from ratio as in setEdgeFromRatio. For example, TOP 10, BOTTOM 60 and rect.top 0 give
        // delta -10 and a trial bottom of 50.
        switch (this) {
            case LEFT:
                if (other.equals(TOP)) {
                    float top = rect.top;
                    float bottom = BOTTOM.value - delta;
                    float right = RIGHT.value;
                    return isOutside(rect, top, right - (bottom - top) * ratio, bottom, right);
                }
                if (other.equals(BOTTOM)) {
                    float bottom = rect.bottom;
                    float top = TOP.value - delta;
                    float right = RIGHT.value;
                    return isOutside(rect, top, right - (bottom - top) * ratio, bottom, right);
                }
                break;
            case TOP:
                if (other.equals(LEFT)) {
                    float left = rect.left;
                    float right = RIGHT.value - delta;
                    float bottom = BOTTOM.value;
                    return isOutside(rect, bottom - (right - left) / ratio, left, bottom, right);
                }
                if (other.equals(RIGHT)) {
                    float right = rect.right;
                    float left = LEFT.value - delta;
                    float bottom = BOTTOM.value;
                    return isOutside(rect, bottom - (right - left) / ratio, left, bottom, right);
                }
                break;
            case RIGHT:
                if (other.equals(TOP)) {
                    float top = rect.top;
                    float bottom = BOTTOM.value - delta;
                    float left = LEFT.value;
                    return isOutside(rect, top, left, bottom, StringUtils.scaleOffset(bottom, top, ratio, left));
                }
                if (other.equals(BOTTOM)) {
                    float bottom = rect.bottom;
                    float top = TOP.value - delta;
                    float left = LEFT.value;
                    return isOutside(rect, top, left, bottom, StringUtils.scaleOffset(bottom, top, ratio, left));
                }
                break;
            case BOTTOM:
                if (other.equals(LEFT)) {
                    float left = rect.left;
                    float right = RIGHT.value - delta;
                    float top = TOP.value;
                    return isOutside(rect, top, left, androidx.constraintlayout.core.MiscUtils.bottomForRatio(right, left, ratio, top), right);
                }
                if (other.equals(RIGHT)) {
                    float right = rect.right;
                    float left = LEFT.value - delta;
                    float top = TOP.value;
                    return isOutside(rect, top, left, androidx.constraintlayout.core.MiscUtils.bottomForRatio(right, left, ratio, top), right);
                }
                break;
        }
        // Parallel or identical pairs reach here and are reported as crossing.
        return true;
    }

    /**
     * Arguments run top, left, bottom, right. The comparisons are strict, so a side lying exactly
     * on the rect's side still counts as inside.
     */
    public static boolean isOutside(Rect r, float p1, float p2, float p3, float p4) {
        return p1 < r.top || p2 < r.left || p3 > r.bottom || p4 > r.right;
    }

    /**
     * Returns true if this edge is closer than touchTolerance to the rect's matching side.
     */
    public final boolean isNearEdge(Rect rect, float touchTolerance) {
        switch (this) {
            case LEFT:
                // Distances are measured inward, so a side already beyond the rect gives a
                // negative distance and also counts as near.
                return value - rect.left < touchTolerance;
            case TOP:
                return value - rect.top < touchTolerance;
            case RIGHT:
                return rect.right - value < touchTolerance;
            case BOTTOM:
                return rect.bottom - value < touchTolerance;
        }
        return false;
    }

    public final void shift(float deltaX) {
        value += deltaX;
    }

    public final float snapToRect(Rect rect) {
        float originalZ = value;
        switch (this) {
            case LEFT:
                value = rect.left;
                break;
            case TOP:
                value = rect.top;
                break;
            case RIGHT:
                value = rect.right;
                break;
            case BOTTOM:
                value = rect.bottom;
                break;
        }
        // Returns the signed move: LEFT at 30 snapped to rect.left 10 returns -20.
        return value - originalZ;
    }
}
