/*
 * Checks the icon shape setting screen, with native graphics so that preview bitmaps are really
 * drawn and can be compared. The test registers one launcher activity, builds the screen and waits
 * with IconStudioTest.waitFor until a preview icon exists and the busy flag is clear. It then
 * flips the toggle row and waits for a different bitmap. Pausing and stopping must then leave
 * icon_shape_changed true in the default preferences file, named after the package plus
 * "_preferences".
 */
package com.extra.iconshape.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.galnerel.edit.studio.IconStudioTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.image.IconShapePrefs;

/** The icon shape switch: the preview icons follow it and the launcher is told on leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconShapeSettingActivityTest {
    static Bitmap previewIcon(IconShapeSettingActivity activity) {
        // Index 1 of the compound drawables (left, top, right, bottom) is the top icon. It is null
        // until the icon has been drawn.
        Drawable top = ((TextView) activity.iconTextViews.get(0)).getCompoundDrawables()[1];
        return top == null ? null : ((BitmapDrawable) top).getBitmap();
    }

    @Test
    public void switchTurnsShapingOffAndTheIconsBackToTheirOwnForm() {
        ComponentName app = new ComponentName("com.example.mail", "com.example.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);

        ActivityController<IconShapeSettingActivity> controller =
                Robolectric.buildActivity(IconShapeSettingActivity.class).setup();
        IconShapeSettingActivity activity = controller.get();
        // Waiting for busy to clear makes sure the captured bitmap is the finished render.
        IconStudioTest.waitFor(() -> previewIcon(activity) != null && !activity.busy);
        Bitmap shaped = previewIcon(activity);

        activity.binding.toggleRow.performClick();
        assertFalse(IconShapePrefs.isEnabled(activity));
        // Reference inequality means a new bitmap replaced the shaped one. busy must be clear
        // again before the pixels are compared.
        IconStudioTest.waitFor(() -> previewIcon(activity) != shaped && !activity.busy);
        // The icon is drawn again, no longer in the shape.
        assertFalse(previewIcon(activity).sameAs(shaped));

        // Leaving the screen is what writes the flag, so it is checked only after pause and stop.
        controller.pause().stop();
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences(activity.getPackageName() + "_preferences", 0).getBoolean("icon_shape_changed", false));
    }
}
