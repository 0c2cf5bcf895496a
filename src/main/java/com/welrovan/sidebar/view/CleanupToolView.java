/*
 * Builds the sidebar memory-cleanup card by inflating its layout and tinting the used and
 * remaining memory texts with the accent blended into the text color. It recolors the progress
 * bar's stroke and fill with a translucent form of that color. Sidebar mode 2 shrinks the frame to
 * 44 dp and replaces those tints with grey and white layers. Any exception during setup is caught
 * and printed, so fields not yet assigned when it occurs stay null.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.network.AppUtils;
import app.util3.UiUtils;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.BaseContainer;
import themecolor.ThemeColorUtils;

public class CleanupToolView extends BaseContainer {
    public final Context context;

    public TextView usedMemText;

    public TextView lastMemText;

    public View mainFrame;

    public ActivityManager.MemoryInfo memoryInfo;

    public ProgressBar memoryProgress;

    /**
     * 侧边栏加速器
     */
    public CleanupToolView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            inflater.inflate(R.layout.memory_clean_view, this);
            usedMemText = findViewById(R.id.used_mem);
            lastMemText = findViewById(R.id.last_mem);
            int accent = ThemeColorUtils.getAccentColor(context);
            int textColor = usedMemText.getCurrentTextColor();
            if(accent != Color.WHITE) {
                accent = ThemeColorUtils.blendColors(accent, textColor);
                usedMemText.setTextColor(accent);
                lastMemText.setTextColor(accent);
            }

            mainFrame = findViewById(R.id.main_frame);
            memoryProgress = findViewById(R.id.memory_progress);

            // Requires a LayerDrawable whose layer 0 is a GradientDrawable and layer 1 a
            // ClipDrawable; any other shape throws and the catch ends setup.
            LayerDrawable drawable = (LayerDrawable) memoryProgress.getProgressDrawable();
            //  背景层
            GradientDrawable bgDrawable = (GradientDrawable) drawable.getDrawable(0);
            //  进度层
            ClipDrawable fgDrawable = (ClipDrawable) drawable.getDrawable(1);

            if(accent != Color.WHITE) {
                // Keeps the blended color's RGB and sets alpha to 48 of 255, so 0xFF3366CC becomes
                // 0x303366CC.
                int r = (accent & 0xFF0000) >> 16;
                int g = (accent & 0x00FF00) >> 8;
                int b = (accent & 0x0000FF);
                accent = Color.argb(48, r , g, b);
                // The same translucent color draws the 1 px background stroke and tints the fill
                // with SRC_ATOP, which keeps the fill's own shape.
                bgDrawable.setStroke(1, accent);
                fgDrawable.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP);
            }

            memoryProgress.setProgress(0);

            if (AppUtils.getSideBarMode(context) == 2) {
                // The mode 2 SRC_IN filters of grey background and white progress replace the
                // accent filters applied above.
                mainFrame.getLayoutParams().height = UiUtils.dpToPx(44, getResources().getDisplayMetrics());
                Drawable progressDrawable = memoryProgress.getProgressDrawable();
                if (progressDrawable instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                    // 获取背景层
                    Drawable background = layerDrawable.getDrawable(0);
                    // 获取进度层
                    Drawable progress = layerDrawable.getDrawable(1);
                    // 修改进度条背景颜色
                    background.setColorFilter(0xFFA0A0A0, PorterDuff.Mode.SRC_IN);
                    progress.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
                // accent still equals white only if the theme accent was white, since any other
                // value has alpha 48 by now; only then do the texts take the card text color.
                if (accent == Color.WHITE) {
                    usedMemText.setTextColor(getResources().getColor(R.color.sidebar_card_text_color));
                    lastMemText.setTextColor(getResources().getColor(R.color.sidebar_card_text_color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
