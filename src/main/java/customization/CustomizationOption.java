/*
 * Options give a title and a tile layout to bind, and ask their OptionManager whether they are in
 * effect.
 */
package customization;

import android.view.View;

/** One choice of a customization section (an icon shape, mask, stroke, pack or color). */
public interface CustomizationOption {
    String getTitle();

    int getLayoutResId();

    void bindThumbnailTile(View view);

    boolean isActive(OptionManager manager);
}
