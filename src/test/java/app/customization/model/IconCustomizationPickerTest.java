package app.customization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The icon customization screen in the style picker, with its icon sections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconCustomizationPickerTest {
    @Test
    public void maskNeedsAnIconBackFirst() {
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The sections the fragment builds for this flavour: shape, decoration, back and mask.
        assertNotNull(root.findViewById(R.id.icon_style_rv));
        View masks = root.findViewById(R.id.icon_mask_rv);
        java.util.List<ImageView> tiles = new java.util.ArrayList<>();
        clickable(masks, tiles);
        // The first tile is "none"; the second is a real mask.
        tiles.get(1).performClick();
        assertEquals(picker.getString(R.string.icon_mask_selcted_check_msg), ShadowToast.getTextOfLatestToast());
    }

    static void clickable(View v, java.util.List<ImageView> out) {
        if (v instanceof ImageView && v.hasOnClickListeners()) out.add((ImageView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickable(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
