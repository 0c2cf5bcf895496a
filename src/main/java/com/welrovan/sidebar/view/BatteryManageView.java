/*
 * Builds the sidebar battery card from its layout and tints the text and tip icon with the theme
 * accent. In sidebar mode 2 it switches to a compact 44 dp icon with a grey tint and card-colored
 * text. updateBatteryIcon draws a low, mid or high battery image as a ClipDrawable filled from the
 * bottom. Both the image band and the fill height come from chargeLevel, so that field must be set
 * before the call.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.network.AppUtils;
import app.util3.UiUtils;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.BaseContainer;
import themecolor.ThemeColorUtils;

/**
 * 侧边栏电池管理页面
 */
public class BatteryManageView extends BaseContainer {

    public final Context context;

    public final ImageView batteryImage;
    public final LinearLayout powerTextLayout;
    public final FrameLayout imageContainer;
    public final TextView powerText;
    public final ImageView tipsIcon;
    public int pendingLevel;
    /**
     * Treated as a percentage: times 100 it becomes a ClipDrawable level, whose full range is 0 to
     * 10000.
     */
    public int chargeLevel;

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.battery_iamge_layout, this);
        batteryImage = findViewById(R.id.battery_image);
        powerText = findViewById(R.id.availed_power);
        tipsIcon = findViewById(R.id.battery_tips);

        // 电池图标容器
        imageContainer = findViewById(R.id.battery_image_layout);

        // 获取电池布局容器
        LinearLayout batteryLayout = findViewById(R.id.battery_layout);

        // 获取电量文本区域布局
        powerTextLayout = findViewById(R.id.availed_power_text_layout);

        // 获取主题强调色
        int accentColor = ThemeColorUtils.getAccentColor(context);

        // 应用强调色到文本和图标，未检测到自定义强调色时使用白色
        if (accentColor != -1) {
            // Color.WHITE equals -1, so both branches leave the text and icon set to the accent
            // value.
            powerText.setTextColor(accentColor);
            tipsIcon.setColorFilter(accentColor);
        } else {
            powerText.setTextColor(Color.WHITE);
            tipsIcon.setColorFilter(Color.WHITE);
        }

        // 设置电池图标背景
        Resources res = context.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(
                res,
                R.drawable.battery_power_image,
                null
        );
        // The battery outline is the background; the fill is set separately as the image drawable
        // in updateBatteryIcon.
        batteryImage.setBackgroundDrawable(drawable);

        // 获取屏幕密度信息
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // 获取LinearLayout.LayoutParams
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) powerTextLayout.getLayoutParams();

        // 设置左侧边距（13dp）
        params.leftMargin = UiUtils.dpToPx(13, metrics);

        // Mode 2 adds a translucent grey tint (alpha 0x30), a 44 dp square icon container and
        // padding of 6 dp on the sides, 4.5 dp on top and 4 dp below; a white accent gives way to
        // the card text color.
        if (AppUtils.getSideBarMode(context) == 2) {
            ViewCompat.setBackgroundTintList(batteryImage, ColorStateList.valueOf(0x30666666));
            if (accentColor == Color.WHITE) {
                powerText.setTextColor(getResources().getColor(R.color.sidebar_card_text_color));
                tipsIcon.setColorFilter(getResources().getColor(R.color.sidebar_card_text_color));
            }
            ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            // Width and height share one pixel value, set on the existing params object.
            layoutParams.width = layoutParams.height = UiUtils.dpToPx(44, context.getResources().getDisplayMetrics());
            int imagePadding = UiUtils.dpToPx(6, getResources().getDisplayMetrics());
            int imagePaddingTop = UiUtils.dpToPx(4.5f, getResources().getDisplayMetrics());
            int imagePaddingBottom = UiUtils.dpToPx(4, getResources().getDisplayMetrics());
            batteryImage.setPadding(imagePadding, imagePaddingTop, imagePadding, imagePaddingBottom);
        }
    }

    /**
     * Compares the bands (below 30, 30 to 69, 70 and up) of level and chargeLevel: chargeLevel 50
     * and level 80 differ, so a new drawable is built, while 40 and 60 share a band, so only the
     * fill changes. The band of the new image and the fill both come from chargeLevel; with
     * chargeLevel 45 the fill level is 4500 and the bottom 45% shows.
     */
    public final void updateBatteryIcon(int level) {
        // 切换电池图标底图的条件：
        // 1. 电量为0%时始终更新图标
        // 2. 新电量与当前电量不在同一区间（<30%、30%-70%、>=70%）时更新

        final boolean shouldChangeDrawable = level == 0 || !(
                (level < 30 && chargeLevel < 30)
                || (level >= 30 && level < 70 && chargeLevel >= 30 && chargeLevel < 70)
                || (chargeLevel >= 70 && level >= 70));
        // Level 0 always rebuilds the drawable, even when chargeLevel is already in the low band.
        if (shouldChangeDrawable) {
            Drawable baseDrawable = null;

            // 根据电量级别选择不同的电池图标底图
            if (chargeLevel < 30) {
                // 低电量状态（<30%）
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.battery_min);
            } else if (chargeLevel < 70) {
                // 中等电量状态（30%-70%）
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.battery_mid);
            } else {
                // 高电量状态（>=70%）
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.battery_max);
            }

            // 应用裁剪绘图效果实现电量填充显示
            ClipDrawable clipDrawable = new ClipDrawable(
                    baseDrawable,
                    Gravity.BOTTOM,    // 从底部开始裁剪
                    ClipDrawable.VERTICAL  // 垂直方向裁剪
            );
            batteryImage.setImageDrawable(clipDrawable);
        }

        // 获取并更新当前电池图标的填充级别
        ClipDrawable currentDrawable = (ClipDrawable) batteryImage.getDrawable();
        // Before any drawable has been set, getDrawable returns null and the fill step is skipped.
        if (currentDrawable != null) {
            currentDrawable.setLevel(chargeLevel * 100); // 设置为对应电量百分比
        }
    }
}
