package app.customization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.android.wallpaper.picker.CustomizationPickerActivityTest;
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

    @Test
    public void serverFedBacksAndDecorationsShowInTheirTitledSections() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = CustomizationPickerActivityTest.startPickerServer();
        try {
            CustomizationPickerActivity picker = CustomizationPickerActivityTest.startPicker();
            app.iconback.IconBackSectionController backs =
                    CustomizationPickerActivityTest.section(picker, app.iconback.IconBackSectionController.class);
            galrelia.GalreLiaSection decorations = CustomizationPickerActivityTest.section(picker, galrelia.GalreLiaSection.class);
            // The themed-icon list's "back" and "dec" nodes become pages of their sections' pagers.
            CustomizationPickerActivityTest.idleUntil(() -> {
                CustomizationPickerActivityTest.layout(picker);
                return !backs.iconBackOptions.isEmpty() && !decorations.options.isEmpty();
            });
            CustomizationPickerActivityTest.layout(picker);
            View root = picker.getWindow().getDecorView();
            assertEquals(1, backs.pager.getAdapter().getItemCount());
            assertEquals(picker.getString(R.string.icon_back_section_title),
                    ((TextView) root.findViewById(R.id.icon_back_section_title)).getText().toString());
            assertEquals(picker.getString(R.string.icon_decorator_section_title),
                    ((TextView) root.findViewById(R.id.icon_decorator_section_title)).getText().toString());
        } finally {
            CustomizationPickerActivityTest.stopPickerServer(server);
        }
    }

    static void clickable(View v, java.util.List<ImageView> out) {
        if (v instanceof ImageView && v.hasOnClickListeners()) out.add((ImageView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickable(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
