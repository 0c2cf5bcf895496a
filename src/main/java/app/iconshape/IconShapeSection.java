/*
 * Builds the icon shape and icon stroke picker section and writes the chosen stroke back through a
 * content resolver. createView inflates the layout and reads the stroke settings as JSON from a
 * preferences file named after the package. It then fills shapeOptions from a fixed list picked by
 * a display-mode resource and marks as selected every option whose name appears in the saved shape
 * preference. The shape pager adapter, the stroke color adapter and the auto-fit switch listener
 * are each handed this section, so they can reach its public fields. saveStrokeOption serializes
 * strokeOption with Gson and writes it under a preview key or a final key, chosen by the theme
 * manager's initialized flag.
 */
package app.iconshape;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.background.task.BackgroundTask;
import app.launcher.IconOptionParser;
import app.launcher.TaskRunner;
import app.launcher.ThemeManager;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.picker.shape.IconShapeSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.Gson;
import galrelia.IndicatorPageListener;
import com.welrovan.oreo.R;

import loader.DefaultLoaderHolder;

import java.util.ArrayList;

import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;

/**
 * Keeps all picker state in public fields so that the adapters and listeners built with this
 * instance can read and change it. The view tree and option lists exist only after createView has
 * run.
 */
public final class IconShapeSection implements WallpaperSection {

    public final WallpaperPreviewViewModel callbacks;
    /**
     * Store on which createView sets the preview flag before running a background task with it.
     */
    public final IconShapeStore host;
    /**
     * Four columns per grid row. The stroke color grid uses this value, and together with rowCount
     * it sets how many shapes fit on one pager page.
     */
    public final int columnCount = 4;
    /**
     * Options matched against the saved preferences in createView. Several can be present. A lone
     * first "Default" entry counts as zero shapes in the title.
     */
    public final ArrayList<IconShapeOption> selectedOptions = new ArrayList<IconShapeOption>();
    /**
     * Every shape offered, in display order. After createView, index 0 is the "Default" option
     * with shape string "none" in every display mode, and the title logic relies on that.
     */
    public final ArrayList<IconShapeOption> shapeOptions;
    public View strokeContainer;
    public TextView titleView;
    /**
     * Rows per pager page. It defaults to 2 and is replaced from a resource in createView.
     */
    public int rowCount;
    /**
     * Upper bound shown in the title. It defaults to 4 and is replaced from a resource in
     * createView. When it is 1, the title is the fixed text "Icon shape" instead of a count.
     */
    public int maxShapeCount;
    public ViewPager2 stylePager;
    public ShapePageAdapter stylePagerAdapter;

    public IconShapeSectionView sectionView;
    /**
     * Read from a boolean resource in createView. When it is false, the stroke container is not
     * made visible, and stroke parsing, strokeRecycler lookup and stroke adapters are all skipped.
     */
    public boolean showStroke;
    public SwitchCompat strokeAutoFitSwitch;
    public RecyclerView strokeRecycler;
    /**
     * Starts as a freshly constructed option and is replaced by the parsed preference JSON when
     * parsing succeeds.
     */
    public IconStrokeOption strokeOption;
    /**
     * Stroke choice from 0 to 4, derived from strokeOption in createView. What 1 to 3 stand for
     * depends on the host package name.
     */
    public int strokeMode;

    public IconShapeSection(IconShapeStore iconShapeStore, WallpaperPreviewViewModel viewModel) {
        maxShapeCount = 4;
        shapeOptions = new ArrayList<IconShapeOption>();
        rowCount = 2;
        showStroke = false;
        strokeOption = new IconStrokeOption();
        strokeMode = 0;
        host = iconShapeStore;
        callbacks = viewModel;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void release() {

    }

    @Override
    public SectionView createView(Context context) {
        maxShapeCount = context.getResources().getInteger(R.integer.icon_shape_max_count);
        // Inflated with no parent. This same view is the one createView returns.
        sectionView = (IconShapeSectionView) LayoutInflater.from(context).inflate(R.layout.icon_shape_section_view, null);
        strokeContainer = sectionView.findViewById(R.id.stroke_container);
        strokeAutoFitSwitch = sectionView.findViewById(R.id.stroke_enable_auto_fit);
        showStroke = context.getResources().getBoolean(R.bool.show_icon_stroke);

        // The title view may be missing from the layout, so every use is null-checked. It is set
        // again once the saved selections are loaded, so this first count only reflects what
        // selectedOptions already holds.
        titleView = sectionView.findViewById(R.id.icon_shape_title);
        if (titleView != null) {
            if (maxShapeCount == 1) {
                titleView.setText("Icon shape");
            } else {
                titleView.setText(context.getResources().getString(R.string.icon_shape_section_title, selectedOptions.size(), maxShapeCount));
            }
        }
        if (showStroke) {
            strokeContainer.setVisibility(View.VISIBLE);
            TextView strokeTitle = sectionView.findViewById(R.id.stroke_title);
            // With the auto-fit resource set, a single on/off switch takes the place of the stroke
            // title and the color grid.
            if (context.getResources().getBoolean(R.bool.icon_stroke_enable_auto_fit)) {
                strokeTitle.setVisibility(View.GONE);
                strokeAutoFitSwitch.setVisibility(View.VISIBLE);
            } else {
                strokeTitle.setVisibility(View.VISIBLE);
                strokeAutoFitSwitch.setVisibility(View.GONE);
            }
            // Stroke settings live in a private preferences file named after the package plus
            // ".prefs". That file is separate from the default preferences that hold the shape. A
            // string resource supplies the default JSON.
            String json = context.getSharedPreferences(context.getPackageName() + ".prefs", Context.MODE_PRIVATE)
                    .getString("theme_icon_stroke", context.getString(R.string.icon_shape_stroke_cfg_def));
            // Sets the theme manager's initialized flag before running a task on it with code 0.
            // saveStrokeOption later reads this flag to choose its target key.
            ThemeManager themeManager = ThemeManager.getInstance(context);
            themeManager.initialized = true;
            new TaskRunner(themeManager, 0).run();

            // Empty JSON skips parsing. If Gson throws, the catch leaves the earlier strokeOption
            // and strokeMode untouched.
            if (!TextUtils.isEmpty(json)) {
                try {
                    strokeOption = new Gson().fromJson(json, IconStrokeOption.class);
                    // For this one host package, stroke off gives 0, auto-fit color gives 1, color
                    // -1996488705 gives 2, color -1 gives 3 and any other color gives 4. Other
                    // packages run the same tests but number them 0, 3, 1, 2 and 4. For example, a
                    // stroke with color -1 and no auto-fit becomes 3 here and 2 elsewhere.
                    if (context.getPackageName().equals("com.newdroid.launcher")) {
                        if (!strokeOption.strokeShape) {
                            strokeMode = 0;
                        } else if (strokeOption.autoFitColor) {
                            strokeMode = 1;
                        } else {
                            int strokeColor = strokeOption.strokeColor;
                            if (strokeColor == -1996488705) {
                                strokeMode = 2;
                            } else if (strokeColor == -1) {
                                strokeMode = 3;
                            } else {
                                strokeMode = 4;
                            }
                        }
                    } else {
                        if (!strokeOption.strokeShape) {
                            strokeMode = 0;
                        } else if (strokeOption.autoFitColor) {
                            strokeMode = 3;
                        } else {
                            int strokeColor = strokeOption.strokeColor;
                            if (strokeColor == -1996488705) {
                                strokeMode = 1;
                            } else if (strokeColor == -1) {
                                strokeMode = 2;
                            } else {
                                strokeMode = 4;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            strokeRecycler = sectionView.findViewById(R.id.stroke_rv);
            // autoFitColorOption records which control is in use. When true, the switch shows
            // strokeShape as its checked state and its listener holds this section. When false,
            // the color grid is laid out vertically in columnCount columns with an adapter that
            // holds this section.
            if (context.getResources().getBoolean(R.bool.icon_stroke_enable_auto_fit)) {
                strokeOption.autoFitColorOption = true;
                strokeRecycler.setVisibility(View.GONE);
                strokeAutoFitSwitch.setChecked(strokeOption.strokeShape);
                strokeAutoFitSwitch.setOnCheckedChangeListener(new AutoFitListener(this));
            } else {
                strokeOption.autoFitColorOption = false;
                strokeRecycler = sectionView.findViewById(R.id.stroke_rv);
                strokeRecycler.setLayoutManager(new GridLayoutManager(strokeRecycler.getContext(), columnCount, RecyclerView.VERTICAL, false));
                StrokeColorAdapter strokeColorAdapter = new StrokeColorAdapter(this, strokeRecycler.getContext());
                strokeRecycler.setAdapter(strokeColorAdapter);
            }
        }
        // Both values come from integer resources, so the page size and the shape list can vary by
        // resource configuration.
        rowCount = context.getResources().getInteger(R.integer.color_shape_display_rows);
        int displayMode = context.getResources().getInteger(R.integer.icon_shape_display_mode);
        Resources resources = context.getResources();
        // These seven base options come first in every display mode except 3, which clears them
        // and builds its own list.
        shapeOptions.add(new IconShapeOption("Default", R.drawable.ic_color_none_empty, "none"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_squircle), R.drawable.icon_shape_edit_shape_square_round, "squircle"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_rounded_square), R.drawable.icon_shape_edit_shape_round_square, "round_square"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_square_small_corners), R.drawable.icon_shape_edit_square_small_round, "square_small_corner"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round), R.drawable.icon_shape_edit_shape_circle, "circle"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_heart), R.drawable.icon_shape_edit_shape_heart, "heart"));
        shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_teardrop), R.drawable.icon_shape_edit_shape_teardrop, "teardrop"));
        // Mode 1 appends 25 shapes for 32 in total, mode 2 appends 21 for 28, and mode 3 replaces
        // the list with 21. Any other value keeps only the seven base options.
        if (1 == displayMode) {
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_hexagon), R.drawable.icon_shape_edit_shape_hexagon, "hexagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_4), R.drawable.icon_shape_edit_shape_4, "shape4"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_amber), R.drawable.icon_shape_edit_shape_amber, "amber"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_stamp), R.drawable.icon_shape_edit_shape_stamp, "stamp"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_octagon), R.drawable.icon_shape_edit_shape_octagon, "octagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_lemon), R.drawable.icon_shape_edit_shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_hive), R.drawable.icon_shape_edit_shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round_pentagon), R.drawable.icon_shape_edit_shape_round_pentagon, "round_pentagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round_rectangle), R.drawable.icon_shape_edit_shape_round_rectangle, "round_rectangle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_square), R.drawable.icon_shape_edit_shape_square, "square"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_star), R.drawable.icon_shape_edit_shape_star, "star"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_1), R.drawable.icon_shape_edit_shape_1, "shape1"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_2), R.drawable.icon_shape_edit_shape_2, "shape2"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_3), R.drawable.icon_shape_edit_shape_3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_5), R.drawable.icon_shape_edit_shape_5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_6), R.drawable.icon_shape_edit_shape_6, "shape6"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_7), R.drawable.icon_shape_edit_shape_7, "shape7"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_8), R.drawable.icon_shape_edit_shape_8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_9), R.drawable.icon_shape_edit_shape_9, "shape9"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_10), R.drawable.icon_shape_edit_shape_10, "shape10"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_11), R.drawable.icon_shape_edit_shape_11, "shape11"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_12), R.drawable.icon_shape_edit_shape_12, "shape12"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_13), R.drawable.icon_shape_edit_shape_13, "shape13"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_14), R.drawable.icon_shape_edit_shape_14, "shape14"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_15), R.drawable.icon_shape_edit_shape_15, "shape15"));
        } else if (2 == displayMode) {
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_butterfly), R.drawable.icon_shape_edit_shape_butterfly, "butterfly"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_cloud), R.drawable.icon_shape_edit_shape_cloud, "cloud"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_fire), R.drawable.icon_shape_edit_shape_fire, "fire"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_fried_egg), R.drawable.icon_shape_edit_shape_fried_egg, "fried_egg"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_milk), R.drawable.icon_shape_edit_shape_milk, "milk"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_mango), R.drawable.icon_shape_edit_shape_mango, "mango"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_sugar), R.drawable.icon_shape_edit_shape_sugar, "sugar"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_toast), R.drawable.icon_shape_edit_shape_toast, "toast"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_octagon), R.drawable.icon_shape_edit_shape_octagon, "octagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_lemon), R.drawable.icon_shape_edit_shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_hive), R.drawable.icon_shape_edit_shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round_rectangle), R.drawable.icon_shape_edit_shape_round_rectangle, "round_rectangle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round_pentagon), R.drawable.icon_shape_edit_shape_round_pentagon, "round_pentagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_2), R.drawable.icon_shape_edit_shape_2, "shape2"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_square), R.drawable.icon_shape_edit_shape_square, "square"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_3), R.drawable.icon_shape_edit_shape_3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_6), R.drawable.icon_shape_edit_shape_6, "shape6"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_5), R.drawable.icon_shape_edit_shape_5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_8), R.drawable.icon_shape_edit_shape_8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_9), R.drawable.icon_shape_edit_shape_9, "shape9"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_7), R.drawable.icon_shape_edit_shape_7, "shape7"));
        } else if (3 == displayMode) {
            // Cleared first so that only this list remains. It starts with "Default" again, so
            // index 0 keeps its meaning.
            shapeOptions.clear();
            shapeOptions.add(new IconShapeOption("Default", R.drawable.ic_color_none_empty, "none"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_squircle), R.drawable.icon_shape_edit_shape_square_round, "squircle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_rounded_square), R.drawable.icon_shape_edit_shape_round_square, "round_square"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_square_small_corners), R.drawable.icon_shape_edit_square_small_round, "square_small_corner"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round), R.drawable.icon_shape_edit_shape_circle, "circle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_square), R.drawable.icon_shape_edit_shape_square, "square"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_teardrop), R.drawable.icon_shape_edit_shape_teardrop, "teardrop"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_hexagon), R.drawable.icon_shape_edit_shape_hexagon, "hexagon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_4), R.drawable.icon_shape_edit_shape_4, "shape4"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_stamp), R.drawable.icon_shape_edit_shape_stamp, "stamp"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_lemon), R.drawable.icon_shape_edit_shape_lemon, "lemon"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_hive), R.drawable.icon_shape_edit_shape_hive, "hive"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_round_rectangle), R.drawable.icon_shape_edit_shape_round_rectangle, "round_rectangle"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_heart), R.drawable.icon_shape_edit_shape_heart, "heart"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_star), R.drawable.icon_shape_edit_shape_star, "star"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_3), R.drawable.icon_shape_edit_shape_3, "shape3"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_5), R.drawable.icon_shape_edit_shape_5, "shape5"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_7), R.drawable.icon_shape_edit_shape_7, "shape7"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_8), R.drawable.icon_shape_edit_shape_8, "shape8"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_12), R.drawable.icon_shape_edit_shape_12, "shape12"));
            shapeOptions.add(new IconShapeOption(resources.getString(R.string.icon_shape_15), R.drawable.icon_shape_edit_shape_15, "shape15"));
        }
        stylePager = sectionView.findViewById(R.id.icon_style_rv);
        // Sets preview on the store before running a background task on it with code 17.
        host.preview = true;
        new BackgroundTask(host, 17).run();
        //initialize from preference
        String iconShape = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_icon_shape", "");
        // The saved shape preference takes priority. The group preference is read only when the
        // shape preference is empty or missing. With both empty, nothing is selected.
        if (!TextUtils.isEmpty(iconShape)) {
            for (IconShapeOption iconShapeModel : shapeOptions) {
                // Matching is by whole shape name and follows shapeOptions order. Every option
                // whose shapeString appears as a whole name in the stored value is added, so
                // several can be selected.
                if (containsShape(iconShape, iconShapeModel.shapeString)) {
                    selectedOptions.add(iconShapeModel);
                }
            }
        } else {
            String group = PreferenceManager.getDefaultSharedPreferences(context).getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(group)) {
                for (IconShapeOption iconShapeModel : shapeOptions) {
                    if (containsShape(group, iconShapeModel.shapeString)) {
                        selectedOptions.add(iconShapeModel);
                    }
                }
            }
        }

        if (titleView != null) {
            if (maxShapeCount == 1) {
                titleView.setText("Icon shape");
            } else {
                // Only a single selection that is the "Default" option is shown as 0. For example,
                // [Default] shows 0 of the maximum, while [Default, circle] shows 2.
                int selectSize = selectedOptions.size();
                if (selectSize == 1) {
                    if (selectedOptions.get(0) == shapeOptions.get(0)) {
                        selectSize = 0;//the default option is not counted as a shape
                    }
                }
                titleView.setText(titleView.getContext().getString(R.string.icon_shape_section_title, selectSize, maxShapeCount));
            }
        }
        // The pager adapter receives this section, so it works from the shapeOptions and
        // selectedOptions filled above. The adapter must therefore be created after those lists.
        stylePagerAdapter = new ShapePageAdapter(this, context);
        stylePager.setAdapter(stylePagerAdapter);
        //add page indicator
        int count = shapeOptions.size() / (rowCount * columnCount);
        // Rounds the page count up. With 2 rows and 4 columns a page holds 8 shapes, so mode 2's
        // 28 shapes give 3 full pages plus 4 left over, which makes 4 pages. Mode 1's 32 shapes
        // give exactly 4.
        if (shapeOptions.size() % (rowCount * columnCount) > 0) {
            count++;
        }

        // One indicator image per page is added in page order, sized from dimension resources and
        // tinted with the primary color.
        final LinearLayout indicatorLayout = sectionView.findViewById(R.id.indicator);
        int width = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
        int height = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicatorLayout.addView(indicator, new ViewGroup.LayoutParams(width, height));
            indicator.setImageResource(R.drawable.major_a_b);
            indicator.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        // The callback is given the indicator row so it can follow pager page changes.
        stylePager.registerOnPageChangeCallback(new IndicatorPageListener(indicatorLayout));

        return sectionView;
    }

    /**
     * Finds shape as a whole name inside stored. A hit counts only if it is bounded by the
     * string's ends or by characters that isShapeChar rejects. For example, in
     * "circle,round_square", "square" is found at 13 but follows '_', and the next search from 14
     * finds nothing, so the result is false. "round_square" at 7 follows ',' and ends at length
     * 19, so the result is true.
     */
    private static boolean containsShape(String stored, String shape) {
        int index = stored.indexOf(shape);
        while (index >= 0) {
            int end = index + shape.length();
            boolean startOk = index == 0 || !isShapeChar(stored.charAt(index - 1));
            boolean endOk = end == stored.length() || !isShapeChar(stored.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Searches again from one past the last hit, so later and overlapping occurrences are
            // still checked.
            index = stored.indexOf(shape, index + 1);
        }
        return false;
    }

    /**
     * Letters, digits and underscore count as part of a shape name. Any other character, such as a
     * comma or a space, separates names.
     */
    private static boolean isShapeChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /**
     * Needs strokeRecycler to be set, which createView does only when stroke settings are shown.
     * Its context is used to get the theme manager.
     */
    public static void saveStrokeOption(IconShapeSection iconShapeSection) {
        ThemeManager theme = ThemeManager.getInstance(iconShapeSection.strokeRecycler.getContext());
        IconStrokeOption stroke = iconShapeSection.strokeOption;
        // The holder is built with this section and code 24. Its onSuccess runs only after a
        // successful write.
        DefaultLoaderHolder listener = new DefaultLoaderHolder(iconShapeSection, 24);
        String json = new Gson().toJson(stroke);
        boolean initialized = theme.initialized;
        IconOptionParser parser = theme.parser;
        ContentValues values = new ContentValues();
        // The whole stroke option is stored as one JSON string in the "name" column.
        values.put("name", json);
        ContentResolver contentResolver = parser.context.getContentResolver();
        // When the initialized flag is set, the write goes to the preview key; otherwise it goes
        // to the final stroke key. The data store maps the key to the URI.
        String key = initialized ? "icon_stroke_name_preview" : "icon_stroke_name";
        // update returns the number of rows changed. The success callback runs only when exactly
        // one row was updated, so zero rows gives no callback.
        if (contentResolver.update(parser.dataStore.getUri(key), values, null, null) == 1) {
            listener.onSuccess();
        }
    }
}
