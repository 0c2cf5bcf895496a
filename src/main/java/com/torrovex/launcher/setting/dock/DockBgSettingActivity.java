/*
 * Lets the user set up the dock background (on or off, shape, color, transparency and
 * navigation-bar background) and shows the result live. onCreate reads the stored preferences,
 * builds a DockShapeDrawable from them and sets it as the background of a grid that shows the
 * application's dock icons. Each control callback edits the mShape, mColor and mAlpha fields and
 * passes the change to that drawable at once. Static helpers give code outside the activity the
 * same fields and drawable. Nothing is written back until onStop, which saves every field and both
 * switch states.
 */
package com.torrovex.launcher.setting.dock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.settings.ToggleListener;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.oreo.R;
import com.torrovex.launcher.LauncherApplication;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.setting.BaseCompatToolbarActivity;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import drawables.ColorSwatchDrawable;

import java.util.HashMap;
import java.util.Map;

public class DockBgSettingActivity extends BaseCompatToolbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    private SwitchCompat mDockBgEnable;
    private View mDisableView;

    private TextView mShapeTitle;
    private RadioGroup mShapeGroup;
    private RadioButton mPlatform;
    private RadioButton mRect;
    private RadioButton mRound;
    private RadioButton mArc;

    private TextView mColorTitle;
    private ImageView mColorIcon;

    private TextView mSeekBatTitle;
    private SeekBar mSeekBar;
    private TextView mProgress;

    private FrameLayout mPreviewContent;
    private RecyclerView mPreviewRecyclerView;

    /**
     * Shared preview drawable: created once in onCreate and changed by every control callback, so
     * it must exist before any listener that touches it can fire.
     */
    private DockShapeDrawable mDrawable;
    
    private SwitchCompat mNavigationEnable;

    /**
     * Shape code 1 to 5, matching the radio-button mapping in onCreate and onCheckedChanged.
     */
    private int mShape;
    private int mColor;
    /**
     * Transparency percentage 0..100 as shown on the seek bar, not an alpha value; this percentage
     * is what gets stored.
     */
    private int mAlpha;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting);
        mDockBgEnable = findViewById(R.id.dock_bg_enable);
        mDockBgEnable.setOnCheckedChangeListener(new ToggleListener(this, 0));
        mDisableView = findViewById(R.id.disabled_dock_bg_setting_view);
        mDisableView.setOnClickListener(this);
        mShapeTitle = findViewById(R.id.shape_title);
        mShapeGroup = findViewById(R.id.dock_shape_group);
        mShapeGroup.setOnCheckedChangeListener(this);
        mPlatform = findViewById(R.id.shape_platform);
        mRect = findViewById(R.id.shape_rectangle);
        mRound = findViewById(R.id.shape_round);
        mArc = findViewById(R.id.shape_arc);
        mColorTitle = findViewById(R.id.color_title);
        mColorIcon = findViewById(R.id.dock_color_icon);
        mSeekBatTitle = findViewById(R.id.seekBar_title);
        mSeekBar = findViewById(R.id.dock_alpha_seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mProgress = findViewById(R.id.seekbar_progress);
        mPreviewContent = findViewById(R.id.preview_content);
        mPreviewRecyclerView = findViewById(R.id.dock_preview_recyclerView);
        LauncherApplication application = (LauncherApplication) getApplication();
        Map<Integer, Drawable> icons = application.getDockIcons();
        DockPreviewAdapter adapter = new DockPreviewAdapter(this, icons);
        adapter.setFolders(application.getDockFolders());
        HashMap<Integer, Drawable> map = (HashMap<Integer, Drawable>) icons;
        if (!map.isEmpty()) {
            // One column per icon keeps all icons in a single row; with no icons, no layout
            // manager is set.
            mPreviewRecyclerView.setLayoutManager(new GridLayoutManager(this, map.size()));
        }
        mPreviewRecyclerView.setAdapter(adapter);
        mNavigationEnable = findViewById(R.id.dock_navigation_bar);
        // On devices without a navigation bar the option is only hidden; its value is still loaded
        // and saved.
        if (!Utilities.hasNavBar(getResources())) {
            mNavigationEnable.setVisibility(View.GONE);
        }
        mNavigationEnable.setOnCheckedChangeListener(new com.google.android.material.chip.SwitchListener(this, 2));
        // When unset, the stored shape defaults to 5, the transparency to 80 and the enable flag
        // to a resource boolean.
        mShape = LauncherPrefs.getIntCustomDefault(this, 5, "ui_dock_background_shape");
        mColor = LauncherPrefs.getInt(this, R.color.hotseat_bg, "ui_dock_background_color");
        mAlpha = LauncherPrefs.getIntCustomDefault(this, 80, "ui_dock_background_alpha");
        boolean enable = LauncherPrefs.getBooleanCustomDefault(this, "ui_dock_background_enable", getResources().getBoolean(R.bool.default_dock_bg_enable));
        boolean navBackgroundEnable = LauncherPrefs.getBooleanCustomDefault(this, "ui_dock_navigation_bar_bg_enable", false);
        // The stored value is a transparency percentage; convert it to an alpha of 0..255.
        int alpha = (int) (((100 -  mAlpha) /100f) * 255);
        // Created before mShapeGroup.check and mSeekBar.setProgress below, because both can fire
        // this activity's listeners, which call into mDrawable; with the default 80, alpha is
        // (20/100)*255 = 51.
        mDrawable = new DockShapeDrawable(this, mShape, mColor, alpha, navBackgroundEnable);
        mDockBgEnable.setChecked(enable);
        // Greys out and locks the controls to match the stored switch state before the shape is
        // selected.
        setEnable(enable);
        int id;
        // Any stored code outside 2..5 selects the platform button, whose handler sets mShape to 1
        // when check changes the selection, so a stored 0 would then be saved back as 1 in onStop.
        switch (mShape) {
            case 2:
                id = R.id.shape_rectangle;
                break;
            case 3:
                id = R.id.shape_round;
                break;
            case 4:
                id = R.id.shape_arc;
                break;
            case 5:
                id = R.id.shape_p_rounded;
                break;
            default:
                id = R.id.shape_platform;
                break;
        }
        // The listener is already attached, so a changed selection goes through onCheckedChanged
        // and sets the drawable's shape.
        mShapeGroup.check(id);
        mColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor));
        // setProgress can fire onProgressChanged, which applies a non-zero alpha, so the disabled
        // check below must come after it to keep a disabled background at alpha 0.
        mSeekBar.setProgress(mAlpha);
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));
        if (!enable) {
            // Only the drawable's alpha is zeroed; mAlpha keeps the user's value so that
            // re-enabling can restore it.
            mDrawable.setAlpha(0);
        }
        mPreviewRecyclerView.setBackgroundDrawable(mDrawable);
        mNavigationEnable.setChecked(navBackgroundEnable);
        mDrawable.setIsSetting(true);
    }

    /** Updates the controls and hides the preview background when the dock background is disabled. */
    public static void applyEnabledState(DockBgSettingActivity activity, boolean enable) {
        activity.setEnable(enable);
        if (enable) {
            // Recomputes alpha from mAlpha as onCreate does, e.g. 30 gives (70/100)*255 = 178.
            int alpha = (int)(((float)(100 - activity.mAlpha) / 100) * 255);
            activity.mDrawable.setAlpha(alpha);
        }
        else {
            activity.mDrawable.setAlpha(0);
        }
    }

    /**
     * Passes the navigation-bar switch state to the preview; the setting itself is read from the
     * switch in onStop.
     */
    public static void setNavigationBarEnabled(DockBgSettingActivity activity, boolean enable) {
        activity.mDrawable.setNavEnable(enable);
    }

    /**
     * Switches every control between usable and locked; stored values and the switches' checked
     * states are left as they are.
     */
    private void setEnable(boolean enable) {
        int color;
        if (enable) {
            color = ContextCompat.getColor(this, R.color.dock_setting_enable_color);
        } else {
            color = ContextCompat.getColor(this, R.color.dock_setting_unavailable_color);
        }
        mShapeTitle.setTextColor(color);
        mColorTitle.setTextColor(color);
        mSeekBatTitle.setTextColor(color);
        mNavigationEnable.setTextColor(color);
        mShapeGroup.setEnabled(enable);
        mColorIcon.setEnabled(enable);
        mSeekBar.setEnabled(enable);
        mNavigationEnable.setEnabled(enable);
        // Each button in the group is toggled as well, because disabling a RadioGroup does not
        // disable its children.
        for (int i = 0; i < mShapeGroup.getChildCount(); i++){
            View view = mShapeGroup.getChildAt(i);
            view.setEnabled(enable);
        }
        if (enable) {
            // Attaching a click listener also makes a view clickable again, which undoes the
            // setClickable(false) calls in the disabled branch.
            mColorIcon.setOnClickListener(this);
            mNavigationEnable.setOnClickListener(this);
            mPlatform.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRect.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRound.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mArc.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mNavigationEnable.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mPlatform.setClickable(true);
            mRect.setClickable(true);
            mRound.setClickable(true);
            mArc.setClickable(true);
        } else {
            mColorIcon.setOnClickListener(null);
            mNavigationEnable.setOnClickListener(null);
            mPlatform.setBackgroundDrawable(null);
            mRect.setBackgroundDrawable(null);
            mRound.setBackgroundDrawable(null);
            mArc.setBackgroundDrawable(null);
            mNavigationEnable.setBackgroundDrawable(null);
            mPlatform.setClickable(false);
            mRect.setClickable(false);
            mRound.setClickable(false);
            mArc.setClickable(false);
            mColorIcon.setClickable(false);
            mNavigationEnable.setClickable(false);
        }
    }

    /**
     * Accessors for private state, used by code outside the activity such as the color picker
     * callback in onClick.
     */
    public static DockShapeDrawable getDrawable(DockBgSettingActivity activity) {
        return activity.mDrawable;
    }

    public static int getColor(DockBgSettingActivity activity) {
        return activity.mColor;
    }

    public static ImageView getColorIcon(DockBgSettingActivity activity) {
        return activity.mColorIcon;
    }

    public static void setColor(DockBgSettingActivity activity, int color) {
        activity.mColor = color;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Re-enabled first, so the platform shape is the only one that leaves the navigation-bar
        // switch disabled.
        mNavigationEnable.setEnabled(true);
        // Radio ids map to shape codes 1..5; an id that matches none leaves mShape and the
        // drawable unchanged.
        if (checkedId == R.id.shape_platform) {
            mShape = 1;
            mDrawable.setShape(mShape);
            mNavigationEnable.setEnabled(false);
        } else if (checkedId == R.id.shape_rectangle) {
            mShape = 2;
            mDrawable.setShape(mShape);
        } else if (checkedId == R.id.shape_round) {
            mShape = 3;
            mDrawable.setShape(mShape);
        } else if (checkedId == R.id.shape_p_rounded) {
            mShape = 5;
            mDrawable.setShape(mShape);
        }
        else if (checkedId == R.id.shape_arc) {
            mShape = 4;
            mDrawable.setShape(mShape);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dock_color_icon) {
            // Builds a color picker on the spot, with an alpha slider and no hex input, seeded
            // from the stored color rather than from mColor.
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this);
            colorPickerPreference.setKey("ui_dock_background_color");
            colorPickerPreference.mAlphaSliderEnabled = true;
            colorPickerPreference.mHexValueEnabled = false;
            colorPickerPreference.setColor(LauncherPrefs.getInt(this, R.color.hotseat_bg, "ui_dock_background_color"));
            colorPickerPreference.showPickerDialog();
            // A chosen color updates mColor, the swatch icon and the preview; onStop then stores
            // mColor with the other fields.
            colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    DockBgSettingActivity.setColor(DockBgSettingActivity.this, (int) newValue);
                    DockBgSettingActivity.getColorIcon(DockBgSettingActivity.this).setImageDrawable(new ColorSwatchDrawable(getResources(), (int) newValue));
                    DockBgSettingActivity.getDrawable(DockBgSettingActivity.this).setColor(DockBgSettingActivity.getColor(DockBgSettingActivity.this));
                    return true;
                }
            });
        } else if(id == R.id.disabled_dock_bg_setting_view) {
            // This overlay catches taps while the feature is off and tells the user to turn the
            // switch on first.
            if (!mDockBgEnable.isChecked()) {
                Toast.makeText(getApplicationContext(), R.string.enable_dock_bg_first, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives alpha 255 (opaque), 50 gives 127 and 100 gives 0 (invisible).
        mAlpha = progress;
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));
        int alpha = (int)(((float)(100 - mAlpha) / 100) * 255);
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports session resume and pause to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        // All settings are saved here, before super.onStop, from the fields and the switches'
        // checked states, so edits are not stored until the activity stops.
        LauncherPrefs.putBoolean(this, "ui_dock_background_enable", mDockBgEnable.isChecked());
        LauncherPrefs.putInt(this, mShape, "ui_dock_background_shape");
        LauncherPrefs.putInt(this, mColor, "ui_dock_background_color");
        LauncherPrefs.putInt(this, mAlpha, "ui_dock_background_alpha");
        LauncherPrefs.putBoolean(this, "ui_dock_navigation_bar_bg_enable", mNavigationEnable.isChecked());
        super.onStop();
    }
}
