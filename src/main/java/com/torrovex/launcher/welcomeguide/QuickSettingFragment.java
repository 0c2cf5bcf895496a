/*
 * Drives one page of the launcher's welcome quick-setting flow, where the page's mode is the
 * fragment tag (theme, drawer colour, drawer style, icon size, desktop, dock icon shape or default
 * launcher). onCreateView stores the tag, then onViewCreated runs initView, initData and
 * initListener in that order, so views are found, then filled from stored preferences, and only
 * then made clickable. Every click goes to onClick, which updates the radio buttons and preview
 * image, records the pending choice in mSizeF or mStyle, and has saveSetting write it to
 * preferences at once. isChange exposes a left/right-style flag that the host can read after the
 * user picks.
 */
package com.torrovex.launcher.welcomeguide;

import app.util.IconShape;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.theme.LauncherThemeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.welrovan.util.LauncherHelper;

public class QuickSettingFragment extends Fragment implements View.OnClickListener{
    /**
     * Fragment tag read in onCreateView; every switch in this class branches on it, so a tag
     * matching no case leaves the page with default visibility and no data.
     */
    private String mFragmentName;
    private RelativeLayout llStyle;
    private LinearLayout llChoose;
    private TextView chooseStyle;
    private ImageView styleToast;
    private RelativeLayout leftSelect;
    private RelativeLayout rightSelect;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;

    private RadioButton rbSmall;
    private RadioButton rbNormal;
    private RadioButton rbLarge;
    private ImageView ivIconSize;
    private Group quickSettingIconGroup;

    private RadioButton aboveRadio;
    private RadioButton belowRadio;
    private Group llChooseDefaultLauncherGroup;
    private ImageView centerStyleShow;
    /**
     * Pending icon scale; only ever 0.9f, 1f or 1.1f, assigned from literals so saveSetting can
     * compare it with == exactly.
     */
    private float mSizeF;
    /**
     * Pending drawer style: "vertical", "horizontal" or "vertical_section", or whatever was stored
     * in preferences until the user clicks.
     */
    private String mStyle;
    private Resources res;
    private FragmentActivity mContext;

    /**
     * Flag returned by isChange(): left or first choices set it false, right or second choices set
     * it true, and a third choice (large icons, vertical_section) leaves it as it was.
     */
    private boolean isChange = false;

    // dock shape
    private DockShapeAdapter adapter;
    private Group dockShapeGroup;
    private RecyclerView dockShapeRv;
    /**
     * Drawable ids for the four preview cells of each dock-shape option; filled in initView and
     * handed to the adapter by reference.
     */
    private final ArrayList<Integer> shapeDrawables1 = new ArrayList<>();
    private final ArrayList<Integer> shapeDrawables2 = new ArrayList<>();
    private final ArrayList<Integer> shapeDrawables3 = new ArrayList<>();
    private ImageView dockShapeIv;
    private RadioButton dockShapeRb1;
    private RadioButton dockShapeRb2;
    private RadioButton dockShapeRb3;
    /**
     * Public static shape lists built once at class load: sShape1 holds SECOND four times, sShape2
     * holds FIRST through FIFTEENTH in order.
     */
    public static final ArrayList<IconShape> sShape1 = new ArrayList<>();
    public static final ArrayList<IconShape> sShape2 = new ArrayList<>();
    static {
        sShape1.add(IconShape.SECOND);
        sShape1.add(IconShape.SECOND);
        sShape1.add(IconShape.SECOND);
        sShape1.add(IconShape.SECOND);
        sShape2.add(IconShape.FIRST);
        sShape2.add(IconShape.SECOND);
        sShape2.add(IconShape.THIRD);
        sShape2.add(IconShape.FOURTH);
        sShape2.add(IconShape.FIFTH);
        sShape2.add(IconShape.SIXTH);
        sShape2.add(IconShape.SEVENTH);
        sShape2.add(IconShape.EIGHTH);
        sShape2.add(IconShape.NINTH);
        sShape2.add(IconShape.TENTH);
        sShape2.add(IconShape.ELEVENTH);
        sShape2.add(IconShape.TWELFTH);
        sShape2.add(IconShape.THIRTEENTH);
        sShape2.add(IconShape.FOURTEENTH);
        sShape2.add(IconShape.FIFTEENTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tag has to be stored here, before onViewCreated, because initView and initData
        // switch on it; a null tag would make those switches throw NullPointerException.
        mFragmentName = getTag();
        return inflater.inflate(R.layout.quick_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            initView(view);
        } catch (Exception e) {
            MobclickAgent.reportError(getContext(), e);
        }
        try {
            initData();
        } catch (Exception e) {
            MobclickAgent.reportError(getContext(), e);
        }
        try {
            initListener();
        } catch (Exception e) {
            MobclickAgent.reportError(getContext(), e);
        }
    }

    private void initData() {
        // mContext and res are set only here, and onClick and saveSetting rely on them, which is
        // why listeners are attached after this method.
        mContext = getActivity();
        res = mContext.getResources();
        switch (mFragmentName) {
            case "theme_fragment"://theme
                leftStyleShow.setImageResource(R.drawable.quick_set_theme_left);
                rightStyleShow.setImageResource(R.drawable.quick_set_theme_right);
                leftRadio.setText(res.getString(R.string.quick_set_theme_left));
                rightRadio.setText(res.getString(R.string.quick_set_theme_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_theme));
                // The currently applied theme package decides which radio starts checked; any
                // unknown package falls back to the left option.
                String packageDefaultTheme = LauncherThemeUtil.getThemePackageName(mContext, true);
                // On the IS_GS8 or IS_GN8 builds the pair compares against different package names
                // and replaces the radio labels set a few lines above.
                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER){
                    if (TextUtils.equals("com.oro.launcher.o.s8", packageDefaultTheme)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }else if (TextUtils.equals("com.oro.launcher.o.s8_no_unity", packageDefaultTheme)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    }else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                    leftRadio.setText(res.getString(R.string.android_o_s8_unity_theme));
                    rightRadio.setText(res.getString(R.string.android_o_s8_theme));
                }else {
                        if (TextUtils.equals("com.oro.launcher.o.emui", packageDefaultTheme)) {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }else if (TextUtils.equals("com.oro.launcher.o.round", packageDefaultTheme)) {
                            leftRadio.setChecked(false);
                            rightRadio.setChecked(true);
                        }else {
                            leftRadio.setChecked(true);
                            rightRadio.setChecked(false);
                        }
                }
                break;
            case "drawer_fragment": //drawer
                leftStyleShow.setImageResource(R.drawable.quick_set_drawer_dark);
                rightStyleShow.setImageResource(R.drawable.quick_set_drawer_light);
                leftRadio.setText(res.getString(R.string.quick_set_drawer_dark));
                rightRadio.setText(res.getString(R.string.quick_set_drawer_light));
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_color));
                String drawerStyle = LauncherHelper.getDrawerBgColorStyle(mContext);
                // A missing (null) or unrecognised drawer style shows Dark as selected, the same
                // as an explicit "Dark".
                if (drawerStyle != null && drawerStyle.equals("Dark")) {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                } else if (drawerStyle != null && drawerStyle.equals("Light")) {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                } else {
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                }
                break;
            case "drawer_style_fragment": //drawer_style
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_style));
                rbSmall.setText("Vertical");
                rbNormal.setText("Horizontal");
                rbLarge.setText("Vertical+Sections");
                // The three-button group is reused here: small means vertical, normal means
                // horizontal, large means vertical_section; an unmatched stored value leaves all
                // three unchecked.
                mStyle = LauncherPrefs.getString(mContext,R.string.default_drawer_style_orientation,"ui_drawer_style");
                if (TextUtils.equals("vertical",mStyle)){
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));

                }else if (TextUtils.equals("horizontal",mStyle)){
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));

                }else if (TextUtils.equals("vertical_section",mStyle)){
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                }
                break;
            case "icon_size_fragment": //icon_size
                chooseStyle.setText(res.getString(R.string.quick_set_style_icon_size));
                rbSmall.setText(R.string.small_icon);
                rbNormal.setText(R.string.normal_icon);
                rbLarge.setText(R.string.large_icon);
                // The stored scale is bucketed: 0.85 shows small and sets mSizeF 0.9, exactly 1.0
                // shows normal, 1.2 shows large and sets mSizeF 1.1; mSizeF starts at 1 so it has
                // a value even if no branch runs.
                float iconSize = LauncherPrefs.getFloatCustomDefault(mContext,"ui_desktop_icon_scale");
                mSizeF = 1f;
                if (iconSize < 1f){
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                    mSizeF = 0.9f;
                }else if (iconSize == 1f){
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                    mSizeF = 1f;
                }else if (iconSize > 1f){
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                    mSizeF = 1.1f;
                }
                break;
            case "desktop_fragment": //desktop
                leftStyleShow.setImageResource(R.drawable.quick_set_desktop_classic);
                rightStyleShow.setImageResource(R.drawable.quick_set_desktop_pixel);
                leftRadio.setText(res.getString(R.string.quick_set_desktop_classic));
                rightRadio.setText(res.getString(R.string.quick_set_desktop_pixel));
                boolean show_goggle = LauncherPrefs.getBooleanCustomDefault(getContext(),"pref_hotseat_search", getContext().getResources().getBoolean(R.bool.show_hotseat_search));
                // Hotseat search off maps to the left (classic) option and on maps to the right;
                // the matching saveSetting call rewrites the related dock preferences straight
                // away.
                if (!show_goggle){
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                    isChange = false;
                    // apply the customize style when quick setting dialog is show
                    saveSetting(true);
                }else {
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                    isChange = true;
                    saveSetting(false);
                }
                chooseStyle.setText(res.getString(R.string.quick_set_style_desktop));
                break;
            case "dock_icon_shape":
                chooseStyle.setText(res.getString(R.string.quick_set_dock_shape));
                // The page always opens with Shape1 checked and its previews shown, regardless of
                // any stored dock shape.
                dockShapeRb1.setChecked(true);
                dockShapeRb2.setChecked(false);
                dockShapeRb3.setChecked(false);
                dockShapeRb1.setText("Shape1");
                dockShapeRb2.setText("Shape2");
                dockShapeRb3.setText("Default Shape");
                adapter = new DockShapeAdapter(this);
                // Four columns against four ids per list gives a single row of previews.
                dockShapeRv.setLayoutManager(new GridLayoutManager(mContext,4,RecyclerView.VERTICAL,false));
                adapter.setDrawableIds(shapeDrawables1);
                dockShapeRv.setAdapter(adapter);
                break;
            case "apply_fragment"://apply
                centerStyleShow.setImageResource(R.drawable.quick_set_default_launcher);
                aboveRadio.setText(res.getString(R.string.quick_set_default_launcher));
                belowRadio.setText(res.getString(R.string.quick_set_default_launcher_later));
                chooseStyle.setText(res.getString(R.string.quick_set_style_default_launcher));
                // The default-launcher page starts on the "later" option, so isChange is true
                // until the user picks the other one.
                isChange = true;
                aboveRadio.setChecked(false);
                belowRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * All pages share one click handler; every view here must have been found in initView, or
     * setOnClickListener throws and the whole step is reported.
     */
    private void initListener() {
        styleToast.setOnClickListener(this);//tips

        leftSelect.setOnClickListener(this);//left
        rightSelect.setOnClickListener(this);//right

        rbSmall.setOnClickListener(this);
        rbNormal.setOnClickListener(this);
        rbLarge.setOnClickListener(this);

        aboveRadio.setOnClickListener(this);
        belowRadio.setOnClickListener(this);

        dockShapeRb1.setOnClickListener(this);
        dockShapeRb2.setOnClickListener(this);
        dockShapeRb3.setOnClickListener(this);
    }

    /**
     * Looks up every control for all modes, then shows or hides groups by mode, so one layout
     * serves every page.
     */
    private void initView(View view) {
        llStyle = view.findViewById(R.id.setting_drawer_style);
        if (llStyle != null && Utilities.IS_PARALLAX_LAUNCHER) {
            ViewGroup.LayoutParams layoutParams = llStyle.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) (36 * Resources.getSystem().getDisplayMetrics().density);
            }
        }
        llChoose = view.findViewById(R.id.setting_drawer_style_choose);
        chooseStyle = view.findViewById(R.id.choose_style);
        styleToast = view.findViewById(R.id.style_toast);
        leftSelect = view.findViewById(R.id.left_select);
        rightSelect = view.findViewById(R.id.right_select);
        leftRadio = view.findViewById(R.id.left_radio);
        rightRadio = view.findViewById(R.id.right_radio);
        leftStyleShow = view.findViewById(R.id.left_style_show);
        rightStyleShow = view.findViewById(R.id.right_style_show);
        setRadioDrawable(leftRadio);
        setRadioDrawable(rightRadio);

        dockShapeGroup = view.findViewById(R.id.dock_shape_group);
        dockShapeIv = view.findViewById(R.id.dock_shape_show);
        dockShapeRv = view.findViewById(R.id.dock_shape_rv);
        dockShapeRb1 = view.findViewById(R.id.dock_shape_rb_1);
        // Lists are cleared before filling because the fields outlive the view; recreating the
        // view on the same fragment would otherwise add four more ids each time.
        shapeDrawables1.clear();
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_teardrop);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_heart);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_12);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_8);
        dockShapeRb2 = view.findViewById(R.id.dock_shape_rb_2);
        shapeDrawables2.clear();
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_15);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_heart);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_circle);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_flower_6);
        dockShapeRb3 = view.findViewById(R.id.dock_shape_rb_3);
        shapeDrawables3.clear();
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        setRadioDrawable(dockShapeRb1);
        setRadioDrawable(dockShapeRb2);
        setRadioDrawable(dockShapeRb3);

        quickSettingIconGroup = view.findViewById(R.id.quick_setting_icon_size_group);
        rbSmall = view.findViewById(R.id.rb_small);
        rbNormal = view.findViewById(R.id.rb_normal);
        rbLarge = view.findViewById(R.id.rb_large);
        ivIconSize = view.findViewById(R.id.iv_icon_size);
        setRadioDrawable(rbSmall);
        setRadioDrawable(rbNormal);
        setRadioDrawable(rbLarge);

        llChooseDefaultLauncherGroup = view.findViewById(R.id.quick_setting_set_default_launcher_group);
        RelativeLayout center_select = view.findViewById(R.id.center_select);
        aboveRadio = view.findViewById(R.id.above_radio);
        belowRadio = view.findViewById(R.id.below_radio);
        centerStyleShow = view.findViewById(R.id.center_style_show);
        setRadioDrawable(aboveRadio);
        setRadioDrawable(belowRadio);
        // theme_fragment has no break and runs on into the shared block below, which sets the same
        // visibilities again for the two-choice layout.
        switch (mFragmentName) {
            case "theme_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.VISIBLE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
            case "drawer_fragment":
            case "desktop_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.VISIBLE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                break;
            // The dock page leaves llStyle as the layout defines it and only swaps the other
            // groups.
            case "dock_icon_shape":
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                dockShapeGroup.setVisibility(View.VISIBLE);
                break;
            case "drawer_style_fragment":
            case "icon_size_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.VISIBLE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                dockShapeGroup.setVisibility(View.GONE);
                break;
            case "apply_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Holder whose item view is itself the ImageView, so no child lookup is needed.
     */
    static class DockShapeHolder extends RecyclerView.ViewHolder{
        private final ImageView iv;

        DockShapeHolder(View itemView) {
            super(itemView);
            iv = ((ImageView) itemView);
        }

        public ImageView getImageView(){
            return iv;
        }
    }

    /**
     * Grid adapter showing the previews of the selected dock shape; the list it reads is replaced
     * wholesale by onClick.
     */
    static class DockShapeAdapter extends RecyclerView.Adapter{

        private ArrayList<Integer> drawableIds = new ArrayList<>();
        private final QuickSettingFragment fragment;

        public DockShapeAdapter(QuickSettingFragment fragment){
            this.fragment = fragment;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list show after the
         * next notify.
         */
        public void setDrawableIds(ArrayList<Integer> drawableIds){
            this.drawableIds = drawableIds;
        }

        @Override
        public int getItemCount() {
            return drawableIds.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DockShapeHolder shapeHolder = (DockShapeHolder) holder;
            // Cell size follows the large preview image: measured width 400px gives 100px square
            // cells; if the preview has not been measured yet its width is 0 and cells get size 0.
            int width = QuickSettingFragment.getDockShapeIv(fragment).getMeasuredWidth();
            int padding = width / 4;
            ViewGroup.LayoutParams layoutParams = shapeHolder.getImageView().getLayoutParams();
            // An inflated item normally carries layout params; this branch covers one that has
            // none so width and height can still be set.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shapeHolder.getImageView().setLayoutParams(layoutParams);
            }
            layoutParams.width = padding;
            layoutParams.height = padding;
            shapeHolder.getImageView().setImageResource(drawableIds.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout's root must be an ImageView, or this cast throws ClassCastException.
            ImageView iv = (ImageView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.quick_setting_dock_shape_item_iv, parent, false);
            return new DockShapeHolder(iv);
        }
    }

    /**
     * Replaces a radio's left drawable with the shared selector so all buttons on every page look
     * the same.
     */
    private void setRadioDrawable(RadioButton radio) {
        Drawable drawable= getResources().getDrawable(R.drawable.quick_set_selector);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first to a 20dp
        // square; without them the drawable has no size and is not drawn.
        drawable.setBounds(0,0, Utilities.pxFromDp(20,getResources().getDisplayMetrics()),Utilities.pxFromDp(20,getResources().getDisplayMetrics()));
        radio.setCompoundDrawables(drawable,null,null,null);
    }


    /**
     * Writes the current choice to preferences for the active mode; isLeft matters only for theme,
     * drawer and desktop, while drawer style and icon size read mStyle and mSizeF instead.
     */
    private void saveSetting(boolean isLeft){
        switch (mFragmentName) {
            // Left picks one of three package names depending on the IS_GS8/IS_GN8, IS_RR or other
            // build, right picks one of two.
            case "theme_fragment":
                if (isLeft){
                    String theme_package ;
                    if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER){
                        theme_package = "com.oro.launcher.o.s8";
                    }else if (Utilities.IS_RR_LAUNCHER){
                        theme_package = "com.oro.launcher.wallpaper_adapter_samsung";
                    }else {
                        theme_package = "appfilter_android_o_round";
                    }
                    ThemeLikeStore.setThemePackageName(mContext, theme_package);
                }else {
                    String theme_package;
                    if (Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER){
                        theme_package = "com.oro.launcher.o.s8_no_unity";
                    }else {
                        theme_package = "com.oro.launcher.o.round";
                    }
                    ThemeLikeStore.setThemePackageName(mContext, theme_package);
                }
                break;
            case "drawer_fragment":
                if (isLeft){
                    LauncherHelper.setDrawerBgColorStyle(mContext, "Dark");
                    // Dark stores a fixed ARGB colour parsed from the hex string; Light stores a
                    // colour from resources. Both go under "ui_drawer_color".
                    int colorDark = Color.parseColor("#DFffffff");
                    LauncherPrefs.putInt(getActivity(),colorDark,"ui_drawer_color");
                }else {
                    LauncherHelper.setDrawerBgColorStyle(mContext, "Light");
                    int colorLight = getResources().getColor(R.color.allapps_icon_text_dark_color);
                    LauncherPrefs.putInt(getActivity(),colorLight,"ui_drawer_color");
                }
                break;
            // Writes the same string that is held in mStyle; an unknown mStyle writes nothing.
            case "drawer_style_fragment":
                if (TextUtils.equals("vertical",mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "vertical");
                    isChange = false;
                }else if (TextUtils.equals("horizontal",mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "horizontal");
                    isChange = true;
                }else if (TextUtils.equals("vertical_section",mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "vertical_section");
                }
                break;
            case "icon_size_fragment":
                // Exact float equality holds because mSizeF is only ever assigned these literals;
                // the same scale is written for desktop and drawer icons.
                if (mSizeF == 0.9f){
                    LauncherPrefs.putFloat(mContext,"ui_desktop_icon_scale",mSizeF);
                    LauncherPrefs.putFloat(mContext,"ui_drawer_icon_scale",mSizeF);
                    isChange = false;
                }else if (mSizeF == 1f){
                    LauncherPrefs.putFloat(mContext,"ui_desktop_icon_scale",mSizeF);
                    LauncherPrefs.putFloat(mContext,"ui_drawer_icon_scale",mSizeF);
                    isChange = true;
                }else if (mSizeF == 1.1f){
                    LauncherPrefs.putFloat(mContext,"ui_desktop_icon_scale",mSizeF);
                    LauncherPrefs.putFloat(mContext,"ui_drawer_icon_scale",mSizeF);
                }
                break;
            // Both options turn the dock background off; only the right option sets hotseat search
            // on.
            case "desktop_fragment":
                if (isLeft){
                    LauncherPrefs.putBoolean(mContext,"ui_dock_background_enable",false);
                    LauncherPrefs.putBoolean(mContext,"pref_hotseat_search",false);
                }else {
                    LauncherPrefs.putBoolean(mContext,"ui_dock_background_enable",false);
                    // The navigation-bar background flag is set only when the device has a
                    // navigation bar, and neither branch turns it off.
                    if (Utilities.hasNavBar(getResources())) {
                        LauncherPrefs.putBoolean(mContext,"ui_dock_navigation_bar_bg_enable",true);
                    }
                    LauncherPrefs.putBoolean(mContext,"pref_hotseat_search",true);
                }
                break;
        }
    }

    /**
     * Read by the host after the user picks; see the isChange field for which choices set it.
     */
    public final boolean isChange(){
        return isChange;
    }

    /**
     * Dispatches on the clicked view id; radio exclusivity is kept by hand, clearing the other
     * buttons before checking the chosen one.
     */
    @Override
    public void onClick(View view) {
        // The tip icon shows a mode-specific toast; the dock shape mode has no case here and shows
        // nothing.
        if (view.getId() == R.id.style_toast){
            switch (mFragmentName){
                case "theme_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_theme_toast),Toast.LENGTH_SHORT).show();
                    break;
                case "drawer_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_drawer_toast),Toast.LENGTH_SHORT).show();
                    break;
                case "drawer_style_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_drawer_style_toast),Toast.LENGTH_SHORT).show();
                    break;
                case "desktop_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_desktop_toast),Toast.LENGTH_SHORT).show();
                    break;
                case "icon_size_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_icon_size_toast),Toast.LENGTH_SHORT).show();
                    break;
                case "apply_fragment":
                    Toast.makeText(mContext,res.getString(R.string.quick_set_default_launcher_toast),Toast.LENGTH_SHORT).show();
                    break;
            }
        }else if (view.getId() == R.id.left_select){
            // Left and right containers act as the radio targets; a click saves immediately, so
            // there is no separate confirm step.
            if (rightRadio.isChecked()) {
                rightRadio.setChecked(false);
            }
            leftRadio.setChecked(true);
            saveSetting(true);
            isChange = false;
        }else if (view.getId() == R.id.right_select){
            if (leftRadio.isChecked()) {
                leftRadio.setChecked(false);
            }
            rightRadio.setChecked(true);
            saveSetting(false);
            isChange = true;
        }else if (view.getId() == R.id.above_radio){

            // The default-launcher choice only changes isChange; nothing is saved here.
            if (belowRadio.isChecked()) {
                belowRadio.setChecked(false);
            }
            aboveRadio.setChecked(true);
            isChange = false;
        }else if (view.getId() == R.id.below_radio){
            if (aboveRadio.isChecked()) {
                aboveRadio.setChecked(false);
            }
            belowRadio.setChecked(true);
            isChange = true;
        }else if (view.getId() == R.id.rb_small){//small
            if (rbNormal.isChecked()) {
                rbNormal.setChecked(false);
            }
            if (rbLarge.isChecked()) {
                rbLarge.setChecked(false);
            }
            rbSmall.setChecked(true);
            switch (mFragmentName) {
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                    mSizeF = 0.9f;
                    break;
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));
                    mStyle = "vertical";
                    break;
            }
            // false is passed because saveSetting ignores isLeft for icon size and drawer style;
            // for other modes none of these three buttons is visible.
            saveSetting(false);
        }else if (view.getId() == R.id.rb_normal){//normal
            if (rbSmall.isChecked()) {
                rbSmall.setChecked(false);
            }
            if (rbLarge.isChecked()) {
                rbLarge.setChecked(false);
            }
            rbNormal.setChecked(true);
            switch (mFragmentName) {
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                    mSizeF = 1f;
                    break;
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));
                    mStyle = "horizontal";
                    break;
            }
            saveSetting(false);
        }else if (view.getId() == R.id.rb_large){//big
            if (rbSmall.isChecked()) {
                rbSmall.setChecked(false);
            }
            if (rbNormal.isChecked()) {
                rbNormal.setChecked(false);
            }
            rbLarge.setChecked(true);
            switch (mFragmentName) {
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                    mSizeF = 1.1f;
                    break;
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                    mStyle = "vertical_section";
                    break;
            }
            saveSetting(false);
        } else if (view.getId() == R.id.dock_shape_rb_1){
            if (dockShapeRb2.isChecked()) {
                dockShapeRb2.setChecked(false);
            }
            if (dockShapeRb3.isChecked()) {
                dockShapeRb3.setChecked(false);
            }
            // Swapping the list and calling notifyDataSetChanged rebinds the four cells with the
            // new previews.
            adapter.setDrawableIds(shapeDrawables1);
            adapter.notifyDataSetChanged();
            // Stored shape index: Shape1 is 0, Shape2 is 1, Default Shape is -1.
            LauncherPrefs.setDockShape(getContext(),0);
        }else if (view.getId() == R.id.dock_shape_rb_2){
            if (dockShapeRb1.isChecked()) {
                dockShapeRb1.setChecked(false);
            }
            if (dockShapeRb3.isChecked()) {
                dockShapeRb3.setChecked(false);
            }
            adapter.setDrawableIds(shapeDrawables2);
            adapter.notifyDataSetChanged();
            LauncherPrefs.setDockShape(getContext(),1);
        }else if (view.getId() == R.id.dock_shape_rb_3){
            if (dockShapeRb1.isChecked()) {
                dockShapeRb1.setChecked(false);
            }
            if (dockShapeRb2.isChecked()) {
                dockShapeRb2.setChecked(false);
            }
            adapter.setDrawableIds(shapeDrawables3);
            adapter.notifyDataSetChanged();
            LauncherPrefs.setDockShape(getContext(),-1);
        }

    }

    /**
     * Gives the static adapter the preview ImageView whose measured width sizes each grid cell.
     */
    public static ImageView getDockShapeIv(QuickSettingFragment fragment) {
        return fragment.dockShapeIv;
    }
}
