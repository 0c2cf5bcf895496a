/*
 * Builds the icon customization screen as a collapsing-toolbar layout whose body is a list of
 * sections chosen from resource flags, filtered, bound into the section container, and started and
 * stopped with the fragment. Section state and scroll position go into savedState when the view is
 * destroyed and feed the next onCreateView, so a recreated view resumes from the last one's state.
 * The apply action either writes the selections of the sections that are set through
 * applySelections, or, when a recommended wallpaper is selected, locks the screen orientation and
 * opens SetWallpaperDialog. showIconEditSheet opens the slider sheet that reports stroke, shadow
 * and offset changes to an IconAdjustListener.
 */
package app.customization.model;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.android.customization.model.color.ColorActionHandler;
import com.android.customization.model.color.ColorActionRunnable;
import com.android.customization.model.color.ColorManager;
import com.android.customization.model.color.ColorOptionLoader;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.oreo.R;
import com.lib.request.Request;

import java.util.Optional;
import java.util.stream.Collectors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util3.UiUtils;
import callbacks.ApplyCallback;
import app.network.AppUtils;
import app.network.NetworkStateHolder;
import app.prefs.PrefsManager;
import app.cache.LruCacheQueue;
import app.wallpaper.compat.WallpaperManagerCompat;
import app.launcher.IconOptionParser;
import app.launcher.ThemeManager;
import app.iconback.IconBackAdjustListener;
import app.iconback.IconBackSectionController;
import app.iconback.IconBackStore;
import app.iconpack.IconPackManager;
import app.iconpack.IconPackSectionPresenter;
import app.iconpack.IconPackTabsPresenter;
import app.iconshape.IconShapeSection;
import app.iconshape.IconShapeStore;
import app.iconmask.IconMaskTaskRunner;
import app.iconmask.IconMaskSection;
import galrelia.GalreLiaSection;
import galrelia.IconDecorSaver;
import galrelia.IconDecorSliderListener;
import theme.SharedHelper;
import app.util.IconShapeCache;
import ui.wallpaper.picker.LazyStateViewModel;
import ui.wallpaper.picker.RecommendSection;
import ui.wallpaper.picker.WallpaperPreviewPresenter;
import ui.wallpaper.picker.WallpaperPreviewViewModel;
import ui.wallpaper.picker.WallpaperSection;
import ui.wallpaper.picker.WallpaperViewModel;
import helper.DisplayHelper;
import service.ServiceFactory;
import factory.WallpaperSource;
import com.welrovan.util.ResultUtils;

/**
　　* 作用说明：icon编辑
*/
public class IconCustomizationFragment extends ToolbarFragment {

    // Key for storing the scroll position in the NestedScrollView.
    static final String KEY_SCROLL_POSITION = "SCROLL_POSITION_Y";
    // Sections in display order.
    public final ArrayList sections = new ArrayList<>();

    /**
     * Assigned in onCreateView; its scrollY is written under KEY_SCROLL_POSITION by onDestroyView
     * and onSaveInstanceState, each guarded against null.
     */
    public NestedScrollView scrollContainer;

    // Section state saved between view recreations.
    public Bundle savedState;

    public boolean pendingRestore;

    public WallpaperPreviewPresenter recommendSection;
    /**
     * showSetWallpaperDialog opens the wallpaper dialog only when this is set and has a
     * selectedWallpaper; otherwise it applies the icon selections directly.
     */
    public RecommendSection recommendSimpleSection;
    public WallpaperRecommendSectionView recommendSimpleView;
    public WallpaperRecommendSectionView recommendView;
    /**
     * colorShapeSection through maskSection are read by applySelections, which null-checks each
     * one it uses and skips the matching save when it is unset.
     */
    public IconBackSectionController colorShapeSection;
    public GalreLiaSection iconBackDecSection;
    public IconShapeSection strokeSection;
    public IconPackTabsPresenter iconPackSection;
    public ColorSectionController colorSection;
    public WallpaperSectionView wallpaperSectionView = null;
    public IconPackSectionPresenter shadowSection;
    public IconMaskSection maskSection;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The outer layout is inflated unattached because the fragment framework attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.collapsing_toolbar_container_layout, container, false);

        ViewGroup contentFrame = rootView.findViewById(R.id.content_frame);
        if (contentFrame != null) {
            // content_frame is emptied first so the picker layout inflated next is its only child.
            contentFrame.removeAllViews();
        }

        LayoutInflater themedInflater = LayoutInflater.from(rootView.getContext());
        // Passing contentFrame as the parent attaches the picker layout to it directly.
        themedInflater.inflate(R.layout.fragment_customization_picker, contentFrame);

        mToolbar = rootView.findViewById(R.id.action_bar);
        titleView=mToolbar.findViewById(R.id.custom_toolbar_title);
        mToolbar.setBackgroundResource(android.R.color.transparent);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(android.R.color.transparent));
        // The title comes from the ToolbarFragment.title argument, falling back to
        // customize_icon_title when there are no arguments or the key is absent.
        final CharSequence title =
                getArguments() != null
                        ? getArguments().getCharSequence("ToolbarFragment.title", getString(R.string.customize_icon_title))
                        : getString(R.string.customize_icon_title);
        // When a custom title view exists, the toolbar's own title is cleared so the text shows
        // once; the activity title is set in both branches.
        if (!TextUtils.isEmpty(title)&&mToolbar != null) {
            if (titleView != null) {
                mToolbar.setTitle(null);
                titleView.setText(title);
            }else {
                mToolbar.setTitle(title);
            }
            if (getActivity() != null) {
                Activity activity = getActivity();
                activity.setTitle(title);
            }
        }

        // The apply item uses an action view, so its click goes through the view listener below to
        // showSetWallpaperDialog, while other menu items reach this fragment's menu item handler.
        mToolbar.inflateMenu(R.menu.theme_wallpaper_apply_menu);
        MenuItem applyItem = mToolbar.getMenu().findItem(R.id.action_apply_theme);
        mToolbar.setOnMenuItemClickListener(this);
        applyItem.getActionView().setOnClickListener(v -> showSetWallpaperDialog());

        ViewGroup sectionContainer=rootView.findViewById(R.id.section_container);
        sectionContainer.setOnApplyWindowInsetsListener(new ThemeEntry());

        scrollContainer = rootView.findViewById(R.id.scroll_container);

        // With the card style flag on, section_container must be a LinearLayout for this cast, and
        // content_frame only gets the card color when it is a CardView.
        if (getActivity().getResources().getBoolean(R.bool.theme_icon_card_style)){
            ((LinearLayout) sectionContainer).setDividerDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.section_card_divider,null));
            View view=rootView.findViewById(R.id.content_frame);
            if (view instanceof CardView){
                ((CardView) view).setCardBackgroundColor(0xfff3f3fe);
            }
        }

        // A bundle left by this instance's own onDestroyView is preferred over the framework
        // bundle, then cleared so it serves one view only; on first creation both can be null.
        Bundle sectionsCreationArguments;
        if (savedState != null) {
            sectionsCreationArguments = savedState;
            savedState = null;
        } else {
            sectionsCreationArguments = savedInstanceState;
        }

        final View contentView = rootView.findViewById(R.id.content_frame);
        if (contentView != null) {
            // Keep the content hidden until the sections are bound.
            contentView.setVisibility(View.INVISIBLE);
        }

        // Any sections still held from an earlier view are passed through the ColorLoadTask
        // consumer and dropped before new ones are built, the same teardown onDestroyView
        // performs.
        sections.forEach(new ColorLoadTask(0));
        sections.clear();

        // These ViewModels come from the activity's provider, so all sections and any other
        // fragment of the same activity share these instances, and they outlive this view.
        WallpaperViewModel viewModel = new ViewModelProvider(getActivity()).get(WallpaperViewModel.class);
        WallpaperPreviewViewModel model = new ViewModelProvider(getActivity()).get(WallpaperPreviewViewModel.class);
        LazyStateViewModel presenter = new ViewModelProvider(getActivity()).get(LazyStateViewModel.class);

        // The shared DisplayHelper is created on first use and stored on the ServiceFactory for
        // later callers.
        ServiceFactory serviceFactory = AppUtils.getInstance();
        if (serviceFactory.displayHelper == null) {
            serviceFactory.displayHelper = new DisplayHelper();
        }
        DisplayHelper displayHelper = serviceFactory.displayHelper;
        FragmentActivity hostActivity = getActivity();
        // The view lifecycle owner ties the sections' observers to this view rather than the
        // fragment, so they stop when the view is destroyed.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // The host activity must implement PickerCallbacks or this cast throws.
        PickerCallbacks pickerHost = (PickerCallbacks) getActivity();
        ArrayList customSections = new ArrayList<>();
        // The preview presenter is always added, and the same instance is handed to
        // RecommendSection.
        WallpaperPreviewPresenter previewPresenter =
                new WallpaperPreviewPresenter(hostActivity, lifecycleOwner, viewModel, model);
        customSections.add(previewPresenter);
        RecommendSection recommend;
        // When the recommend flag is off, recommend stays null, and that null is what
        // IconPackTabsPresenter receives.
        if (hostActivity.getResources().getBoolean(R.bool.wallpaper_recommend_section_enable)) {
            recommend = new RecommendSection(hostActivity, lifecycleOwner, viewModel, model, previewPresenter);
            customSections.add(recommend);
        } else {
            recommend = null;
        }
        IconShapeCache.prepare(hostActivity);
        if (hostActivity.getResources().getBoolean(R.bool.icon_pack_3d_shadow_section)) {
            customSections.add(new IconPackSectionPresenter(IconBackStore.obtain(hostActivity), viewModel, model));
        }
        // The icon_pack_adapter flag picks one of two layouts: a single tabs presenter, or the
        // color and shape sections plus the optional decor, back and mask sections.
        if (hostActivity.getResources().getBoolean(R.bool.icon_pack_adapter)) {
            IconPackTabsPresenter tabsPresenter =
                    new IconPackTabsPresenter(hostActivity, lifecycleOwner, model, recommend);
            // For that one package the tabs go to index 0, ahead of the preview presenter;
            // otherwise they follow it.
            if (hostActivity.getPackageName().equals("com.t.launcher.cool")) {
                customSections.add(0, tabsPresenter);
            } else {
                customSections.add(tabsPresenter);
            }
        } else {
            // The color section receives the creation bundle chosen above, so it sees the same
            // saved state as the other sections.
            customSections.add(new ColorSectionController(hostActivity, viewModel, model, lifecycleOwner,
                    sectionsCreationArguments));
            IconShapeStore shapeStore = IconShapeStore.getInstance(hostActivity);
            customSections.add(new IconShapeSection(shapeStore, model));
            if (hostActivity.getResources().getBoolean(R.bool.icon_back_dec_mask_enable)) {
                IconDecorSaver decorSaver = IconDecorSaver.getInstance(hostActivity);
                // GalreLiaSection and IconBackSectionController have no constructor arguments
                // here; every field they use is assigned directly before the section is added to
                // the list.
                GalreLiaSection decSection = new GalreLiaSection();
                decSection.options = new ArrayList<>();
                decSection.selectedList = new ArrayList<>();
                decSection.saver = decorSaver;
                decSection.activity = hostActivity;
                decSection.context = hostActivity.getApplicationContext();
                decSection.model = model;
                decSection.presenter = presenter;
                decSection.owner = lifecycleOwner;
                decSection.listener = new IconDecorSliderListener(decSection);
                customSections.add(decSection);
                IconBackStore backStore = IconBackStore.obtain(hostActivity);
                IconBackSectionController backSection = new IconBackSectionController();
                backSection.iconBackOptions = new ArrayList<>();
                backSection.selectedOptions = new ArrayList<>();
                backSection.pageSize = 2;
                backSection.generator = backStore;
                backSection.activity = hostActivity;
                backSection.context = hostActivity.getApplicationContext();
                backSection.previewModel = model;
                backSection.viewModel = presenter;
                backSection.lifecycleOwner = lifecycleOwner;
                // This configured row count replaces the pageSize of 2 assigned above.
                backSection.pageSize = hostActivity.getResources().getInteger(R.integer.color_shape_display_rows);
                backSection.selectionCallback = new IconBackAdjustListener(backSection);
                customSections.add(backSection);
                IconBackStore gridBackStore = IconBackStore.obtain(hostActivity);
                // The mask task runner is a lazily created singleton on
                // IconMaskTaskRunner.instance, built once with an IconOptionParser over the
                // application context and reused by later views.
                if (IconMaskTaskRunner.instance == null) {
                    Context applicationContext = hostActivity.getApplicationContext();
                    applicationContext.getString(R.string.grid_control_metadata_name);
                    IconOptionParser gridParser = new IconOptionParser(applicationContext, 1);
                    IconMaskTaskRunner.instance = new IconMaskTaskRunner(gridParser);
                }
                IconMaskTaskRunner gridOptionsManager = IconMaskTaskRunner.instance;
                customSections.add(new IconMaskSection(hostActivity, gridBackStore, gridOptionsManager, model));
            }
        }

        // Only sections accepted by SectionAvailabilityFilter are kept; the sequential stream
        // preserves insertion order, which is the display order.
        sections.addAll(
                (List) customSections.stream()
                        .filter(new SectionAvailabilityFilter(this))
                        .collect(Collectors.toList()));

        //获取主题图标数据
        Request.Companion companion = Request.Companion;
        Context context = getContext();
        String baseUrl = ServiceFactory.getBaseUrl();
        ColorPickerBottomSheet method =new ColorPickerBottomSheet(presenter);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the themed_icon
        // response is parsed as an IconMarkBean and handed to the ColorPickerBottomSheet built
        // around the lazy-state ViewModel.
        companion.newRetrofitReqData(context, baseUrl, "themed_icon", "themed_icon", method, new TypeToken<IconMarkBean>() {}.getType());

        // Each kept section is bound in order through SectionViewBinder, which receives the
        // still-hidden content view, the root and the section container.
        sections.forEach(new SectionViewBinder(this,contentView,rootView,sectionContainer));
        // Posting to the scroll container runs the PreviewViewHolder step later on the UI thread,
        // after this method has returned, with the same creation bundle.
        scrollContainer.post(new PreviewViewHolder(this, sectionsCreationArguments, 0));


        Point screenDimension = SharedHelper.getInstance().getScreenSize(this.requireActivity().getWindowManager().getDefaultDisplay());
        float screenAspectRatio = SharedHelper.getInstance().getScreenAspectRatio(getContext());
        float defaultToolbarHeight = getResources().getDimension(R.dimen.wallpaper_section_horizontal_padding);
        // cardWidth is the screen width minus the horizontal section padding; on a 1080px-wide
        // screen with 48px padding it is 1032.
        int cardWidth = (int) ((float) screenDimension.x - defaultToolbarHeight);
        int px = UiUtils.dpToPx(64.0f, getResources().getDisplayMetrics());
        // The expanded header height is the card width scaled by WallpaperSectionView.heightRatio
        // and the screen aspect ratio, plus the 64dp extra; with cardWidth 1032, a ratio product
        // of 0.5 and px 192 (64dp at density 3), it is 516 + 192 = 708.
        int appBarHeight = (int) ((float) cardWidth * WallpaperSectionView.heightRatio * screenAspectRatio + px);

        CollapsingToolbarLayout mCollapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        ViewGroup.LayoutParams collapsingToolbarParams = mCollapsingToolbar.getLayoutParams();
        collapsingToolbarParams.height = appBarHeight;

        // Show the scrim once the visible height drops below half the card width.
        int expansionThreshold = cardWidth / 2;
        // With cardWidth 1032, the scrim appears once less than 516px of the header is visible.
        mCollapsingToolbar.setScrimVisibleHeightTrigger(expansionThreshold);
        
        // Without the action bar, the header drops the 64dp extra (708 becomes 516 in the example
        // above), the toolbar is hidden, and the apply_wallpaper view, when present, takes over
        // the apply click.
        if (getContext().getResources().getBoolean(R.bool.theme_icon_color_no_actionbar)) {
            collapsingToolbarParams.height = appBarHeight - px;
            View view = rootView.findViewById(R.id.action_bar);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            mCollapsingToolbar.setOnApplyWindowInsetsListener(new WeatherInfo());

            View menuContainer = rootView.findViewById(R.id.menu_container);
            if (menuContainer!=null){
                menuContainer.setOnApplyWindowInsetsListener(new MenuInsetsListener(this));
            }

            View applyItem2 = rootView.findViewById(R.id.apply_wallpaper);
            if (applyItem2 != null) {
                applyItem2.setVisibility(View.VISIBLE);
                applyItem2.setOnClickListener(v -> showSetWallpaperDialog());
            }
            View exportItem = rootView.findViewById(R.id.export);
        }
        
        AppBarLayout mAppBarLayout = rootView.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(recommendSection);
        // The app bar starts collapsed, with no animation.
        mAppBarLayout.setExpanded(false , false);
        
        return rootView;
    }


    /** The sections start and stop with the screen (the preview sets up its surfaces). */
    @Override
    public final void onStart() {
        super.onStart();
        // Sections start after super.onStart and stop before super.onStop, so each runs only while
        // the fragment is started; every section must be a WallpaperSection or this cast throws.
        sections.forEach(section -> ((WallpaperSection) section).onStart2());
    }

    @Override
    public final void onStop() {
        sections.forEach(section -> ((WallpaperSection) section).onStop2());
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // Save our view state for the next time our view is created. Note that the scroll position is
        // saved within this Fragment instance, not the new one when re-creation happens.
        savedState = new Bundle();

        if (scrollContainer != null) {
            savedState.putInt(KEY_SCROLL_POSITION, scrollContainer.getScrollY());
        }
        // Each section is given the bundle through BaseContainerFragment, then released and
        // cleared; the next onCreateView picks the bundle up as sectionsCreationArguments.
        sections.forEach(new BaseContainerFragment(savedState));

        sections.forEach(new ColorLoadTask(0));
        sections.clear();
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // The parameter shadows the savedState field, so this writes into the framework's bundle
        // and leaves the field untouched.
        if (scrollContainer!=null) {
            savedState.putInt(KEY_SCROLL_POSITION, scrollContainer.getScrollY());
        }
        sections.forEach(new BaseContainerFragment(savedState));
        super.onSaveInstanceState(savedState);
    }

    /**
     * Applies any incoming command to customize the app.
     */
    @Override
    public final void applyFragmentArgs() {
        // Sections see the incoming command only when the activity intent carries the settings
        // fragment-args extra; otherwise nothing happens.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(":settings:fragment_args_key")) {
            sections.forEach(new SectionArgsHandler(0));
        }
    }

    /**
     * Commits each set section's choice: stores get their preview or pending flags cleared before
     * saving, preferences and a content provider get the chosen names, and the icon pack or color
     * options are applied last. Nothing happens once the fragment has no context.
     */
    public final void applySelections() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (context.getResources().getBoolean(R.bool.icon_back_dec_mask_enable)) {
            // Back and decor options are saved only when both sections exist.
            if (colorShapeSection != null && iconBackDecSection != null) {
                IconBackStore store = IconBackStore.obtain(context);
                int defaultValue = CustomizationPickerActivity.defaultValue;
                store.pending = false;
                store.saveOptions(colorShapeSection.selectedOptions, new IgnoredResult());
                IconDecorSaver decorSaver = IconDecorSaver.getInstance(context);
                decorSaver.preview = false;
                decorSaver.saveOptions(iconBackDecSection.selectedList, new IgnoredResult());
            }
        }
        if (maskSection != null && !maskSection.selectedOptions.isEmpty()) {
            // Only the first selected mask option is stored, serialized to JSON under
            // icon_mask_name.
            maskSection.taskRunner.save("icon_mask_name", new Gson().toJson(maskSection.selectedOptions.get(0)));
        }
        if (strokeSection !=null) {
            ThemeManager instance = ThemeManager.getInstance(context);
            instance.initialized = false;
            IconStrokeOption iconStrokeOption = strokeSection.strokeOption;
            String json = new Gson().toJson(iconStrokeOption);
            ContentValues values = new ContentValues();
            values.put("name", json);
            IconOptionParser iconOptionParser = instance.parser;
            boolean pending = instance.initialized;
            ContentResolver contentResolver = iconOptionParser.context.getContentResolver();
            // initialized is cleared just before it is read into pending, so pending is false here
            // and the stroke JSON goes to icon_stroke_name rather than the preview key.
            String strokeKey = pending ? "icon_stroke_name_preview" : "icon_stroke_name";
            // The provider row at the URI built from that key is updated with the JSON in the name
            // column.
            contentResolver.update(iconOptionParser.dataStore.buildUri(strokeKey), values, null, null);

        }

        if (shadowSection != null && !shadowSection.selectedOptions.isEmpty()){
            // Only the first selected option's name is applied.
            String highlightedName = shadowSection.selectedOptions.get(0).name;
            // The preview key is always cleared. theme_icon_pack gets the selected name.
            if (TextUtils.equals(highlightedName, "Default")) {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString("theme_icon_pack_preview", "")
                        .putString("theme_icon_pack", highlightedName)
                        .apply();
            }else {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString("theme_icon_pack_preview", "")
                        .putString("theme_icon_pack", highlightedName)
                        .apply();
            }

            // setPackage restricts the apply_icon_pack broadcast to receivers inside this app.
            Intent intent = new Intent("apply_icon_pack");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_icon_pack", highlightedName);
            context.sendBroadcast(intent);

            ResultUtils.makeText(context, 0, "Apply success").show();
        }
        Context activity = this.getActivity();
        // ColorManager is a lazy singleton built here from the application context when no other
        // caller has created it; its pending flag is cleared before any color options are applied.
        if (ColorManager.sInstance == null) {
            Context applicationContext = activity.getApplicationContext();
            ColorManager.sInstance = new ColorManager(applicationContext,
                    new ColorOptionLoader(applicationContext, applicationContext.getPackageName()),
                    applicationContext.getContentResolver());
        }
        ColorManager instance2 = ColorManager.sInstance;
        instance2.pending = false;
        int pickerDefault = CustomizationPickerActivity.defaultValue;
        // The same strokeSection also supplies the shape options saved to IconShapeStore, with
        // preview mode turned off first.
        if (strokeSection != null) {
            IconShapeStore instance3 = IconShapeStore.getInstance(context);
            instance3.preview = false;
            instance3.saveShapes(strokeSection.selectedOptions, new IgnoredResult());
        }

        // The icon pack choice wins: the filtered color options are submitted to ColorManager's
        // executor only when no icon pack section is set.
        if (iconPackSection != null) {
            IconPackManager iconPackManager = IconPackManager.getInstance(context);
            iconPackManager.previewMode = false;
            iconPackManager.apply(iconPackSection.selectedOption, new com.facebook.ads.TaggedDispatcher(this, 11));
        }else if (colorSection != null) {
            ArrayList arrayList = colorSection.filteredOptions;
            com.facebook.ads.TaggedDispatcher dispatcher = new com.facebook.ads.TaggedDispatcher(this, 11);
            ColorActionRunnable runnable = new ColorActionRunnable(instance2, 0, arrayList, dispatcher);
            ColorManager.executor.submit(runnable);
        }

    }

    /**
     * Without a selected recommended wallpaper, the icon selections are applied at once; otherwise
     * it opens SetWallpaperDialog, whose buttons choose where the wallpaper goes.
     */
    public final void showSetWallpaperDialog() {
        if (recommendSimpleSection == null || recommendSimpleSection.selectedWallpaper == null) {
            applySelections();
            return;
        }else {
            Activity activity = this.requireActivity();
            FragmentManager fragmentManager = this.getParentFragmentManager();
            ServiceFactory instance = AppUtils.getInstance();

            Context hostContext = getActivity();
            PrefsManager prefsManager;
            // Synchronizing on the shared ServiceFactory keeps two callers of this block from both
            // creating a PrefsManager.
            synchronized (instance) {
                if (instance.prefsManager == null) {
                    Context applicationContext = hostContext.getApplicationContext();
                    instance.prefsManager = new PrefsManager(applicationContext);
                }
                prefsManager = instance.prefsManager;
            }
            WallpaperSource fetcher = instance.getWallpaperSource(getActivity());
            
            NetworkStateHolder wallpaperSetter = new NetworkStateHolder();
            wallpaperSetter.orientation = Optional.empty();
            wallpaperSetter.prefs = prefsManager;
            wallpaperSetter.source = fetcher;

            LruCacheQueue liveData = new LruCacheQueue(4, this, wallpaperSetter);
            
            // The activity's requested orientation is remembered before rotation is locked;
            // SetWallpaperDialog.onDismiss reads it back from this holder to restore it when
            // nothing was applied.
            if (!((Optional) wallpaperSetter.orientation).isPresent()) {
                wallpaperSetter.orientation = Optional.of(activity.getRequestedOrientation());
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
            
            ColorActionHandler wallpaperActions = new ColorActionHandler(wallpaperSetter, liveData, activity);

            ServiceFactory serviceFactory = AppUtils.getInstance();
            if (serviceFactory.wallpaperHelper == null) {
                serviceFactory.wallpaperHelper = new DisplayHelper();
            }
            DisplayHelper displayHelper = serviceFactory.wallpaperHelper;
            // getWallpaperInfo is non-null only while a live wallpaper is set.
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(activity).getWallpaperInfo();
            boolean isWallpaperServiceEnabled = wallpaperInfo != null;

            boolean isHomeScreenWithoutMetadata = false;
            // For a static wallpaper, the system wallpaper file is opened just to test that one
            // exists; the finally block closes it, and a close failure is logged rather than
            // thrown.
            if (!isWallpaperServiceEnabled) {
                WallpaperManagerCompat wallpaperManagerCompat =
                        AppUtils.getInstance().getWallpaperManagerCompat(activity);
                boolean systemWallpaperExists = false;
                
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    // Get wallpaper file for system
                    parcelFileDescriptor = wallpaperManagerCompat.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                    systemWallpaperExists = parcelFileDescriptor != null;
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            Log.e("DefaultWallpaperStatusChecker",
                                    "Unable to close system wallpaper ParcelFileDescriptor", e);
                        }
                    }
                }
                isHomeScreenWithoutMetadata = !systemWallpaperExists;
            }

            SetWallpaperDialog dialog = new SetWallpaperDialog();
            dialog.messageRes = R.string.set_wallpaper_dialog_message;
            dialog.wallpaperActions = wallpaperActions;

            // With a live wallpaper or no system wallpaper file, the home button is hidden and the
            // lock button stays.
            if (isWallpaperServiceEnabled || isHomeScreenWithoutMetadata) {
                dialog.homeVisible = false;
                // homeButton is still null on this new dialog, so this call changes no view;
                // onCreateDialog calls it again once the buttons exist.
                dialog.updateButtonVisibility();
            }
            dialog.show(fragmentManager, "set_wallpaper_dialog");
        }
    }

    /**
     * show commits its transaction asynchronously, so onCreateView normally runs after mode and
     * listener are assigned below and sees the given mode, not the 0 set first; mode 3 leaves only
     * the offset slider.
     */
    public static void showIconEditSheet(FragmentManager fm,int mode,IconAdjustListener listener){
        IconEditBottomSheet iconEditBottomSheet = new IconEditBottomSheet();
        iconEditBottomSheet.mode =0;
        iconEditBottomSheet.show(fm,"IconEditBottomSheet");
        iconEditBottomSheet.mode =mode;
        iconEditBottomSheet.listener =listener;
    }

    /** The sections' saves report nowhere: the picker shows their result through its own preview. */
    private static final class IgnoredResult implements ApplyCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable error) {
        }
    }
}
