/*
 * Handles a tap in a category page: it records the option on the tabs presenter, loads a wallpaper
 * preview when the option belongs to the "Wallpaper" category, then hands the option to the
 * manager together with a palette generator. The generator also receives the previous selection's
 * index among the category keys, or 0 when there was none or it was a NoneIconPackOption.
 */
package app.iconpack;

import android.net.Uri;

import com.android.wallpaper.model.NetworkWallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import customization.CustomizationOption;
import options.OptionsSection;
import options.SelectionListener;
import palette.PaletteGenerator;
import ui.wallpaper.picker.RecommendSection;

public final class IconPackSelectionListener implements SelectionListener {
  public final IconPackTabsPresenter pageController;
  public final OptionsSection pageAdapter;

  public IconPackSelectionListener(IconPackTabsPresenter presenter, OptionsSection pageAdapter) {
    this.pageController = presenter;
    this.pageAdapter = pageAdapter;
  }

  @Override
  public void onOptionSelected(CustomizationOption newSelection) {
    IconPackOption selected = (IconPackOption) newSelection;
    int oldPosition = 0;
    if (pageController.selectedOption != null) {
      // indexOf gives -1 when no category key equals the previous option's title, and that -1 is
      // passed on.
      int index = pageController.pageKeys.indexOf(pageController.selectedOption.title);
      if (!(pageController.selectedOption instanceof NoneIconPackOption)) {
        oldPosition = index;
      }
    }
    pageController.selectedOption = selected;
    List<IconPackOption> optionsList = pageController.pagesByCategory.get("Wallpaper");
    // Options of the "Wallpaper" category are offset by one against the recommended wallpapers.
    if (optionsList != null && optionsList.contains(selected)) {
      // The Wallpaper option at index 3 maps to unused entry 2; the first option maps to -1 and is
      // skipped by the range check below.
      int position = optionsList.indexOf(selected) - 1;
      RecommendSection recommendSection = pageController.pickerCallback;
      if (recommendSection != null) {
        ArrayList unusedList = RecommendSection.unusedList;
        if (position < unusedList.size() && position >= 0) {
          Uri uri = (Uri) unusedList.get(position);
          recommendSection.selectedWallpaper = new NetworkWallpaperInfo(uri);
          recommendSection.loadPreview(recommendSection.selectedWallpaper);
        }
      }
    }

    PaletteGenerator generator = new PaletteGenerator(pageController, selected, pageAdapter, oldPosition);
    pageController.fetcher.apply(selected, generator);
  }
}
