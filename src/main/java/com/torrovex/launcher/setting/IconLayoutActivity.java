/*
 * Settings screen for the look of app icons and their labels, on the desktop or in the app drawer,
 * chosen by the AppearanceType extra. onCreate copies up to one app per preview icon from the
 * loaded app list and reads each setting from preferences into both the controls and the previews.
 * It then attaches the numbered listener classes, which write back through the static accessors
 * below. On the desktop, with shape support, it also starts a handler thread for shape previews
 * and a loader for original icons. Every later shape change queues one render on that thread,
 * replacing any render still waiting.
 */
package com.torrovex.launcher.setting;

import app.util.IconShapeHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.wallpaper.util.WallpaperUtils;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;
import com.welrovan.oreo.R;
import com.material.widget.Switch;
import com.torrovex.launcher.model.AllAppsList;
import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.BaseActivity;
import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.DeviceProfile;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.databinding.IconLayoutActivityBinding;
import com.umeng.analytics.MobclickAgent;

import app.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.util3.UiUtils;

import app.image.IconShapePrefs;

public class IconLayoutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to 0 in the static block and read by the label colour click handler.
     */
    public static final int DEFAULT_FLAGS;
    private Context mContext;
    private Toolbar mToolbar;
    private DeviceProfile mDeviceProfile;
    private ViewGroup mcontainerView;
    private AppCompatCheckedTextView mLabelShadowCheckBox;
    private AppCompatCheckedTextView mLabelSingleLineCheckBox;
    private View mLabelShadowContainer;
    private View mLabelSingleContainer;
    /**
     * 1 for the desktop, 0 for the app drawer. It decides which preference keys and which base
     * text size are used.
     */
    private int mLayoutType = 1;

    private TextView mIconSizeTextView;
    private AppCompatSeekBar mLabelSizeSeekBar;
    private ColorPickerSwatch mLabelColorSwatch;
    private ViewGroup mPreviewIconParent;
    private Switch mLabelVisibleSwitch;
    private AppCompatSeekBar mIconSizeSeekBar;

    /**
     * Preview BubbleTextViews in the child order of preview_icons. Indexes in iconInfos,
     * sourceBitmap, originBitmap and the render tasks all refer to positions in this list.
     */
    private final ArrayList mIcons = new ArrayList();

    private IconShapeHelper iconShapeHelper;
    /**
     * Pixel size of the shaped preview drawables. It stays at 144 unless onCreate copies at least
     * one app, in which case it becomes the width of the last copied icon.
     */
    private int iconSizePx = 144;
    /**
     * Created only when the shape section is visible. scheduleIconUpdate and onClick use it
     * directly, so they rely on that section being shown.
     */
    private Handler mHandler;
    private HandlerThread mThread;
    private AllAppsList mAppsList;
    /**
     * Model icon bitmaps, one per iconInfos entry, filled only in desktop mode.
     */
    final ArrayList<Bitmap> sourceBitmap = new ArrayList<>();
    /**
     * Package-manager icons appended by the loader thread in iconInfos order. The list can be
     * shorter than iconInfos while loading is still going on.
     */
    final ArrayList<Bitmap> originBitmap = new ArrayList<>();
    /**
     * The shape button currently checked. onClick unchecks it by hand when another shape is
     * picked, so only one shape shows as checked.
     */
    RadioButton selectedButton;
    private IconLayoutActivityBinding binding;
    /**
     * Apps shown in the preview, at most one per preview icon and in the same order as mIcons.
     */
    private final ArrayList<AppInfo> iconInfos = new ArrayList<>();
    /**
     * Current stroke colour. It is loaded from icon_stroke_color with 0 as the default, replaced
     * by the picker, and passed to each shaped render.
     */
    private int strokeColor = 0;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * These static accessors expose private state to the numbered listener classes in this
     * package.
     */
    public static AppCompatSeekBar getLabelSizeSeekBar(IconLayoutActivity activity) {
        return activity.mLabelSizeSeekBar;
    }

    public static int getLayoutType(IconLayoutActivity activity) {
        return activity.mLayoutType;
    }

    public static int getStrokeColor(IconLayoutActivity activity) {
        return activity.strokeColor;
    }

    public static void setStrokeColor(IconLayoutActivity activity, int strokeColor) {
        activity.strokeColor = strokeColor;
    }

    // Re-renders the preview icons with the current shape after a short delay.
    public static void scheduleIconUpdate(IconLayoutActivity activity) {
        // Removing every pending message first means a burst of seek-bar or picker changes leaves
        // one render queued, which runs 100 ms after the last change. Passing null clears
        // everything on this handler, not only render tasks.
        activity.mHandler.removeCallbacksAndMessages(null);
        activity.mHandler.postDelayed(new IconLayoutActivity$13(activity), 100L);
    }

    public static IconLayoutActivityBinding getBinding(IconLayoutActivity activity) {
        return activity.binding;
    }

    public static ArrayList getIconInfos(IconLayoutActivity activity) {
        return activity.iconInfos;
    }

    public static IconShapeHelper getIconShapeHelper(IconLayoutActivity activity) {
        return activity.iconShapeHelper;
    }

    public static int getIconSizePx(IconLayoutActivity activity) {
        return activity.iconSizePx;
    }

    public static Context getAppContext(IconLayoutActivity activity) {
        return activity.mContext;
    }

    public static DeviceProfile getDeviceProfile(IconLayoutActivity activity) {
        return activity.mDeviceProfile;
    }

    public static TextView getIconSizeTextView(IconLayoutActivity activity) {
        return activity.mIconSizeTextView;
    }

    public static ArrayList getIcons(IconLayoutActivity activity) {
        return activity.mIcons;
    }

    public static ColorPickerSwatch getLabelColorSwatch(IconLayoutActivity activity) {
        return activity.mLabelColorSwatch;
    }

    public static AppCompatCheckedTextView getLabelShadowCheckBox(IconLayoutActivity activity) {
        return activity.mLabelShadowCheckBox;
    }

    public static AppCompatCheckedTextView getLabelSingleLineCheckBox(IconLayoutActivity activity) {
        return activity.mLabelSingleLineCheckBox;
    }

    @Override
    public void onClick(View view) {
        // Tapping the shape that is already selected does nothing, so no extra render is queued.
        if (view == selectedButton) return;
        if (selectedButton != null) {
            selectedButton.setChecked(false);
        }
        selectedButton = (RadioButton) view;
        // The changed flag is set on every new pick, including those made when onCreate restores
        // the saved shape through performClick.
        IconShapePrefs.setShapeChanged(this, true);
        // shapeSquare maps to 'customize', the corner-radius shape built by the rounding seek bar.
        // A view that matches none of these buttons leaves the stored type as it is.
        if (view == binding.iconLayoutMain.shapeSquare) {
            IconShapePrefs.setShapeType(this, "customize");
        } else if (view == binding.iconLayoutMain.shapeSquareSmallCorners) {
            IconShapePrefs.setShapeType(this, "square_small_corner");
        } else if (view == binding.iconLayoutMain.shapeCircle) {
            IconShapePrefs.setShapeType(this, "circle");
        } else if (view == binding.iconLayoutMain.shapeSquircle) {
            IconShapePrefs.setShapeType(this, "squircle");
        } else if (view == binding.iconLayoutMain.shapeRoundedSquare) {
            IconShapePrefs.setShapeType(this, "round_square");
        } else if (view == binding.iconLayoutMain.shapeTeardrop) {
            IconShapePrefs.setShapeType(this, "teardrop");
        } else if (view == binding.iconLayoutMain.shapeLemon) {
            IconShapePrefs.setShapeType(this, "lemon");
        } else if (view == binding.iconLayoutMain.shape3) {
            IconShapePrefs.setShapeType(this, "shape3");
        } else if (view == binding.iconLayoutMain.shape8) {
            IconShapePrefs.setShapeType(this, "shape8");
        } else if (view == binding.iconLayoutMain.shapeHeart) {
            IconShapePrefs.setShapeType(this, "heart");
        }

        // The stroke controls show for every shape. The corner-size controls show only for the
        // square button, or when the stored type equals icon_custom_path.
        binding.iconLayoutMain.shapeStrokeContainer.setVisibility(View.VISIBLE);
        binding.iconLayoutMain.roundCornerContainer.setVisibility(view == binding.iconLayoutMain.shapeSquare || TextUtils.equals(IconShapePrefs.getShapeType(this), "icon_custom_path") ? View.VISIBLE : View.GONE);
        // The same debounce as scheduleIconUpdate: any queued render is dropped and one new render
        // runs 100 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new IconLayoutActivity$13(this), 100L);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry happens without a transition animation, as does the exit in onPause.
        this.overridePendingTransition(0, 0);
        binding = DataBindingUtil.setContentView(this, R.layout.icon_layout_activity);

        mContext = getApplicationContext();
        UiUtils.hideSystemUi(getWindow());
        UiUtils.setShortEdgesCutout(getWindow());
        LauncherAppState app = LauncherAppState.getInstance(mContext);
        // The device profile supplies the base label text sizes for both layouts.
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(mContext);

        float density = getResources().getDisplayMetrics().density;

        String type = getIntent().getStringExtra("AppearanceType");
        // Shape options are hidden unless IS_O_LAUNCHER is set, and they are hidden again for any
        // type other than 'desktop'. A missing extra counts as the drawer.
        if (!Utilities.IS_O_LAUNCHER) {
            binding.iconLayoutMain.iconShape.setVisibility(View.GONE);
        }
        if (TextUtils.equals("desktop", type)) {
            mLayoutType = 1;
        } else {
            mLayoutType = 0;
            binding.iconLayoutMain.iconShape.setVisibility(View.GONE);
        }

        mToolbar = findViewById(R.id.toolbar);
        mcontainerView = findViewById(R.id.fragment_container);

        mPreviewIconParent = findViewById(R.id.preview_icons);
        // Every child of preview_icons is cast to BubbleTextView, so the layout must hold only
        // those.
        for (int i = 0; i < mPreviewIconParent.getChildCount(); ++i) {
            mIcons.add((BubbleTextView) mPreviewIconParent.getChildAt(i));
        }

        mIconSizeSeekBar = findViewById(R.id.scale_seekbar);
        Switch mIconSizeSwitch = findViewById(R.id.scale_switch);

        mIconSizeTextView = findViewById(R.id.scale_textview);
        mLabelVisibleSwitch = findViewById(R.id.label_visible);
        mLabelSizeSeekBar = findViewById(R.id.label_size_seekbar);
        mLabelSingleContainer = findViewById(R.id.label_single_line_frame);
        mLabelShadowContainer = findViewById(R.id.label_shadow_frame);
        mLabelShadowCheckBox = findViewById(R.id.label_shadow);
        mLabelSingleLineCheckBox = findViewById(R.id.label_single_line);
        mLabelColorSwatch = findViewById(R.id.label_color);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAppsList = app.getModel().mBgAllAppsList;
        /* Icon size. */
        if (WallpaperUtils.isNotEmpty(mAppsList.data)) {
            for (int i = 0; i < mAppsList.data.size(); i++) {
                if (i >= mAppsList.data.size() || i >= mIcons.size()) break;
                BubbleTextView textView = (BubbleTextView) mIcons.get(i);
                AppInfo info = mAppsList.data.get(i);
                iconInfos.add(info);
                // This is overwritten on each pass, so it ends as the width of the last copied
                // icon.
                iconSizePx = info.iconBitmap.getWidth();
                textView.applyFromApplicationInfo(info);
                if (mLayoutType == 1) {
                    sourceBitmap.add(info.iconBitmap);
                }
            }
        }
        String scaleKey = mLayoutType == 1 ? "ui_desktop_icon_scale" : "ui_drawer_icon_scale";
        // The same key is handed to the size listener, so reads and writes use one preference.
        float iconSize = LauncherPrefs.getFloatCustomDefault(mContext, scaleKey);
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;

            textView.updateIconScale(iconSize);
        }
        // This is the inverse of IconLayoutActivity$2's mapping: a scale of 1.0 gives progress 20
        // and the label '100 %'. The cast truncates, so a stored 1.149 becomes progress 34.
        int scale = (int) (iconSize * 100 - 80);
        mIconSizeSeekBar.setProgress(scale);
        mIconSizeTextView.setText((scale + 80) + " %");

        // The listener is attached after setProgress, so setting the initial position saves
        // nothing.
        mIconSizeSeekBar.setOnSeekBarChangeListener(new IconLayoutActivity$2(this, scaleKey));

        /* Label color. */
        String labelColorKey = mLayoutType == 1 ? "ui_desktop_text_color_dark" : "ui_drawer_color";
        int labelColorRes = mLayoutType == 1 ?
                R.color.workspace_icon_text_color : R.color.allapps_icon_text_color;
        // Falls back to the layout's colour resource when no colour is stored.
        int label_color = LauncherPrefs.getIntCustomDefault(mContext, ContextCompat.getColor(mContext, labelColorRes), labelColorKey);
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setTextColor(label_color);
        }
        mLabelColorSwatch.setColor(label_color);
        // The listener is bound to the same colour key that was just read.
        mLabelColorSwatch.setOnClickListener(new IconLayoutActivity$7(this, labelColorKey));

        /* Label size. */
        String textSizeKey = mLayoutType == 1 ? "ui_desktop_text_size" : "ui_drawer_text_size";
        float textScale = LauncherPrefs.getFloatCustomDefault(mContext, textSizeKey);
        float textSize = (mLayoutType == 1 ?
                mDeviceProfile.iconTextSizePx :
                mDeviceProfile.allAppsIconTextSizePx)
                * textScale;
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // This is the inverse of IconLayoutActivity$6: a textScale of 1.0 gives progress 2. The
        // position is set before the listener is attached, so it writes nothing back.
        mLabelSizeSeekBar.setProgress((int) (textScale * 10 - 8));
        mLabelSizeSeekBar.setOnSeekBarChangeListener(new IconLayoutActivity$6(this, textSizeKey));

        /* Label shadow. */
        String labelShadowKey = mLayoutType == 1 ? "ui_desktop_text_shadow" : "ui_drawer_text_shadow";
        boolean labelShadow = false;
        // Label shadows default to off when nothing is stored.
        labelShadow = LauncherPrefs.getBooleanCustomDefault(mContext, labelShadowKey, labelShadow);
        mLabelShadowCheckBox.setChecked(labelShadow);
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setShadow(labelShadow);
        }
        mLabelShadowCheckBox.setOnClickListener(new IconLayoutActivity$5(this, labelShadowKey));

        /* Label single line. */
        String labelSingleLineKey = mLayoutType == 1 ? "ui_desktop_text_single_lines" : "ui_drawer_text_single_lines";
        boolean labelSingleLine = true;
        // Single-line labels default to on when nothing is stored.
        labelSingleLine = LauncherPrefs.getBooleanCustomDefault(mContext, labelSingleLineKey, labelSingleLine);
        // update checkbox status
        mLabelSingleLineCheckBox.setChecked(labelSingleLine);
        // update icons with check box state
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setSingleLine(labelSingleLine);
        }
        mLabelSingleLineCheckBox.setOnClickListener(new IconLayoutActivity$4(this, labelSingleLineKey));

        /* Label visible. */
        String labelVisibleKey = mLayoutType == 1 ? "ui_desktop_text_visible" : "ui_drawer_text_visible";
        boolean labelVisible = true;
        // Labels default to visible when nothing is stored.
        labelVisible = LauncherPrefs.getBooleanCustomDefault(mContext, labelVisibleKey, labelVisible);
        mLabelVisibleSwitch.setChecked(labelVisible);
        for (Object element : mIcons) {
            BubbleTextView textView = (BubbleTextView) element;
            textView.setTextVisibility(labelVisible);
        }
        // The switch takes its change listener through field G, which is assigned after the
        // restored state has been set.
        mLabelVisibleSwitch.G = new IconLayoutActivity$3(this, labelVisibleKey);
        // The label sub-controls start enabled only while labels are visible, the same rule
        // IconLayoutActivity$3 applies when the switch changes.
        mLabelShadowCheckBox.setEnabled(labelVisible);
        mLabelSingleLineCheckBox.setEnabled(labelVisible);
        mLabelColorSwatch.setEnabled(labelVisible);
        mLabelSizeSeekBar.setEnabled(labelVisible);
        // Everything below runs only for the desktop with shape support. Otherwise mHandler,
        // mThread and iconShapeHelper stay null.
        if (binding.iconLayoutMain.iconShape.getVisibility() == View.VISIBLE) {
            // All renders share one looper, so each finishes before the next one starts.
            mThread = new HandlerThread("iconShapePreview");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            // The helper is sized from the first copied app's icon width, or the default icon
            // size while no app is loaded.
            iconShapeHelper = new IconShapeHelper(this, sourceBitmap.isEmpty() ? iconSizePx : sourceBitmap.get(0).getWidth());
            binding.iconLayoutMain.shapeSquircle.setOnClickListener(this);
            binding.iconLayoutMain.shapeSquareSmallCorners.setOnClickListener(this);
            binding.iconLayoutMain.shapeSquare.setOnClickListener(this);
            binding.iconLayoutMain.shapeRoundedSquare.setOnClickListener(this);
            binding.iconLayoutMain.shapeCircle.setOnClickListener(this);
            binding.iconLayoutMain.shape3.setOnClickListener(this);
            binding.iconLayoutMain.shapeTeardrop.setOnClickListener(this);
            binding.iconLayoutMain.shapeLemon.setOnClickListener(this);
            binding.iconLayoutMain.shape8.setOnClickListener(this);
            binding.iconLayoutMain.shapeHeart.setOnClickListener(this);

            // Restores the saved shape by clicking its button, which runs onClick: it sets the
            // changed flag, stores the type again and queues a render. 'customize' is checked
            // directly instead, so no click runs. 'square' also goes to shapeSquare, whose click
            // stores 'customize'. A type not listed here selects no button.
            switch (IconShapePrefs.getShapeType(this)) {
                case "circle":
                    binding.iconLayoutMain.shapeCircle.performClick();
                    break;
                case "customize":
                    binding.iconLayoutMain.shapeSquare.setChecked(true);
                    selectedButton = binding.iconLayoutMain.shapeSquare;
                    binding.iconLayoutMain.roundCornerContainer.setVisibility(View.VISIBLE);
                    binding.iconLayoutMain.shapeStrokeContainer.setVisibility(View.VISIBLE);
                    break;
                case "squircle":
                    binding.iconLayoutMain.shapeSquircle.performClick();
                    break;
                case "round_square":
                    binding.iconLayoutMain.shapeRoundedSquare.performClick();
                    break;
                case "square":
                    binding.iconLayoutMain.shapeSquare.performClick();
                    break;
                case "teardrop":
                    binding.iconLayoutMain.shapeTeardrop.performClick();
                    break;
                case "lemon":
                    binding.iconLayoutMain.shapeLemon.performClick();
                    break;
                case "shape3":
                    binding.iconLayoutMain.shape3.performClick();
                    break;
                case "shape8":
                    binding.iconLayoutMain.shape8.performClick();
                    break;
                case "square_small_corner":
                    binding.iconLayoutMain.shapeSquareSmallCorners.performClick();
                    break;
                case "heart":
                    binding.iconLayoutMain.shapeHeart.performClick();
                    break;
            }

            // Starts the original-icon loader, which schedules a render through mHandler when it
            // finishes, so the handler must already exist.
            new Thread(new IconLayoutActivity$9(this)).start();
            // The label starts at '0%' and is next updated when a rounding drag ends.
            binding.iconLayoutMain.roundSize.setText("0%");
            binding.iconLayoutMain.roundSeekbar.setOnSeekBarChangeListener(new IconLayoutActivity$10(this));
            // The field is set before the swatch, the picker and any render read it.
            strokeColor = PrefsManager.getInstance(this).getInt(0, PrefsManager.getPreferencesName(this), "icon_stroke_color");
            binding.iconLayoutMain.strokeColor.setColor(strokeColor);
            // Type 0 selects the stroke colour picker branch of IconLayoutActivity$11.
            binding.iconLayoutMain.strokeColor.setOnClickListener(new IconLayoutActivity$11(this, 0));
            // The icon preferences file that PrefsManager writes (its map of files is private;
            // the system hands out the same instance per file name).
            String preferencesName = PrefsManager.getPreferencesName(this);
            SharedPreferences preferences = getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            // The default width of 1.0 shows as 100%. The stored value is the seek bar progress
            // divided by 100, so a stored 0.5 restores progress 50.
            float strokeWidth = preferences.getFloat("icon_stroke_width", 1.0f);
            binding.iconLayoutMain.strokeSize.setText((int) (100 * strokeWidth) + "%");
            binding.iconLayoutMain.strokeSeekbar.setProgress((int) (100 * strokeWidth));
            binding.iconLayoutMain.strokeSeekbar.setOnSeekBarChangeListener(new IconLayoutActivity$12(this));
        }
    }

    @Override
    public final void setupWindowInsets(final View v, boolean consumeInsets) {
        // Always passes false, so insets are not consumed here whatever the caller asks for.
        super.setupWindowInsets(v, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Turns off the transition animation each time the screen pauses.
        overridePendingTransition(0, 0);
        // Analytics pause and resume calls are paired between onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
