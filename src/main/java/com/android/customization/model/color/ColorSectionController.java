/*
 * Builds the icon-colour section and keeps its selection and page state. The constructor restores
 * the saved page and per-page grid positions and makes sure the process-wide ColorManager exists.
 * createView must run next, because refresh does nothing until sectionView is set. refresh starts
 * ColorOptionsLoader on the loader's coroutine scope, and the result returns on the main thread to
 * onOptionsLoaded, which splits the options by kind, rebuilds filteredOptions from the applied
 * ones and resets ColorPagesAdapter. Each page bind creates a fresh OptionsSection, and
 * onSaveInstanceState writes the page state in the format the constructor reads.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.picker.color.ColorSectionView;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.PageIndicator;
import com.android.wallpaper.widget.SeparatedTabLayout;
import com.welrovan.oreo.R;
import com.welrovan.util.ResultUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import app.observer.ObserverDispatcher;
import colorscheme.ColorStyle;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import options.OptionsSection;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;
import ui.wallpaper.picker.WallpaperViewModel;

/**
 * The icon-colour section of the icon customization screen. Its pager has two pages, the colours
 * taken from the wallpaper and the basic (preset) colours, each a paged grid of colour options with
 * page dots. A pick goes through ColorOptionClickListener, which keeps filteredOptions (the chosen
 * colours, or noneOption) and applies them through ColorTaskRunnable and ColorActionRunnable.
 */
public final class ColorSectionController implements WallpaperSection {
    /**
     * Bundle keys for the selected pager page and for the per-page grid page, stored as an int
     * array in which -1 means nothing was saved.
     */
    private static final String KEY_PAGE = "ColorSectionController.page";
    private static final String KEY_PAGE_POSITIONS = "ColorSectionController.pagePositions";

    /** The option being applied; cleared once the apply has finished or failed. */
    public static ColorOption selectedOption;

    public final FragmentActivity activity;
    /**
     * The same object as activity, kept as a plain Context.
     */
    public final Context context;
    public final WallpaperViewModel wallpaperViewModel;
    /** Told (true) when a colour apply has changed the preview. */
    public final WallpaperPreviewViewModel callback;
    public final LifecycleOwner lifecycleOwner;
    public final ColorManager colorManager;
    /** The chosen colours, in pick order; holds only noneOption when nothing is chosen. */
    public final ArrayList filteredOptions = new ArrayList();
    /**
     * Placeholder for "no colour": it is put at the front of the basic page and becomes the
     * selection when nothing is applied.
     */
    public final NoneColorOption noneOption;
    /** In this mode one option (with its children) is kept at a time. */
    public final boolean customColorOption;
    /** The grid that was picked in last; its tiles are refreshed after the next apply. */
    public OptionsSection presetOptions;
    public long lastUpdateTime;
    /** Per page, the grid page its dots last showed. */
    public Optional[] savedPagePositions = new Optional[]{Optional.empty(), Optional.empty()};
    /** The grids of all pages. */
    public final HashSet attachedAdapters = new HashSet();
    /** The grid of the page on screen. */
    public OptionsSection currentPresenter;
    public boolean hasColorUpdate;
    /**
     * Passed to the options loader on each refresh; the loader gets null until it is set.
     */
    public WallpaperColorWrap wallpaperColorWrap;
    public boolean colorsReceived;
    /**
     * Sets the apply-to-all switch's starting state when the view is built; later changes go
     * through CheckedChangeListener.
     */
    public boolean applyToAllIcons;

    public SectionView sectionView;
    public ViewPager2 pager;
    public TextView titleView;
    /**
     * The pager page last shown. It is restored from saved state, updated by onPageSelected, and
     * clamped to the last page when the options reload.
     */
    private int savedPage;
    /**
     * Rebuilt on every load: wallpaper seed options go to the first list and all other options to
     * the second.
     */
    private final ArrayList<ColorOption> wallpaperOptions = new ArrayList<>();
    private final ArrayList<ColorOption> basicOptions = new ArrayList<>();

    public ColorSectionController(FragmentActivity activity, WallpaperViewModel wallpaperViewModel,
            WallpaperPreviewViewModel previewViewModel, LifecycleOwner lifecycleOwner, Bundle savedState) {
        this.activity = activity;
        this.context = activity;
        this.wallpaperViewModel = wallpaperViewModel;
        this.callback = previewViewModel;
        this.lifecycleOwner = lifecycleOwner;
        // One manager per process, built on the application context so it holds no activity.
        if (ColorManager.sInstance == null) {
            Context appContext = activity.getApplicationContext();
            ColorManager.sInstance = new ColorManager(appContext,
                    new ColorOptionLoader(appContext, appContext.getPackageName()), appContext.getContentResolver());
        }
        // Every controller shares this manager, so it also shares the manager's pending flag and
        // loader.
        this.colorManager = ColorManager.sInstance;
        // Built with an empty package map and an empty ColorPreviewInfo, so its tile has no
        // swatches.
        this.noneOption = new NoneColorOption("", new HashMap(), ColorStyle.TONAL_SPOT, 0, new ColorPreviewInfo());
        this.customColorOption = activity.getResources().getBoolean(R.bool.color_section_customize_group);
        if (savedState != null) {
            savedPage = savedState.getInt(KEY_PAGE, 0);
            int[] positions = savedState.getIntArray(KEY_PAGE_POSITIONS);
            if (positions != null) {
                // Copies only as many entries as both arrays hold, so a saved array of another
                // length cannot run past the two pages; a negative entry is restored as empty.
                for (int i = 0; i < positions.length && i < savedPagePositions.length; i++) {
                    savedPagePositions[i] = positions[i] < 0 ? Optional.empty() : Optional.of(positions[i]);
                }
            }
        }
    }

    @Override
    public SectionView createView(Context context) {
        sectionView = (ColorSectionView) LayoutInflater.from(context).inflate(R.layout.color_section_view, null);
        titleView = sectionView.findViewById(R.id.color_section_title);
        pager = sectionView.findViewById(R.id.color_section_pager);
        // The adapter starts with no pages; onOptionsLoaded fills them.
        pager.setAdapter(new ColorPagesAdapter(this));
        SeparatedTabLayout tabs = sectionView.findViewById(R.id.color_section_tabs);
        // One tab per page, in page order.
        tabs.addTab(tabs.newTab().setText(R.string.color_page_wallpaper));
        tabs.addTab(tabs.newTab().setText(R.string.color_page_basic));
        tabs.setupWithViewPager(pager);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Stored so the page survives both a reload and saved state.
                savedPage = position;
                ArrayList<OptionsSection> sections = ((ColorPagesAdapter) pager.getAdapter()).sections;
                // A page not bound yet becomes the current grid when it binds.
                currentPresenter = position < sections.size() ? sections.get(position) : null;
            }
        });
        SwitchCompat applyAll = sectionView.findViewById(R.id.color_apply_all_icons);
        applyAll.setChecked(applyToAllIcons);
        applyAll.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        // As the back, shape and decoration stores do: picks go to the preview key until Apply.
        colorManager.pending = true;
        // This runs before any load, while filteredOptions is still empty, so the title shows a
        // count of 0.
        updateTitle();
        // The preset options show at once; the wallpaper's colours add theirs when they arrive.
        ((MutableLiveData) wallpaperViewModel.colorsLazy.getValue()).observe(lifecycleOwner, new ObserverDispatcher(this, 2));
        refresh();
        return sectionView;
    }

    /** Rebuilds the options, with the wallpaper colours once received (colorsReceived). */
    public void refresh() {
        // Nothing can be filled before createView has built the pager, so earlier calls are
        // dropped.
        if (sectionView == null) {
            return;
        }
        ColorOptionLoader loader = (ColorOptionLoader) colorManager.loader;
        // The loader answers on its worker; the options reach the views on the main thread.
        ColorOptionsLoader job = new ColorOptionsLoader(loader,
                options -> activity.runOnUiThread(() -> onOptionsLoaded(options)), null, wallpaperColorWrap, null);
        // The job is not kept; each load that finishes replaces the whole page state in
        // onOptionsLoaded.
        BuildersKt.launch(loader.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> job.load(scope, continuation));
    }

    /** A wallpaper change while the section shows: the options follow the new colours. */
    public void applyWallpaperColors() {
        // Acts only when an update is flagged and the colours are known. The flag is cleared first
        // so that one change causes one refresh.
        if (hasColorUpdate && wallpaperColorWrap != null) {
            hasColorUpdate = false;
            refresh();
        }
    }

    private void onOptionsLoaded(List options) {
        // A null result leaves the current pages and selection untouched.
        if (options == null) {
            return;
        }
        wallpaperOptions.clear();
        basicOptions.clear();
        for (Object o : options) {
            ColorOption option = (ColorOption) o;
            // Example: a load of two seed options and three presets gives wallpaperOptions a size
            // of 2 and basicOptions a size of 4 once noneOption is added.
            if (option instanceof ColorSeedOption) {
                wallpaperOptions.add(option);
            } else {
                basicOptions.add(option);
            }
        }
        basicOptions.add(0, noneOption);
        // The applied options are the starting selection.
        filteredOptions.clear();
        // Only the loaded options are checked, so noneOption never joins the selection through
        // isActive; it is added below only when nothing is applied.
        for (Object o : options) {
            if (((ColorOption) o).isActive(colorManager)) {
                filteredOptions.add(o);
            }
        }
        if (filteredOptions.isEmpty()) {
            filteredOptions.add(noneOption);
        }
        ColorPagesAdapter adapter = (ColorPagesAdapter) pager.getAdapter();
        adapter.pages.clear();
        adapter.pages.add(wallpaperOptions);
        adapter.pages.add(basicOptions);
        // The old grids are dropped because notifyDataSetChanged rebinds every page, and each bind
        // registers its new OptionsSection again.
        attachedAdapters.clear();
        adapter.sections.clear();
        adapter.notifyDataSetChanged();
        // Math.min keeps a restored page within the two pages, and false makes the pager jump
        // there without animation.
        pager.setCurrentItem(Math.min(savedPage, 1), false);
        updateTitle();
    }

    private void updateTitle() {
        int max = ResultUtils.getMaxIconColors(activity);
        // Only a limit above 1 gets the "up to" title; with a limit of 1 the title is left
        // unchanged.
        if (titleView != null && max > 1) {
            // A lone noneOption counts as 0 picks. For example, two picks with a limit of 3 pass 2
            // and 3 to the string.
            int count = filteredOptions.size() == 1 && filteredOptions.get(0) instanceof NoneColorOption
                    ? 0 : filteredOptions.size();
            titleView.setText(activity.getResources().getString(R.string.icon_color_section_title_up_to, count, max));
        }
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        outBundle.putInt(KEY_PAGE, savedPage);
        // Mirrors the constructor: an empty position is written as -1, which the constructor reads
        // back as empty.
        int[] positions = new int[savedPagePositions.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = savedPagePositions[i].isPresent() ? (Integer) savedPagePositions[i].get() : -1;
        }
        outBundle.putIntArray(KEY_PAGE_POSITIONS, positions);
    }

    @Override
    public void release() {
        // Drops the grids and the shared static selection; the view fields stay set.
        attachedAdapters.clear();
        selectedOption = null;
    }

    /** The pager's pages: one grid of colour options each, with its page dots. */
    static final class ColorPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ColorSectionController controller;
        /**
         * pages and sections line up by page index; sections holds the grid bound for each page,
         * or null until that page binds.
         */
        final ArrayList<List<ColorOption>> pages = new ArrayList<>();
        final ArrayList<OptionsSection> sections = new ArrayList<>();

        ColorPagesAdapter(ColorSectionController controller) {
            this.controller = controller;
        }

        @Override
        public int getItemCount() {
            // Zero until onOptionsLoaded adds the two pages.
            return pages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_options_page, parent, false);
            // ViewPager2 pages must fill the pager.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView grid = holder.itemView.findViewById(R.id.color_option_grid);
            PageIndicator indicator = holder.itemView.findViewById(R.id.color_page_indicator);
            // A new grid is made on every bind, so a rebound page loses any state its previous
            // OptionsSection held.
            OptionsSection section = new OptionsSection(grid, pages.get(position));
            // A copy: the grid adds the applied options to its list as it binds, the picks stay the user's.
            section.previewedOptions = new ArrayList(controller.filteredOptions);
            section.selectedSet.add(new ColorOptionClickListener(controller, section));
            section.setup(controller.colorManager);
            // Pads with nulls so that the set below works when page 1 binds first: from an empty
            // list, binding position 1 adds two nulls and then fills index 1.
            while (sections.size() <= position) {
                sections.add(null);
            }
            sections.set(position, section);
            controller.attachedAdapters.add(section);
            // Covers a page that is already current when it binds, since onPageSelected may have
            // run before this grid existed.
            if (controller.pager.getCurrentItem() == position) {
                controller.currentPresenter = section;
            }
            // The grid's layout must supply a PageGridLayoutManager; any other manager fails this
            // cast.
            PageGridLayoutManager layoutManager = (PageGridLayoutManager) grid.getLayoutManager();
            PageIndicatorListener pageListener = new PageIndicatorListener(position);
            pageListener.owner = controller;
            pageListener.pageIndicator = indicator;
            layoutManager.pageListener = pageListener;
            // The page count is known once the grid has laid out its tiles.
            grid.post(() -> {
                indicator.setNumPages(layoutManager.getPageCount());
                // A saved page scrolls the grid to that page's first tile; for example, page 2 of
                // a 2 x 4 grid is position 16.
                Optional saved = controller.savedPagePositions[position];
                if (saved.isPresent()) {
                    grid.scrollToPosition((Integer) saved.get() * layoutManager.rows * layoutManager.columns);
                    indicator.setSelectedPage((Integer) saved.get());
                }
            });
        }
    }
}
