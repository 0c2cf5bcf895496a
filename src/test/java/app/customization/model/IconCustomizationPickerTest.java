/*
 * Robolectric tests that drive the icon customization picker. Tapping a mask before any icon back
 * is chosen shows a toast. Icon backs and decorations served by a mock web server appear in their
 * titled sections. A mask picked after an icon back and halved in the edit sheet reaches the
 * preview card, and after Apply the launcher's desktop icons. Static stores are reset after each
 * test, and the helpers collect clickable image tiles and check an icon's pixels against a circle.
 */
package app.customization.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
    @org.junit.After
    public void forgetStores() {
        // The picker's stores live as long as the process; each test is a new one.
        app.iconback.IconBackStore.instance = null;
        app.iconmask.IconMaskTaskRunner.instance = null;
    }

    @Test
    public void maskNeedsAnIconBackFirst() {
        // setup runs create, start and resume on the activity.
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        // A 1080x5000 exact measure lets all the vertically stacked sections lay out and bind
        // their list items.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        // Idling the main looper runs posted work, such as the lists' first bind.
        shadowOf(Looper.getMainLooper()).idle();
        // The sections the fragment builds for this flavour: shape, decoration, back and mask.
        assertNotNull(root.findViewById(R.id.icon_style_rv));
        View masks = root.findViewById(R.id.icon_mask_rv);
        java.util.List<ImageView> tiles = new java.util.ArrayList<>();
        // Collects only image views with click listeners, so the tiles are the selectable options
        // in view-tree order.
        clickable(masks, tiles);
        // The first tile is "none"; the second is a real mask.
        tiles.get(1).performClick();
        // No icon back was picked, so tapping a mask only shows the toast asking for one.
        assertEquals(picker.getString(R.string.icon_mask_selcted_check_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverFedBacksAndDecorationsShowInTheirTitledSections() throws Exception {
        // The mock server feeds the themed-icon list that the picker loads; it is stopped in
        // finally even when an assertion fails.
        okhttp3.mockwebserver.MockWebServer server = CustomizationPickerActivityTest.startPickerServer();
        try {
            CustomizationPickerActivity picker = CustomizationPickerActivityTest.startPicker();
            app.iconback.IconBackSectionController backs =
                    CustomizationPickerActivityTest.section(picker, app.iconback.IconBackSectionController.class);
            galrelia.GalreLiaSection decorations = CustomizationPickerActivityTest.section(picker, galrelia.GalreLiaSection.class);
            // The themed-icon list's "back" and "dec" nodes become pages of their sections' pagers.
            CustomizationPickerActivityTest.idleUntil(() -> {
                // The picker is laid out again on each check so the pagers bind their pages; the
                // wait ends once both sections hold options.
                CustomizationPickerActivityTest.layout(picker);
                return !backs.iconBackOptions.isEmpty() && !decorations.options.isEmpty();
            });
            CustomizationPickerActivityTest.layout(picker);
            View root = picker.getWindow().getDecorView();
            // The served list yields a single page of icon backs.
            assertEquals(1, backs.pager.getAdapter().getItemCount());
            assertEquals(picker.getString(R.string.icon_back_section_title),
                    ((TextView) root.findViewById(R.id.icon_back_section_title)).getText().toString());
            assertEquals(picker.getString(R.string.icon_decorator_section_title),
                    ((TextView) root.findViewById(R.id.icon_decorator_section_title)).getText().toString());
        } finally {
            CustomizationPickerActivityTest.stopPickerServer(server);
        }
    }

    /**
     * A mask picked and edited (half size) after an icon back goes to the preview card first, then
     * Apply puts it on the desktop's icons: only the part of the icon under the round mask stays.
     */
    @Test
    public void pickedAndEditedMaskReachesThePreviewCardAndAfterApplyTheDesktop() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = CustomizationPickerActivityTest.startPickerServer();
        try {
            // Installs two apps and starts the launcher first, so its desktop has icons for the
            // applied mask to reach.
            com.torrovex.launcher.LauncherStartTest.installApps("Mail", "Maps");
            org.robolectric.android.controller.ActivityController<com.torrovex.launcher.Launcher> home =
                    Robolectric.buildActivity(com.torrovex.launcher.Launcher.class).setup();
            com.torrovex.launcher.LauncherStartTest.finishLoading();
            CustomizationPickerActivity picker = CustomizationPickerActivityTest.startPicker();
            app.iconback.IconBackSectionController backs =
                    CustomizationPickerActivityTest.section(picker, app.iconback.IconBackSectionController.class);
            CustomizationPickerActivityTest.idleUntil(() -> {
                CustomizationPickerActivityTest.layout(picker);
                return !backs.iconBackOptions.isEmpty();
            });
            // Picking the first icon-back group meets the precondition checked in
            // maskNeedsAnIconBackFirst.
            backs.pager.findViewById(R.id.first_group).performClick();
            java.util.List<ImageView> tiles = new java.util.ArrayList<>();
            clickable(picker.findViewById(R.id.icon_mask_rv), tiles);
            // Four masks are offered: none, square, round and squircle. The round one is picked.
            assertEquals(4, tiles.size());
            // Index 2 is round, following the order none, square, round, squircle.
            tiles.get(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Picking the mask opens the edit sheet, which is found by its fragment tag.
            IconEditBottomSheet sheet = (IconEditBottomSheet)
                    picker.getSupportFragmentManager().findFragmentByTag("IconEditBottomSheet");
            // Progress 75 is the value the test expects to store as a mask scale of 0.5.
            sheet.binding.offsetSeekBar.setProgress(75);
            // The 200 ms idle lets delayed work run before the stored preview value is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            android.content.Context app = picker.getApplicationContext();
            theme.io.PreferenceStore store = new theme.io.PreferenceStore(app);
            org.json.JSONObject preview = new org.json.JSONObject(
                    com.torrovex.launcher.IconCache.pickerValue(app, store, "icon_mask_name_preview"));
            assertEquals("iconback_bird_mask", preview.getString("mask_name"));
            assertEquals(0.5, preview.getDouble("mask_scale"), 0.001);
            // Before Apply, only the preview key is written and the live key has no value.
            assertEquals(null, com.torrovex.launcher.IconCache.pickerValue(app, store, "icon_mask_name"));

            // Two seconds of idle time let the preview desktop redraw with the new mask.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            ViewGroup dock = CustomizationPickerActivityTest.previewDesktop(CustomizationPickerActivityTest.section(
                    picker, ui.wallpaper.picker.WallpaperPreviewPresenter.class)).findViewById(R.id.hotseat);
            assertMaskedToHalfCircle((com.torrovex.launcher.BubbleTextView) dock.getChildAt(0));

            IconCustomizationFragment fragment = (IconCustomizationFragment)
                    picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Apply lives in the menu item's action view, so that view is clicked rather than the
            // item.
            fragment.mToolbar.getMenu().findItem(R.id.action_apply_theme).getActionView().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("iconback_bird_mask", new org.json.JSONObject(
                    com.torrovex.launcher.IconCache.pickerValue(app, store, "icon_mask_name")).getString("mask_name"));
            // Taking the launcher through pause and stop and back to resume lets it pick up the
            // applied mask.
            home.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertMaskedToHalfCircle(com.torrovex.launcher.LauncherStartTest.iconFor(home.get(), "com.example.mail"));
        } finally {
            CustomizationPickerActivityTest.stopPickerServer(server);
        }
    }

    /** The icon shows its app's image inside the centred circle of half its size, and nothing outside. */
    static void assertMaskedToHalfCircle(com.torrovex.launcher.BubbleTextView view) {
        // The icon is taken to be square: w serves both axes, and app-bitmap coordinates are
        // scaled by its width alone.
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable) view.getIcon()).getBitmap();
        android.graphics.Bitmap app = ((com.torrovex.launcher.ShortcutInfo) view.getTag()).iconBitmap;
        int w = icon.getWidth();
        int outsideBefore = 0;
        int outsideNow = 0;
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                // Pixel centres farther than 0.3w from the centre count as outside. That leaves a
                // margin beyond the half-size circle of radius 0.25w, so antialiased edges do not
                // fail the check; for w=100 the circle has radius 25 and the cut-off is 30.
                if (Math.hypot(x + 0.5 - w / 2.0, y + 0.5 - w / 2.0) > w * 0.3) {
                    if (android.graphics.Color.alpha(app.getPixel(x * app.getWidth() / w, y * app.getWidth() / w)) > 0) outsideBefore++;
                    if (android.graphics.Color.alpha(icon.getPixel(x, y)) > 0) outsideNow++;
                }
            }
        }
        // The unmasked image must reach outside the circle, or the zero count below would prove
        // nothing.
        assertTrue(outsideBefore > 0);
        assertEquals(0, outsideNow);
        // The centre pixel must still be drawn, showing the mask kept the inside.
        assertTrue(android.graphics.Color.alpha(icon.getPixel(w / 2, w / 2)) > 0);
    }

    static void clickable(View v, java.util.List<ImageView> out) {
        // Depth-first: a matching view is added before its children, so the list follows view-tree
        // order.
        if (v instanceof ImageView && v.hasOnClickListeners()) out.add((ImageView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickable(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
