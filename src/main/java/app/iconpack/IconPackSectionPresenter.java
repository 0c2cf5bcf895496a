/*
 * Builds the icon pack picker section: four bundled options come first, a remote configuration
 * list is requested with a callback bound to this presenter, and options whose name equals the
 * stored theme_icon_pack preference start selected. The options list and the selection fields are
 * shared state that the page adapters read and write, so createView must run before any of them
 * binds. updateSelectionState turns the current selection into the view model's preset flag, and
 * updateOptions posts a task to the UI thread when a new count list does not fit the current
 * options.
 */
package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.iconpack.IconPack2Option;
import com.android.customization.picker.iconpack.IconPackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.reflect.TypeToken;
import com.ironsource.CustomizationTask;
import com.welrovan.oreo.R;
import com.lib.request.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.iconback.IconBackStore;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;
import ui.wallpaper.picker.WallpaperViewModel;
import app.background.task.BackgroundTask;

/**
 * Presents icon packs in pages of eight inside a ViewPager2. It keeps the selected option in
 * selectedOptions and mirrors into stateLazy whether that option is a preset.
 */
public final class IconPackSectionPresenter implements WallpaperSection {

  public IconPackSectionView sectionView;
  public Context context;
  public TextView titleView;

  /**
   * Marked pending in createView just before a background task is run on it.
   */
  public final IconBackStore listener;
  public final WallpaperViewModel viewModelLiveData;
  public final WallpaperPreviewViewModel pickerModel;
  /**
   * Shared with every page adapter, which index into it page by page; its order is the display
   * order.
   */
  public final ArrayList<IconPack2Option> options = new ArrayList<>();

  /**
   * selectOption leaves exactly one entry here; at creation it receives every option whose name
   * equals the stored preference.
   */
  public final ArrayList<IconPack2Option> selectedOptions = new ArrayList<>();

  public IconPackAdapter optionsAdapter;
  /**
   * The page adapter that made the last selection and the tile position within it, used to
   * unhighlight that tile when another one is chosen.
   */
  public IconPackOptionAdapter selectedAdapter;
  public int selectedPosition;
  // Names of the built-in icon packs.
  public static final ArrayList presetNames = new ArrayList();
  static {
    presetNames.add("Default");
    presetNames.add("Cube 3d");
    presetNames.add("Cube 3d 2");
  }
  public IconPackSectionPresenter(IconBackStore listener, WallpaperViewModel wallpaperViewModel, WallpaperPreviewViewModel pickerModel) {
    this.listener = listener;
    this.viewModelLiveData = wallpaperViewModel;
    this.pickerModel = pickerModel;
  }

  @Override
  public void release() {}

  @Override
  public SectionView createView(Context context) {
    this.context = context;

    sectionView =
        (IconPackSectionView)
            LayoutInflater.from(context).inflate(R.layout.icon_pack_section_2_view, null);
    this.titleView = sectionView.findViewById(R.id.section_title);
    updateSelectionState();

    viewPager = sectionView.findViewById(R.id.icon_style_rv);

    listener.pending = true;
    new BackgroundTask(listener, 10).run();

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // An empty default stands for no stored pack, which skips the name matching below.
    String iconPack = prefs.getString("theme_icon_pack", "");

    // Bundled options carry empty preview strings and a drawable id, so the tile adapter draws
    // them from resources.
    options.add(new IconPack2Option("Default", "", "", R.drawable.theme_defualt_phone));
    options.add(new IconPack2Option("Cube 3d", "", "", R.drawable.theme_cube_3d_default));
    options.add(new IconPack2Option("Cube 3d 2", "", "", R.drawable.theme_cube_3d_2_default));
    options.add(new IconPack2Option("Default furry", "", "", R.drawable.theme_cube_3d_3_default));

    // The remote response is typed as the single-option class.
    Type listType = TypeToken.get(IconPack2Option.class).getType();
    IconPackRequestCallback callback = new IconPackRequestCallback(this);
    // The list's address is a setting: the system property picker.icon_pack_url.
    String listUrl = System.getProperty("picker.icon_pack_url", "https://assets.example/test/250919/icon_pack_config.json");
    Request.Companion.newRetrofitReqData(sectionView.getContext(), listUrl, "configs", "", callback, listType);

    // Matching is exact. Only an option whose name equals the stored value is selected, so
    // a stored "Cube 3d 2" does not also select "Cube 3d".
    if (!TextUtils.isEmpty(iconPack)) {
      for (IconPack2Option option : options) {
        String name = option.name;
        if (!TextUtils.isEmpty(name)
                && iconPack.equals(name)) {
          selectedOptions.add(option);
        }
      }
    }

    // The adapter is set only after options and selection are filled, so its first bind sees both.
    optionsAdapter = new IconPackAdapter(this, context);
    viewPager.setAdapter(optionsAdapter);
    // One indicator per page of eight options.
    int size = options.size() / 8;
    // 19 options: 19 / 8 is 2, and the remainder 3 makes it 3 pages; 16 options give exactly 2.
    if (options.size() % 8 > 0) size++;
    LinearLayout indicatorLayout = sectionView.findViewById(R.id.indicator);

    // Indicator sizes come from dimension resources, truncated to whole pixels.
    int indicatorWidth = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
    int indicatorHeight = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);
    for (int i = 0; i < size; i++) {
      ImageView indicator = new ImageView(context);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(indicatorWidth, indicatorHeight);
      indicatorLayout.addView(indicator, layoutParams);
      indicator.setImageResource(R.drawable.major_a_b);
      indicator.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
    }

    // Page changes are forwarded to a listener that holds the row of indicator images.
    viewPager.registerOnPageChangeCallback(new PageIndicatorListener(indicatorLayout));

    return sectionView;
  }

  public ViewPager2 viewPager;

  @Override
  public void onStart2() {
  }
  @Override
  public void onStop2() {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  /**
   * An empty selection sets false. Otherwise only the first selected option counts, and it sets
   * true when its name is not in presetNames. stateLazy's value is itself a MutableLiveData.
   */
  public void updateSelectionState() {
    if (selectedOptions.isEmpty()) {
      ((MutableLiveData) viewModelLiveData.stateLazy.getValue()).setValue(false);
      return;
    }
    // For example "Cube 3d 2" sets false, while "Default furry", which is not in presetNames, sets
    // true.
    if (!presetNames.contains(selectedOptions.get(0).name)) {
      ((MutableLiveData) viewModelLiveData.stateLazy.getValue()).setValue(true);
    } else {
      ((MutableLiveData) viewModelLiveData.stateLazy.getValue()).setValue(false);
    }
  }

  /**
   * Builds a task from the presenter, an empty scratch list and countList only when countList's
   * size differs from options.size() - 1; with four options, a list of three posts nothing.
   * titleView must already exist, so createView has to have run first.
   */
  public static void updateOptions(IconPackSectionPresenter presenter, ArrayList countList) {
    if (countList.size() != presenter.options.size()-1) {
      ArrayList tmpList = new ArrayList<>();

      Runnable runnable = new CustomizationTask(presenter, 11, tmpList, countList);

      // Posting through a view runs the task later on the UI thread.
      presenter.titleView.post(runnable);
    }
  }

}
