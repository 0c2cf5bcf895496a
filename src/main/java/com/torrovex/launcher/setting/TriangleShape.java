package com.torrovex.launcher.setting;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * A PathShape that is a triangle.
 *
 * This class maintains a reference to a Path to draw.
 */
public final class TriangleShape extends PathShape {
    private Path mTriangularPath;

    public TriangleShape(Path triangularPath, float width, float height) {
        super(triangularPath, width, height);
    }

    public static TriangleShape create(float width, float height, boolean pointUp) {
        final Path path = new Path();
        if (!pointUp) {
            // With pointUp false the apex is at (width/2, height), the bottom edge in view
            // coordinates, where y grows downward. With pointUp true it is at (width/2, 0).
            path.moveTo(0, 0);
            path.lineTo(width/ 2F, height);
            path.lineTo(width, 0);
            path.close();
        } else {
            path.moveTo(0, height);
            path.lineTo(width, height);
            path.lineTo(width/ 2F, 0);
            path.close();
        }

        final TriangleShape shape = new TriangleShape(path, width, height);
        // The constructor does not keep the path, so only create() assigns this field, and
        // getOutline depends on it.
        shape.mTriangularPath = path;
        return shape;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void getOutline(Outline outline) {
        // setConvexPath requires a convex path, and a triangle always is one.
        outline.setConvexPath(mTriangularPath);
    }
}
