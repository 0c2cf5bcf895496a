/*
 * Converts an SVG elliptical arc into the cubic curves a Path can hold. drawArc turns the two
 * endpoints into a centre and two angles in the ellipse's rotated frame, grows radii that cannot
 * reach, picks the centre on the side that largeArc and sweep choose, then splits the swept angle
 * into quarter turns at most and maps each unit-circle Bézier back with map. The caller's path
 * must already stand at (x0, y0), since only lineTo and cubicTo are added.
 */
package app.util3;

import android.graphics.Path;

/**
 * One command of SVG path data: its letter and its numbers. drawArc adds an SVG elliptical arc
 * (endpoint form) to a Path as cubic Béziers, one per quarter turn at most.
 */
public final class PathSegment {
    public char type;
    public float[] params;

    /**
     * Arc from (x0, y0) to (x1, y1) on an ellipse of radii a and b rotated by theta degrees;
     * largeArc and sweep pick one of the four candidate arcs as in SVG.
     */
    public static void drawArc(Path path, float x0, float y0, float x1, float y1, float a, float b,
            float theta, boolean largeArc, boolean sweep) {
        // Equal endpoints add nothing; this also keeps den below from being zero, since px and py
        // are both 0 only then.
        if (x0 == x1 && y0 == y1) {
            return;
        }
        double rx = Math.abs(a);
        double ry = Math.abs(b);
        // A zero radius reduces the arc to a straight line to the end point.
        if (rx == 0 || ry == 0) {
            path.lineTo(x1, y1);
            return;
        }
        double phi = Math.toRadians(theta);
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        // The start point in the ellipse's own axes, relative to the chord's midpoint.
        double dx = (x0 - x1) / 2.0;
        double dy = (y0 - y1) / 2.0;
        double px = cos * dx + sin * dy;
        double py = -sin * dx + cos * dy;
        // Radii too small to span the chord are scaled up until they just do.
        double lambda = (px * px) / (rx * rx) + (py * py) / (ry * ry);
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        // num / den is the squared factor that sets the centre's distance from the chord midpoint.
        // After lambda scaling num is about 0, and rounding can make it slightly negative, hence
        // max(0, …).
        double num = rx * rx * ry * ry - rx * rx * py * py - ry * ry * px * px;
        double den = rx * rx * py * py + ry * ry * px * px;
        // Equal flags put the centre on the negative side, so exactly one of the two ellipses
        // through both points is chosen.
        double coef = Math.sqrt(Math.max(0, num / den)) * (largeArc == sweep ? -1 : 1);
        double cpx = coef * rx * py / ry;
        double cpy = -coef * ry * px / rx;
        double cx = cos * cpx - sin * cpy + (x0 + x1) / 2.0;
        double cy = sin * cpx + cos * cpy + (y0 + y1) / 2.0;
        // Angles are taken on the unit circle, after dividing each offset by its radius.
        double start = Math.atan2((py - cpy) / ry, (px - cpx) / rx);
        double end = Math.atan2((-py - cpy) / ry, (-px - cpx) / rx);
        double sweepAngle = end - start;
        // Worked: a start of 0 and an end of -π/2 with sweep true gives 3π/2, three quarter turns
        // the positive way; without sweep it stays -π/2.
        if (sweep && sweepAngle < 0) {
            sweepAngle += 2 * Math.PI;
        } else if (!sweep && sweepAngle > 0) {
            sweepAngle -= 2 * Math.PI;
        }
        // The tiny epsilon keeps an exact half turn at 2 segments instead of 3; 1.6 radians also
        // becomes 2.
        int segments = (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2) - 1e-9);
        double step = sweepAngle / segments;
        // Control points of a unit-circle arc of angle step lie t along the tangents.
        double t = 4.0 / 3.0 * Math.tan(step / 4);
        double angle = start;
        for (int i = 0; i < segments; i++) {
            double c1 = Math.cos(angle);
            double s1 = Math.sin(angle);
            double c2 = Math.cos(angle + step);
            double s2 = Math.sin(angle + step);
            double[] p1 = map(c1 - t * s1, s1 + t * c1, rx, ry, cos, sin, cx, cy);
            double[] p2 = map(c2 + t * s2, s2 - t * c2, rx, ry, cos, sin, cx, cy);
            // The last segment ends exactly on (x1, y1), so float rounding leaves no gap before
            // the next command.
            double[] p3 = i == segments - 1 ? new double[] {x1, y1} : map(c2, s2, rx, ry, cos, sin, cx, cy);
            path.cubicTo((float) p1[0], (float) p1[1], (float) p2[0], (float) p2[1], (float) p3[0], (float) p3[1]);
            angle += step;
        }
    }

    /**
     * Scales a unit-circle point by the radii, rotates it by the ellipse angle and moves it to the
     * centre.
     */
    private static double[] map(double ux, double uy, double rx, double ry, double cos, double sin, double cx, double cy) {
        double x = ux * rx;
        double y = uy * ry;
        return new double[] {cx + cos * x - sin * y, cy + sin * x + cos * y};
    }
}
