/*
 * Draws a ring chart of per-item usage angles with the total usage time written in its centre.
 * onMeasure sizes the ring from the view. onDraw moves the origin to the view centre, draws
 * separate wedges from valueArray until one falls under 17 degrees or the otherStartIndex limit is
 * reached, then merges the remaining items into one wedge labelled with the use_other string.
 * Wedge drawing and label placement share the startAngle and sweepAngle fields, which onDraw sets
 * before each drawLabel call. startAnimation runs an animator from 1 to 150, and every wedge angle
 * is multiplied by scaleFactor and divided by maxAnimationValue, so wedges reach full size only
 * when scaleFactor equals 150.
 */
package com.example.application.usetime.View;

import app.util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.welrovan.oreo.R;

import chart.AnimationUpdateListener;
import chart.ColorInfoCompanion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import util.DpUtils;

// 饼状图
public class AnnularView extends View {

    public final Context context;
    public final Paint labelPaint;              // 标签文本画笔（主文字）
    public final Paint detailPaint;             // 标签文本画笔（细节文字）
    public final Paint whitePaint;              // 绘图画笔
    public final Paint fillPaint;         // 画扇状图的填充色
    public final Paint strokePaint;       // 画扇状图的边框色
    public final Paint titlePaint;        // 扇形图中心标题画笔
    public final int maxAnimationValue = 150;   // 扇形图旋转动画最大值
    public final Rect textBounds;               // Text绘制范围
    /**
     * Maps a label from labelList to the text drawn in its place; a label with no entry is drawn
     * as it is, shortened when it has 12 or more characters.
     */
    public final HashMap labelOverrides = new HashMap(); // 需要替换的label
    /**
     * Index i colours the i-th separate slice and the merged slice takes the colour at
     * otherStartIndex; onDraw never reads past the end of this array.
     */
    public final String[] sliceColors = {       // 扇形图颜色
            "#FF5885C1", "#FFB14643", "#FFECB831", "#FF319A6E",
            "#FF884F90", "#FFE27F61", "#FF29A9B5", "#FF9EA449",
            "#FF04F414", "#FFEDD606", "#cccccc"
    };
    public Float valueArray[];                  // 扇形图每个区域所占的角度
    public Float startAngle = 0.0f, sweepAngle = 0.0f;  // 当前扇形区域的起始角度和扫过角度
    /**
     * Upper limit on how many slices are drawn separately; onDraw lowers it to the index of the
     * first slice under 17 degrees, and the lowered value stays in effect for later draws.
     */
    public int otherStartIndex;                 // 需要合并的开始 index
    public int usageMinutes;                    // 使用时间(分钟)
    public float diameter;              // 扇形图直径
    public int labelMargin;             // Label文本跟图的间隙
    public int viewWidth;
    public int viewHeight;
    public int currentColor;            // 当前扇形图颜色
    public float radius;                        // 扇形图半径
    /**
     * Animation progress for slice angles; at its default of 1, slices are drawn at 1/150 of their
     * angle.
     */
    public int scaleFactor = 1;                        // 扇形图缩放因子

    public Boolean animating;
    public ValueAnimator animator;
    public ExecutorService executor;
    public float remainderSweep;                       // 清除掉不绘制的角度后剩余角度的总和
    public long lastUpdateTime;
    public ArrayList usageList;
    public ArrayList labelList;

    /**
     * Only the paints and the text bounds rectangle are set up here; onDraw draws nothing until
     * valueArray is set, and it also reads usageList and labelList.
     */
    public AnnularView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animating = false;
        this.context = context;
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setAntiAlias(true);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeWidth(5);
        whitePaint.setAntiAlias(true);

        // 画扇状图的边框色
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.2f);
        strokePaint.setAntiAlias(true);

        // 扇形图中心标题画笔
        titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(DpUtils.spToPx(context, 38));
        titlePaint.setAntiAlias(true);
        titlePaint.setStrokeWidth(0.8f);

        detailPaint = new Paint();
        detailPaint.setColor(0xff166dde);
        detailPaint.setStyle(Paint.Style.FILL);
        detailPaint.setTextSize(DpUtils.spToPx(context, 30));
        detailPaint.setAntiAlias(true);
        detailPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailPaint.setStrokeWidth(0.8f);

        textBounds = new Rect();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(DpUtils.spToPx(context, 30));
        labelPaint.setColor(context.getResources().getColor(R.color.text_dark_gray));
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(2);
    }

    // 开启旋转动画放大扇形图
    public static void startAnimation(AnnularView v) {
        // Cancelling a running animator first keeps two animators from driving this view at the
        // same time.
        if (v.animator != null && v.animator.isRunning()) {
            v.animator.cancel();
        }
        // Values run from 1 to maxAnimationValue over one second with deceleration, and both
        // listeners are given this view.
        v.animator = ValueAnimator.ofInt(1, v.maxAnimationValue);
        v.animator.setDuration(1000);
        v.animator.addUpdateListener(new AnimationUpdateListener(2, v));
        v.animator.addListener(new ColorInfoCompanion(v, 1));
        v.animator.setInterpolator(new DecelerateInterpolator(1.5f));
        v.animator.start();
    }

    // 画扇状图
    public final void drawSlice(Canvas canvas, RectF oval, float startAngle, float sweepAngle, int fillColor) {
        Path mPath = new Path();
        mPath.moveTo((float) Math.cos(Math.toRadians(startAngle)) * diameter / 4,
                (float) Math.sin(Math.toRadians(startAngle)) * diameter / 4);
        mPath.lineTo((float) Math.cos(Math.toRadians(startAngle)) * (radius + labelMargin),
                (float) Math.sin(Math.toRadians(startAngle)) * (radius + labelMargin));

        float f = (float) (radius + labelMargin);
        mPath.addArc(new RectF(-f, -f, f, f), startAngle, sweepAngle);

        mPath.lineTo((float) Math.cos(Math.toRadians(startAngle)) * diameter / 4,
                (float) Math.sin(Math.toRadians(startAngle)) * diameter / 4);
        mPath.close();

        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);

        // 填充颜色
        fillPaint.setColor(fillColor);
        // The wedge is filled from the centre with fillColor and then outlined by the white 2.2 px
        // strokePaint, which separates neighbouring slices; fillColor stays on fillPaint
        // afterwards, so onDraw sets white again before drawing the centre disc.
        canvas.drawArc(oval, startAngle, sweepAngle, true, fillPaint);

        // 边框
        canvas.drawArc(oval, startAngle, sweepAngle, true, strokePaint);
    }

    // 画标签
    public final void drawLabel(Canvas canvas, String label, Float startX, Float startY) {
        // 获取标签文本的边界范围
        labelPaint.getTextBounds(label, 0, label.length(), textBounds);
        // A negative width offset right-aligns the text so that it ends at the anchor, as used for
        // labels on the left of the ring.
        float startXOffset = -labelPaint.measureText(label);
        Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt();
        // Moves the baseline down by half the line height minus the descent; with top -34, bottom
        // 10 and descent 8 this is 22 - 8 = 14 px.
        int startYOffset = -fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // The side is chosen from the startAngle and sweepAngle fields rather than from
        // parameters, so callers must set them first. A slice crossing 90 degrees (straight down)
        // stays right-side when start + end < 180: 60 to 110 sums to 170 and is drawn from the
        // anchor, while 80 to 120 sums to 200 and ends at it.
        if (startAngle < 90.00f && (startAngle + sweepAngle > 90.00f)) {
            if (180.00f - startAngle > startAngle + sweepAngle) {
                canvas.drawText(label, startX, startY, labelPaint);
            } else {
                canvas.drawText(label, startX + startXOffset, startY + startYOffset, labelPaint);
            }
        } else if (startAngle < 90.00f) {
            canvas.drawText(label, startX, startY, labelPaint);
        } else {
            canvas.drawText(label, startX + startXOffset, startY + startYOffset, labelPaint);
        }
    }

    // 扇形图中间标题
    public final void drawCenterText(Canvas canvas, String titleText) {
        titlePaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
        // Each of the three lines is centred on x = 0 by subtracting half its width.
        float startXFirst = -titlePaint.measureText(titleText) / 2;
        Paint.FontMetricsInt fontMetricsInt = titlePaint.getFontMetricsInt();
        // The title baseline sits one descent above the centre, so the title's lowest pixels touch
        // y = 0.
        int startYFirst = -fontMetricsInt.descent;
        String secondText = getResources().getString(R.string.use_today);
        labelPaint.getTextBounds(secondText, 0, secondText.length(), textBounds);
        float startXSecond = -labelPaint.measureText(secondText) / 2;
        // The second and third baselines each move down one titlePaint line height (bottom - top),
        // not the smaller label and detail heights.
        int startYSecond = startYFirst + (fontMetricsInt.bottom - fontMetricsInt.top);
        String thirdText = getResources().getString(R.string.use_detail);
        detailPaint.getTextBounds(thirdText, 0, thirdText.length(), textBounds);
        float startXThird = -detailPaint.measureText(thirdText) / 2;
        int startYThird = startYSecond + (fontMetricsInt.bottom - fontMetricsInt.top);
        canvas.drawText(titleText, startXFirst, startYFirst, titlePaint);
        canvas.drawText(secondText, startXSecond, startYSecond, labelPaint);
        canvas.drawText(thirdText, startXThird, startYThird, detailPaint);
    }

    /**
     * Stops the animator, shuts down and drops any executor, and empties labelOverrides, so
     * overrides have to be set again after the view is attached again.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animating = false;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        labelOverrides.clear();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Every coordinate below is relative to the view centre; this translate runs even when
        // there is no data.
        canvas.translate(viewWidth / 2f, viewHeight / 2f);
        if (valueArray == null) {
            return;
        }

        // 产生圆
        RectF oval = new RectF();
        // 当前扇形图的起始角度
        float start = 0.0f;
        // 标签位置的参考半径
        float realRadius = diameter + DpUtils.dpToPx(context, 200);
        int i = 0;
        // Draws separate slices while i stays below otherStartIndex (capped at usageList.size())
        // and below the lengths of valueArray, sliceColors and labelList.
        while (true) {
            // 单独绘制的个数
            int size = otherStartIndex;
            if (size >= usageList.size()) {
                size = usageList.size();
            }
            // 超出单独绘制的个数、数值、颜色或Label数量时退出循环，再绘制合并的项
            if (!(i < size && i < valueArray.length && i < sliceColors.length && i < labelList.size())) break;
            // 重新计算起始角度
            start = i > 0 ? start + valueArray[i - 1] : -90;
            startAngle = start;
            // 当前扇形区域的扫过角度
            sweepAngle = valueArray[i];
            // A slice under 17 degrees ends the separate slices: otherStartIndex drops to i, and
            // this item and all later ones go into the merged slice.
            if (sweepAngle < 17) {
                otherStartIndex = i;
                break;
            }
            // The slices below are drawn at angle × scaleFactor / 150; with scaleFactor 75, a
            // 120-degree slice that starts at 90 is drawn from 45 over 60 degrees.
            currentColor = Color.parseColor(sliceColors[i]);
            // 饼状图扇形区域
            oval.set(-radius, -radius, radius, radius);
            // 绘制饼状图的扇形区域，支持缩放动画
            drawSlice(canvas, oval, startAngle * scaleFactor / maxAnimationValue, sweepAngle * scaleFactor / maxAnimationValue, currentColor);

            if (i >= labelList.size()) break;

            // An override replaces the label first; the result is drawn whole if it has fewer than
            // 12 characters, otherwise its first 10 characters are passed with "..." to
            // StringUtils.concat.
            String labelStr = (String) labelList.get(i);
            // Label文本替换
            String override = (String) labelOverrides.get(labelStr);
            if (override != null) {
                labelStr = override;
            }
            // 画Label标签文本
            if (labelStr.length() < 12) {
                // The anchor lies on the slice's middle angle at 0.4 × realRadius from the centre
                // and uses unscaled angles, so labels stay in their final places while slices
                // animate; with a diameter of 1000 px and 200 dp as 400 px, the distance is 560
                // px.
                float startX = (float) Math.cos(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
                float startY = (float) Math.sin(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
                drawLabel(canvas, labelStr, startX, startY);
            } else {
                labelStr = StringUtils.concat(labelStr.substring(0, 10), "...");
                float startX = (float) Math.cos(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
                float startY = (float) Math.sin(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
                drawLabel(canvas, labelStr, startX, startY);
            }
            i++;
        }
        // 产生一个阈值区域
        if (otherStartIndex < usageList.size() && otherStartIndex < valueArray.length && otherStartIndex < sliceColors.length) {
            // Example: valueArray {180, 120, 40, 20}, four usage items and otherStartIndex 2 draw
            // slices starting at -90 and 90, then a merged slice from 90 + 120 = 210 sweeping 40 +
            // 20 = 60 degrees, which ends back at the top.
            remainderSweep = 0.0f;
            // 计算出所有需要合并的角度和
            for (int index = otherStartIndex; index < usageList.size(); index++) {
                // The sum stops at whichever of usageList and valueArray is shorter.
                if (index >= valueArray.length) {
                    break;
                }
                remainderSweep += valueArray[index];
            }
            // 当前扇形图的起始角度
            startAngle = otherStartIndex > 0 ? start + valueArray[otherStartIndex - 1] : -90;
            sweepAngle = remainderSweep;
            currentColor = Color.parseColor(sliceColors[otherStartIndex]);
            // 阈值区域的范围
            oval.set(-radius, -radius, radius, radius);
            // 绘制阈值区域，支持缩放
            drawSlice(canvas, oval, startAngle * scaleFactor / maxAnimationValue, sweepAngle * scaleFactor / maxAnimationValue, currentColor);
            // The merged slice's label is not looked up in labelOverrides and is not shortened.
            String otherStr = getResources().getString(R.string.use_other);
            float startX = (float) Math.cos(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
            float startY = (float) Math.sin(Math.toRadians(startAngle + sweepAngle / 2)) * realRadius * 4 / 10;
            drawLabel(canvas, otherStr, startX, startY);
        }
        // 在饼状图中间画一个白圈
        fillPaint.setColor(Color.WHITE);
        // The radius is 3/10 × 1.58 = 0.474 of the diameter, just under the ring's 0.5, so a
        // diameter of 1000 px leaves a 26 px coloured rim.
        canvas.drawCircle(0, 0, 3 * diameter / 10 * 1.58f, fillPaint);
        // 标题
        if (usageMinutes > 60) {
            int hours = usageMinutes / 60;
            int minutes = usageMinutes % 60;
            // StringUtils.buildThreeParts starts the builder from the hour count, and the unit
            // words come from string resources.
            StringBuilder sb = StringUtils.buildThreeParts(hours, "", " ");
            sb.append(getResources().getString(R.string.use_hour)).append(" ").append(minutes)
                    .append(" ").append(getResources().getString(R.string.use_mins));
            drawCenterText(canvas, sb.toString());
        } else {
            String titleText = usageMinutes + " " + getResources().getString(R.string.use_mins) + " ";
            drawCenterText(canvas, titleText);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The pie is 412dp across, or the view's width or height where that is less, so that it
        // is never cut off; the centre point follows the view size.
        diameter = Math.min(DpUtils.dpToPx(context, 412), Math.min(viewWidth, viewHeight));
        radius = diameter / 2;
        labelMargin = DpUtils.dpToPx(context, 60);
    }
}
