/*
 * Keeps a page indicator in step with one page of the controller's pager. When the pager shows
 * this listener's page, each scroll position is mirrored for right-to-left layouts and shown as
 * the selected dot. The unmirrored position is saved into the controller's per-page slot.
 * pageIndicator and owner must be set before callbacks arrive.
 */
package com.android.customization.model.color;

import androidx.core.view.ViewCompat;

import com.android.wallpaper.widget.PageIndicator;

import java.util.Optional;

public final class PageIndicatorListener implements ThemeTabHolder {
    public Object pageIndicator;
    public Object owner;
    public int pageIndex;

    public PageIndicatorListener(int i) {
        this.pageIndex = i;
    }

    public PageIndicatorListener() {
    }

    @Override
    public void onPageScrolled(int i) {
        ColorSectionController colorSectionController = (ColorSectionController) this.owner;
        if (colorSectionController.pager.getCurrentItem() == this.pageIndex) {
            PageIndicator pageIndicator = (PageIndicator) this.pageIndicator;
            int position = i;
            // Mirror the indicator position in right-to-left layouts
            if (ViewCompat.getLayoutDirection(pageIndicator) == 1) {
                // For example, with 5 dots, position 1 becomes 3.
                position = (pageIndicator.getChildCount() - 1) - i;
            }
            pageIndicator.setSelectedPage(position);
            int i2 = this.pageIndex;
            // Indexes outside the saved-positions array are ignored, so no slot is written.
            if (i2 >= 0 && i2 < colorSectionController.savedPagePositions.length) {
                colorSectionController.savedPagePositions[this.pageIndex] = Optional.of(Integer.valueOf(i));
            }
        }
    }
}
