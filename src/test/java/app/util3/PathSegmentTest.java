/*
 * Checks PathSegment.drawArc by drawing arcs over a 100-unit chord from (0,0) to (100,0) and
 * measuring the bounding box of points sampled along the result. The helper varies the large-arc
 * and sweep flags and uses equal radii with a rotation of 0. Native graphics mode makes
 * Path.approximate return real points.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathSegmentTest {
    private static RectF arc(boolean largeArc, boolean sweep, float radius) {
        Path path = new Path();
        path.moveTo(0, 0);
        PathSegment.drawArc(path, 0, 0, 100, 0, radius, radius, 0, largeArc, sweep);
        // Points along the curve itself (fraction, x, y), not its control points.
        float[] points = path.approximate(0.1f);
        // The box starts inverted, so the first union sets it exactly to that point.
        RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        // Each point takes three floats; offsets 1 and 2 pick x and y and skip the fraction.
        for (int i = 0; i < points.length; i += 3) {
            bounds.union(points[i + 1], points[i + 2]);
        }
        return bounds;
    }

    @Test
    public void sweepFlagPicksTheSideAndSmallRadiiAreScaledUp() {
        // A half circle of radius 50 over the chord: sweep turns clockwise on screen, so it
        // passes above the chord (y grows downwards); without sweep it passes below.
        RectF up = arc(false, true, 50);
        // The 0.5 tolerance allows for the error of sampling at 0.1.
        assertEquals(-50f, up.top, 0.5f);
        assertEquals(0f, up.bottom, 0.5f);
        RectF down = arc(false, false, 50);
        // Without the sweep flag, the half circle reaches y = +50 below the chord.
        assertEquals(50f, down.bottom, 0.5f);
        // Radius 10 cannot span a chord of 100, so it grows to 50: the same half circle.
        assertEquals(-50f, arc(false, true, 10).top, 0.5f);
        // Radius 100: the small arc bulges 100 - sqrt(100^2 - 50^2) = 13.4, the large one 186.6.
        assertEquals(-13.4f, arc(false, true, 100).top, 0.5f);
        assertEquals(-186.6f, arc(true, true, 100).top, 0.5f);
    }
}
