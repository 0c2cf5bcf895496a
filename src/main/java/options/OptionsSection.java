/*
 * Holds one options RecyclerView, its option list, the selection listeners, and the applied and
 * previewed lists that OptionAdapter fills while binding. setup needs the RecyclerView to already
 * have layout params. It installs the accessibility delegate and adapter, attaches a
 * GridPageSnapHelper, and picks a paged or single-row grid from the option count. It also sizes
 * the view's height from the option type and disables overscroll when the content fits.
 */
package options;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorOption;
import com.android.customization.model.color.GridPageSnapHelper;
import com.android.customization.model.color.PageGridLayoutManager;
import com.welrovan.oreo.R;
import com.torrovex.launcher.locker.LockerUtils;

import customization.OptionManager;

import app.iconpack.IconPackOption;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class OptionsSection {
    public final List options;
    /**
     * Fixed at 2, SECONDARY, so OptionAdapter always takes its SECONDARY branches.
     */
    public final int mode = 2;
    public final RecyclerView recyclerView;

    public OptionAdapter adapter;

    /**
     * SelectionListener objects that are notified by kind-0 OptionClickAction clicks.
     */
    public final HashSet selectedSet = new HashSet();

    /**
     * Options that OptionAdapter found active while binding; contains checks there keep the
     * entries unique.
     */
    public ArrayList appliedOptions = new ArrayList();
    public ArrayList previewedOptions = new ArrayList();

    public OptionsSection(RecyclerView recyclerView, List options) {
        this.recyclerView = recyclerView;
        this.options = options;
        TypedValue typedValue = new TypedValue();
        recyclerView.getResources().getValue(R.dimen.linear_layout_horizontal_display_options_max, typedValue, true);
        typedValue.getFloat();
    }

    public void setup(OptionManager listener) {
        recyclerView.setAccessibilityDelegateCompat(new OptionAccessibilityDelegate(this, recyclerView));
        adapter = new OptionAdapter(this, listener);
        Resources resources = recyclerView.getContext().getResources();
        Objects.toString(recyclerView);
        Objects.toString(recyclerView.getOnFlingListener());
        // Attaching a snap helper while another fling listener is set throws
        // IllegalStateException, so it is only attached when none exists.
        if (recyclerView.getOnFlingListener() == null) {
            new GridPageSnapHelper().attachToRecyclerView(recyclerView);
        }

        int maxRows;
        // Example: 4 columns and 2 rows give a threshold of 8. Nine options get a 2-row, 4-column
        // grid with third argument 1, and eight or fewer get a single row with 0.
        if (options.size() > resources.getInteger(R.integer.options_grid_num_columns) * resources.getInteger(R.integer.color_section_row_line)) {
            maxRows = resources.getInteger(R.integer.color_section_row_line);
            int maxGridColumns = resources.getInteger(R.integer.options_grid_num_columns);
            recyclerView.setLayoutManager(new PageGridLayoutManager(maxRows, maxGridColumns, 1));
        } else {
            int maxGridColumns = resources.getInteger(R.integer.options_grid_num_columns);
            recyclerView.setLayoutManager(new PageGridLayoutManager(1, maxGridColumns, 0));
        }
        if (!options.isEmpty() && options.get(0) instanceof IconPackOption) {
            recyclerView.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.option_tile_width) * 2;
        } else if (!options.isEmpty() && (options.get(0) instanceof ColorOption) && resources.getBoolean(R.bool.load_custom_color)) {
            // Each row is the tile width plus 24 dp in pixels, e.g. 80 px + 24 × 2.75 = 146 px, so
            // 2 rows make 292 px.
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.option_tile_width) + (int) (Resources.getSystem().getDisplayMetrics().density * 24.0f);
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            maxRows = resources.getInteger(R.integer.color_section_row_line);
            layoutParams.height = maxRows * dimensionPixelSize;
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            maxRows = resources.getDimensionPixelSize(R.dimen.option_tile_width);
            layoutParams.height = resources.getInteger(R.integer.color_section_row_line) * maxRows;
        }
        recyclerView.setAdapter(adapter);
        // A 0 spec is MeasureSpec.UNSPECIFIED, so the measured width is the width the content
        // wants.
        recyclerView.measure(0, 0);
        int containerWidth = resources.getDimensionPixelSize(R.dimen.options_container_width);
        // A zero dimension means there is no fixed container width, so the display width is used.
        if (containerWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) LockerUtils.getWindowService(recyclerView.getContext())).getDefaultDisplay().getMetrics(displayMetrics);

            containerWidth = displayMetrics.widthPixels;
        }
        int measuredWidth = recyclerView.getMeasuredWidth();
        resources.getDimensionPixelOffset(R.dimen.option_tile_width);
        // E.g. a 1080 px container and 960 px of content leave 120 ≥ 0, so the content fits and
        // the overscroll glow is turned off.
        if (containerWidth - measuredWidth >= 0) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    // Values compared against mode when binding options.
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int NONE = 0;
    public static final int WALLPAPER = 3;
}
