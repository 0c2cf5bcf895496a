/*
 * Lets one Observer class serve several owners: the int kind fixed at construction picks how
 * onChanged casts the emitted value and the stored target, then calls into that target. Kinds 0 to
 * 3 each map to one owner type and every other kind goes to the theme store fragment, so a kind
 * paired with a target of the wrong type fails with a ClassCastException when the first value
 * arrives.
 */
package app.util2;

import androidx.lifecycle.Observer;

import com.android.customization.model.color.ColorSectionController;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.theme.store.TabView;
import com.midelor.freestyle.util.ShapeView;

import shape.ShapeItem;

import app.theme.ThemeStoreFragment;

import java.util.ArrayList;

public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Object target;

    public ObserverAdapter(Object object, int kind) {
        this.kind = kind;
        target = object;
    }

    @Override
    public final void onChanged(Object object) {
        Object obj = target;
        // The kind chosen at construction selects which owner reacts to the change.
        switch (kind) {
            case 0:
                Source source = (Source) object;
                ((NextArtworkTileService) obj).onSourceChanged(source);
                break;
            case 1:
                ArrayList list = (ArrayList) object;
                ShapeView shapeView = (ShapeView) obj;
                // The view gets its own copy, so later changes to the emitted list do not reach
                // shapeView.shapes.
                ArrayList arrayList = new ArrayList(list);
                shapeView.shapes = arrayList;
                if (arrayList.size() > 0) {
                    ((ShapeItem) shapeView.shapes.get(0)).image.getWidth();
                    ((ShapeItem) shapeView.shapes.get(0)).image.getWidth();
                }
                shapeView.refreshShapes();
                break;
            case 2:
                ColorSectionController controller = (ColorSectionController) obj;
                // The flag is set before applyWallpaperColors runs, so that call already finds
                // hasColorUpdate true.
                controller.hasColorUpdate = true;
                controller.applyWallpaperColors();
                break;
            case 3:
                ((GallerySettingsActivity) obj).supportInvalidateOptionsMenu();
                break;
            // Any kind other than 0 to 3 reaches this branch, so the target must be a
            // ThemeStoreFragment.
            default:
                ThemeStoreFragment fragment = (ThemeStoreFragment) obj;
                // bRefresh is true only while the tab updates, and it is cleared even when
                // themeView is null.
                fragment.bRefresh = true;
                TabView tabView = fragment.themeView;
                if (tabView != null) {
                    tabView.update();
                }

                fragment.bRefresh = false;
                break;
        }
    }
}
