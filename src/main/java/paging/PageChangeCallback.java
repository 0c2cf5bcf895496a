/*
 * Each category grid gets its own callback; presenter, position and indicator are public and have
 * to be set before the first page event, since onPageScrolled reads them without null checks.
 */
package paging;

import androidx.core.view.ViewCompat;

import com.android.customization.model.color.ThemeTabHolder;
import com.android.wallpaper.widget.PageIndicator;

import app.iconpack.IconPackTabsPresenter;

/**
 * The page dots of one category grid of the icon pack tabs: told the grid page by the grid's
 * PageGridLayoutManager, it moves the dots while its category is the tab on screen.
 */
public final class PageChangeCallback implements ThemeTabHolder {
    public IconPackTabsPresenter presenter;
    /** The category page of the outer pager this grid sits on. */
    public int position;
    public PageIndicator indicator;

    @Override
    public void onPageScrolled(int page) {
        // Grids of categories not on screen still report pages; this check keeps them from moving
        // the dots.
        if (presenter.viewPager.getCurrentItem() != position) {
            return;
        }
        int selected = page;
        // Right-to-left layouts show the dots mirrored.
        if (ViewCompat.getLayoutDirection(indicator) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // Example: with 5 dots, page 1 selects dot 3 (5 - 1 - 1).
            selected = indicator.getChildCount() - 1 - page;
        }
        indicator.setSelectedPage(selected);
    }
}
