/*
 * Checks that pressing the floating action button starts a scale-up animation that ends at 1.1
 * times its size, and that releasing starts a scale-down back to 1. runToEnd steps each animation
 * by hand because no frames are drawn.
 */
package app.fab.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.material.widget.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FabAnimationTest {
    private static void runToEnd(Animation animation) {
        Transformation t = new Transformation();
        // The first call fixes the start time at 1000, so the next two calls land at half and at
        // full duration.
        animation.getTransformation(1000, t);
        animation.getTransformation(1000 + animation.getDuration() / 2, t);
        animation.getTransformation(1000 + animation.getDuration(), t);
    }

    @Test
    public void pressingScalesTheButtonUpAndReleasingScalesItBack() {
        FloatingActionButton fab = new FloatingActionButton(RuntimeEnvironment.getApplication());
        fab.setPressed(true);
        assertTrue(fab.getAnimation() instanceof ScaleUpAnimation);
        runToEnd(fab.getAnimation());
        assertEquals(1.1f, fab.getScaleX(), 0.001f);
        assertEquals(1.1f, fab.getScaleY(), 0.001f);

        fab.setPressed(false);
        assertTrue(fab.getAnimation() instanceof ScaleDownAnimation);
        runToEnd(fab.getAnimation());
        assertEquals(1f, fab.getScaleX(), 0.001f);
    }
}
