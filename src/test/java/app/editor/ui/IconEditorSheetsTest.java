/*
 * Robolectric tests that open the icon editor on a named config and drive each page's tile sheets
 * as a user would, then check the editor's config LiveData and the preview bitmap rendered from
 * it. openEditor installs two launcher apps, starts MainActivity, waits for the first
 * BitmapDrawable preview and keeps it, so later tests can compare pixels against the untouched
 * look. openTile switches the pager page, lays out the tile grid so its view holders exist, clicks
 * the named tile and returns the newest child fragment, which each test casts to the sheet it
 * expects. One test registers a document-tree content provider backed by a temporary folder, so
 * the editor can be given a studio folder holding a zip pack.
 */
package app.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.IconStudioTest;
import com.galnerel.edit.studio.MainActivity;
import com.galnerel.edit.studio.bean.IconConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import iconpreview.IconPreviewFragment;

/**
 * The editor's tiles as a user reaches them: a tile of one of the three pages opens its sheet, an
 * edit there changes the pack's config and the preview is rendered again from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconEditorSheetsTest {
    /**
     * Rebuilt before every test by openEditor; every helper reads bindings, fragments and LiveData
     * from this activity.
     */
    MainActivity editor;
    /**
     * The preview rendered from the unedited config; previewChanges and the pixel checks compare
     * against it, so it is read only after a BitmapDrawable has appeared.
     */
    Bitmap firstPreview;

    @Before
    public void openEditor() {
        // These two apps are the entries the preview sheet lists;
        // previewSheetListsTheAppsAndPicksOne expects exactly two, with mail at position 0.
        IconStudioTest.installLauncherApp("com.example.mail");
        IconStudioTest.installLauncherApp("com.example.maps");
        // The config name extra chooses which saved config the editor loads; setup() takes the
        // activity through create, start and resume.
        editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_CONFIG_NAME, "MyIconPack 1")).setup().get();
        // The preview is not there right after setup, so the test polls until the icon view holds
        // a BitmapDrawable before reading it.
        IconStudioTest.waitFor(() -> editor.binding.icon.getDrawable() instanceof BitmapDrawable);
        firstPreview = preview();
    }

    static void idle() {
        // Runs every task posted to the main looper, so fragment transactions and posted work from
        // a click have finished before the next step or assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    Bitmap preview() {
        // The cast means callers must already know the icon shows a BitmapDrawable; any other
        // drawable throws ClassCastException.
        return ((BitmapDrawable) editor.binding.icon.getDrawable()).getBitmap();
    }

    IconConfig config() {
        // Most sheets write their edits here right away, which is why many tests assert straight
        // after a click or a progress change without waiting.
        return editor.getIconConfig().getValue();
    }

    /** Taps the named tile on page [page] and returns the sheet it opened. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T openTile(int page, String name) {
        // The page is selected before idling so that its tile fragment is created and attached
        // before it is looked up.
        editor.binding.container.setCurrentItem(page);
        idle();
        // One tile fragment per page, in page order; the tests below use page 0 for background
        // edits, page 1 for logo edits and page 2 for global effects.
        IconEditFragment tiles = editor.fragments.getValue().get(page);
        RecyclerView grid = (RecyclerView) IconStudioTest.findFirst(tiles.getView(), RecyclerView.class);
        // A RecyclerView here binds no view holders until measured and laid out, and
        // findViewHolderForAdapterPosition returns null for an unbound position, so the grid is
        // given a full 1080 x 1920 area first.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Tiles are matched by name, not position: every tile whose name matches is clicked, and a
        // name with no match clicks nothing.
        for (int i = 0; i < tiles.getIcons().size(); i++) {
            if (tiles.getIcons().get(i).name.equals(name)) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle();
        // Sheets are shown through the tile fragment's child fragment manager, so the last child
        // is taken as the one just opened; the unchecked cast lets each test name its expected
        // sheet type.
        java.util.List<Fragment> opened = tiles.getChildFragmentManager().getFragments();
        return (T) opened.get(opened.size() - 1);
    }

    /** Waits until the edit's UPDATE_ICONS broadcast has rendered a preview unlike the first one. */
    void previewChanges() {
        // sameAs compares size, config and pixels, so any visible change of the rendered icon ends
        // the wait.
        IconStudioTest.waitFor(() -> !preview().sameAs(firstPreview));
    }

    static void progress(com.galnerel.edit.studio.views.SeekbarContainerView bar, int value) {
        // Drives the inner SeekBar of the container view, so the container's own change handling
        // turns the progress into a config value.
        bar.getBinding().seekBar.setProgress(value);
    }

    @Test
    public void shapeSheetSetsTheShapeAndSizeOfTheBackground() {
        // Position 1 of the shape list is expected to be the squircle shape.
        ShapeEditSheet sheet = openTile(0, "Shape");
        RecyclerView shapes = sheet.binding.shapeRecycler;
        shapes.measure(1080, 600);
        shapes.layout(0, 0, 1080, 600);
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("squircle", config().getBackground().getShape());
        progress(sheet.binding.fourthSeekbar, 50);
        // Progress 50 is expected to give size 0.5, checked with a tolerance of 0.001.
        assertEquals(0.5f, config().getBackground().getSize(), 0.001f);
        // The white plate no longer reaches the top edge.
        int w = firstPreview.getWidth();
        // The preview is taken as square, so w / 10 is also a tenth of its height from the top;
        // the first preview must be opaque there and the half-size plate must leave that point
        // fully transparent.
        assertTrue(Color.alpha(firstPreview.getPixel(w / 2, w / 10)) > 0);
        IconStudioTest.waitFor(() -> Color.alpha(preview().getPixel(w / 2, w / 10)) == 0);
    }

    @Test
    public void shadowSheetMovesTheBackgroundShadow() {
        ShadowFragment sheet = openTile(0, "Shadow");
        // Shadow is already on in the default config, so moving the bar alone must change the
        // preview.
        assertTrue(config().getBackground().getShadow().getEnabled());
        progress(sheet.binding.seekbarOne, 26);
        // Progress 26 is expected to give an x offset of 0.1.
        assertEquals(0.1f, config().getBackground().getShadow().getOffsetX(), 0.001f);
        previewChanges();
    }

    @Test
    public void strokeSheetSetsTheStrokeWidth() {
        StrokeFragment sheet = openTile(0, "Stroke");
        progress(sheet.binding.secondSeekbar, 5);
        // Progress 5 is expected to give a stroke width of 0.05.
        assertEquals(0.05f, config().getBackground().getStroke().getWidth(), 0.001f);
        previewChanges();
    }

    @Test
    public void colorSheetTurnsTheFillIntoALinearGradient() {
        ColorEditBottomSheet sheet = openTile(0, "Color");
        // Spinner position 1 must switch the fill to type 1 with two colours; the selection
        // handler does not run at once, so the test polls instead of asserting directly.
        sheet.binding.spinner.setSelection(1);
        IconStudioTest.waitFor(() -> config().getBackground().getFill().getType() == 1);
        assertEquals(2, config().getBackground().getFill().getHexCode().size());
        previewChanges();
    }

    @Test
    public void colorPickerSetsTheFillFromItsHexField() {
        ColorEditBottomSheet sheet = openTile(0, "Color");
        // Tapping the title shows the colour picker in the sheet's parent fragment manager under
        // the tag ColorSelectFragment.
        sheet.binding.titleLabel.performClick();
        idle();
        ColorPickerDialogFragment picker =
                (ColorPickerDialogFragment) sheet.getParentFragmentManager().findFragmentByTag("ColorSelectFragment");
        picker.mHexVal.setText("#FFFF0000");
        // The DONE action is sent before the button is pressed, so the typed hex value is taken up
        // before the colour is applied.
        picker.mHexVal.onEditorAction(EditorInfo.IME_ACTION_DONE);
        picker.binding.button.performClick();
        // Compared lowercased, so either letter case in the stored hex passes.
        assertEquals("#ffff0000", config().getBackground().getFill().getHexCode().get(0).toLowerCase());
        int w = firstPreview.getWidth();
        // 0xFFFF0000 is Color.RED, so the plate at the centre, a fifth of the way down, must end
        // up the exact colour that was typed.
        IconStudioTest.waitFor(() -> preview().getPixel(w / 2, w / 5) == Color.RED);
    }

    @Test
    public void longShadowSheetTurnsTheShadowOnAtAnAngle() {
        LongShadowBottomSheet sheet = openTile(1, "LongShadow");
        // The switch goes on before the bar moves; progress 225 is then expected to give an angle
        // of 45.
        sheet.binding.enableSwitch.setChecked(true);
        progress(sheet.binding.seekbarFirst, 225);
        assertTrue(config().getLogo().getLongShadow().getEnabled());
        assertEquals(45f, config().getLogo().getLongShadow().getAngle(), 0.001f);
    }

    @Test
    public void blurSheetSetsTheBlurSize() {
        LogoBlurSheet sheet = openTile(1, "Blur");
        sheet.binding.enableSwitch.setChecked(true);
        // Progress 40 is expected to give a blur size of 0.4.
        progress(sheet.binding.scale, 40);
        assertTrue(config().getLogo().getBlur().getEnabled());
        assertEquals(0.4f, config().getLogo().getBlur().getSize(), 0.001f);
    }

    /** The logo sheet's button opens the icon-pack dialog; its list. */
    static RecyclerView packList(LogoBottomSheet sheet) {
        // The button shows IconPackSelectDialog in the sheet's parent manager; the loop keeps the
        // last such fragment, and the list is searched for in the dialog window's decor view,
        // where the dialog's content is placed.
        sheet.binding.button.performClick();
        idle();
        IconPackSelectDialog dialog = null;
        for (Fragment f : sheet.getParentFragmentManager().getFragments()) {
            if (f instanceof IconPackSelectDialog) dialog = (IconPackSelectDialog) f;
        }
        return (RecyclerView) IconStudioTest.findFirst(dialog.getDialog().getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void logoSheetMovesTheLogoAndListsTheIconPacks() {
        LogoBottomSheet sheet = openTile(1, "Logo");
        progress(sheet.binding.seekbarSecond, 60);
        // Progress 60 is expected to give a horizontal logo offset of 0.1.
        assertEquals(0.1f, config().getLogo().getOffset().getDx(), 0.001f);
        // Without a chosen studio folder the only pack is the default one.
        RecyclerView packs = packList(sheet);
        assertEquals(1, packs.getAdapter().getItemCount());
    }

    /**
     * A document tree over a folder of this machine, as a file manager offers one to
     * OPEN_DOCUMENT_TREE: it answers the document queries DocumentFile makes (Robolectric reaches a
     * provider through the plain query form, which a DocumentsProvider refuses).
     */
    public static final class FolderProvider extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; a test sets this folder
         * before registering the provider.
         */
        static java.io.File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the requested projection exactly; each row fills them from the map
            // below, so a column other than id, name and MIME type gets null.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Document ids are paths relative to root, for example tree/iconpack/Neon.zip.
            String id = android.provider.DocumentsContract.getDocumentId(uri);
            java.util.List<String> ids = new java.util.ArrayList<>();
            // A URI ending in children lists the folder named by the id and builds child ids as
            // id/name; any other URI describes the single document, and a path that does not exist
            // gives an empty cursor.
            if ("children".equals(uri.getLastPathSegment())) {
                // File.list returns null for a path that is not a folder, which throws in this
                // loop.
                for (String name : new java.io.File(root, id).list()) ids.add(id + "/" + name);
            } else if (new java.io.File(root, id).exists()) {
                ids.add(id);
            }
            for (String each : ids) {
                java.io.File file = new java.io.File(root, each);
                java.util.Map<String, Object> row = new java.util.HashMap<>();
                row.put(android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID, each);
                row.put(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName());
                row.put(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE,
                        file.isDirectory() ? android.provider.DocumentsContract.Document.MIME_TYPE_DIR : "application/zip");
                android.database.MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) builder.add(row.get(column));
            }
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // The requested mode is not used: the file always opens read-only.
            return android.os.ParcelFileDescriptor.open(new java.io.File(root, android.provider.DocumentsContract.getDocumentId(uri)),
                    android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedStudioFolderListsItsZipPacksAndOneIsImported() throws Exception {
        // The folder the user will pick: icon_studio with one zip pack in iconpack/.
        java.io.File studio = java.nio.file.Files.createTempDirectory("icon_studio").toFile();
        // Set before the provider is registered, so its first query already sees this folder.
        FolderProvider.root = studio;
        // Document id tree maps to this subfolder, which puts the pack at id
        // tree/iconpack/Neon.zip.
        new java.io.File(studio, "tree/iconpack").mkdirs();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                new java.io.FileOutputStream(new java.io.File(studio, "tree/iconpack/Neon.zip")))) {
            // A single appfilter.xml entry; the import check at the end looks for this file in the
            // imported pack folder.
            zip.putNextEntry(new java.util.zip.ZipEntry("appfilter.xml"));
            zip.write("<resources/>".getBytes());
        }
        // Registers the provider under authority test.folders, the authority the tree URI below is
        // built on.
        Robolectric.setupContentProvider(FolderProvider.class, "test.folders");

        // The editor asks for the studio folder at its start; the user picks it.
        androidx.appcompat.app.AlertDialog prompt =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The editor's start prompt is the latest dialog; its positive button must lead to an
        // OPEN_DOCUMENT_TREE request.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri("test.folders", "tree");
        // The tree URI goes back as the picker's OK result, as a file manager would return it.
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        LogoBottomSheet sheet = openTile(1, "Logo");
        RecyclerView packs = packList(sheet);
        // Two packs now: the default one and Neon from the picked folder.
        assertEquals(2, packs.getAdapter().getItemCount());
        packs.measure(1080, 1920);
        packs.layout(0, 0, 1080, 1920);
        // Position 1 is expected to be Neon; the config names it only after the import, so the
        // test polls for it.
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        IconStudioTest.waitFor(() -> "Neon".equals(config().getIconPack()));
        assertTrue(new java.io.File(app.network.AppUtils.getIconPackDir(editor, "Neon"), "appfilter.xml").exists());
    }

    @Test
    public void logoModeDialogSetsTheLogoMode() {
        editor.binding.container.setCurrentItem(1);
        idle();
        IconEditFragment tiles = editor.fragments.getValue().get(1);
        // The tile with this name is chosen through the selection listener rather than a click; it
        // opens an AlertDialog of logo modes.
        for (IconPackInfo tile : tiles.getIcons()) {
            if (tile.name.equals("第三方前景图")) tiles.getSelectionListener().onIconPackSelected(tile);
        }
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 2 must set logo mode 2, and the last broadcast sent must be UPDATE_ICONS, which
        // renders the preview again.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, config().getLogo().getMode());
        java.util.List<Intent> sent = shadowOf(editor.getApplication()).getBroadcastIntents();
        assertEquals("UPDATE_ICONS", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void glossySheetAlsoCoversTheLogo() {
        GlossyConfigFragment sheet = openTile(2, "Glossy");
        // target is a bit set; the middle switch must toggle bit 0x100, so flipping it once must
        // XOR that bit whatever its start value.
        int target = config().getGlobal().getGlossy().getTarget();
        sheet.binding.middleSwitch.setChecked(!sheet.binding.middleSwitch.isChecked());
        assertEquals(target ^ 0x100, config().getGlobal().getGlossy().getTarget());
    }

    @Test
    public void textureSheetPicksABundledTexture() {
        TextureConfigFragment sheet = openTile(2, "Texture");
        RecyclerView list = sheet.binding.textureRv;
        // A very wide layout makes the horizontal list bind far enough along; it is laid out again
        // after the textures load so the new items get holders.
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        IconStudioTest.waitFor(() -> list.getAdapter().getItemCount() >= 20);
        list.measure(4000, 400);
        list.layout(0, 0, 4000, 400);
        ((SimpleImageHolder) list.findViewHolderForAdapterPosition(4)).iconView.performClick();
        // Position 4, the fifth item, is expected to be texture05.
        assertEquals("texture05", config().getGlobal().getTexture().getType());
    }

    /** A texture the user put in icon_studio/texture shows its picture in the sheet (decodeFile on Java 17). */
    @Test
    public void textureSheetShowsAUserTexture() throws Exception {
        // User textures are read from icon_studio/texture under the app's external files folder;
        // the 12 x 12 PNG is told apart by its width.
        java.io.File dir = new java.io.File(editor.getExternalFilesDir(null), "icon_studio/texture");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "mine.png"))) {
            android.graphics.Bitmap.createBitmap(12, 12, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        TextureConfigFragment sheet = openTile(2, "Texture");
        RecyclerView list = sheet.binding.textureRv;
        // At least 21 items: the 20 bundled ones plus mine.png, which the test takes to be last.
        IconStudioTest.waitFor(() -> list.getAdapter().getItemCount() >= 21);
        // 40000 px wide, so the horizontal list also binds its last item.
        list.measure(40000, 400);
        list.layout(0, 0, 40000, 400);
        SimpleImageHolder mine = (SimpleImageHolder) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(12, ((android.graphics.drawable.BitmapDrawable) mine.iconView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void decorationSheetAddsADecoration() {
        DecorationConfigFragment sheet = openTile(2, "Decoration");
        int before = config().getGlobal().getDecorations().size();
        RecyclerView cells = sheet.binding.decorationRv;
        cells.measure(1080, 400);
        cells.layout(0, 0, 1080, 400);
        // The add cell at position before is scrolled to and laid out again so it has a holder to
        // click.
        cells.scrollToPosition(before);
        cells.layout(0, 0, 1080, 400);
        // The trailing cell is the add button.
        ((IconPackGridHolder) cells.findViewHolderForAdapterPosition(before)).binding.iv.performClick();
        assertEquals(before + 1, config().getGlobal().getDecorations().size());
    }

    @Test
    public void previewSheetListsTheAppsAndPicksOne() {
        editor.binding.preview.performClick();
        idle();
        IconPreviewFragment sheet = (IconPreviewFragment) editor.getSupportFragmentManager().findFragmentByTag("icon_preview");
        RecyclerView grid = (RecyclerView) IconStudioTest.findFirst(sheet.getView(), RecyclerView.class);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // The two apps installed in openEditor.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.example.mail", editor.getSelectedApp().getValue().packageName);
        // Picking an app closes the sheet in a later transaction, so the test waits until the tag
        // is gone.
        IconStudioTest.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("icon_preview") == null);
    }

    /** The fill colour's palette closes when the editor is rebuilt, since its picks could reach no one then. */
    @Test
    public void fillColourPaletteClosesWhenTheEditorIsRecreated() {
        // A second editor with its own controller, so that recreate() can be driven; the Kotlin
        // lambda returns Unit as the listener's function type needs.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_CONFIG_NAME, "MyIconPack 1")).setup();
        new ColorPickerDialog(controller.get(), color -> kotlin.Unit.INSTANCE)
                .show(controller.get().getSupportFragmentManager(), "FillColorPickerDialog");
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("FillColorPickerDialog") != null);
        // recreate() rebuilds the activity and the fragment manager restores the dialog, which
        // must then close itself because its listener did not come back with it.
        controller.recreate();
        idle();
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("FillColorPickerDialog"));
    }
}
