/*
 * Extracts representative colors and light or dark hint flags from a bitmap and carries them as a
 * Parcelable. fromBitmap downsamples large bitmaps with computeScaledSize, builds a palette of up
 * to 128 swatches with pixel counts, and derives hint bits from per-pixel luminance and contrast.
 * It then ranks swatch colors by how much of the palette shares their hue and keeps only
 * hue-distinct winners. IconShapePrefs.useColorObjects() decides whether results go into colors as
 * Color objects or into colorInts as ints, and writeToParcel checks the same flag to choose which
 * list to write.
 */
package com.android.wallpaper.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

import androidx.core.graphics.ColorUtils;

import com.android.billingclient.api.p_2;
import com.torrovex.launcher.allapps.EntryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Palette;

import app.image.IconShapePrefs;

import palette.PaletteGenerator;
import palette.Swatch;

import app.parcel.WallpaperParcelCreator;

import sorting.SwatchComparator;

import theme.ColorHelper;
import theme.HueInfo;

public class WallpaperColorWrap implements Parcelable {
    /**
     * 12544 is 112 × 112, the pixel budget for sampling.
     */
    private static final int MAX_SAMPLED_COUNT = 12544;
    public int flags;
    /**
     * Filled only when useColorObjects() is true; colorInts is filled otherwise, so one of the two
     * lists stays empty.
     */
    public ArrayList colors;
    public ArrayList colorInts;
    /**
     * Maps each swatch color int to its swatch pixel count.
     */
    public HashMap colorCounts;

    public static final Creator<WallpaperColorWrap> CREATOR;

    static {
        CREATOR = new WallpaperParcelCreator(3);
    }

    @Override
    public final boolean equals(Object obj) {
        // Both branches return Object.equals, which compares identity.
        if(!IconShapePrefs.isDebug()) {
            return super.equals(obj);
        } else {
            boolean iswallcol = (obj instanceof WallpaperColorWrap);
            return super.equals(obj);
        }
    }

    /**
     * The same factor scales both sides so the aspect ratio holds. For example, 200×200 has area
     * 40000, the scale is sqrt(12544/40000) = 0.56, and the result is 112×112.
     */
    public static final Size computeScaledSize(int w, int h) {
        int area = w * h;
        double scale;
        if(area > MAX_SAMPLED_COUNT) {
            scale = Math.sqrt((double) MAX_SAMPLED_COUNT / area);
        } else {
            scale = 1.0D;
        }

        int scaledWidth = (int)(w * scale);
        int scaledHeight = (int)(h * scale);
        // Truncation can reach zero on very thin images. For example, 100000×1 gives a scale of
        // about 0.354, so the height truncates to 0 and is clamped to 1.
        if(scaledWidth == 0) {
            scaledWidth = 1;
        }

        if(scaledHeight == 0) {
            scaledHeight = 1;
        }

        return new Size(scaledWidth, scaledHeight);
    }

    public static final WallpaperColorWrap fromBitmap(Bitmap bm) {
        if(bm == null) {
            throw new IllegalArgumentException("Bitmap can't be null");
        }
        Bitmap scaled = bm;
        boolean shouldRecycleBitmap = false;
        // Only bitmaps over the budget are copied. The caller's bitmap is never recycled here.
        if(bm.getHeight() * bm.getWidth() > MAX_SAMPLED_COUNT) {
            Size scaledSize = computeScaledSize(bm.getWidth(), bm.getHeight());
            scaled = Bitmap.createScaledBitmap(bm, scaledSize.getWidth(), scaledSize.getHeight(), false);
            shouldRecycleBitmap = true;
        }

        p_2 builder = new p_2(19, false);
        PaletteGenerator paletteGenerator = new PaletteGenerator(scaled, builder);
        paletteGenerator.maxColors = 128;

        Palette paletteResult = paletteGenerator.generate();
        // The palette list is wrapped as unmodifiable, so it is copied into a mutable ArrayList
        // before sorting.
        ArrayList swatches = new ArrayList(Collections.unmodifiableList(paletteResult.swatches));
        SwatchComparator comparator = new SwatchComparator(1);
        swatches.sort(comparator);

        HashMap colorToCount = new HashMap();
        int swatchCount = swatches.size();

        for(int i = 0; i < swatchCount; ++i) {
            Swatch swatch = (Swatch) swatches.get(i);
            // The map key is an int in both branches, converted from the Color object when color
            // objects are in use.
            if(IconShapePrefs.useColorObjects()) {
                colorToCount.put(ColorHelper.colorToInt(swatch.color), swatch.count);
            }
            else
                colorToCount.put(swatch.colorInt, swatch.count);
        }

        int pixelCount = scaled.getWidth() * scaled.getHeight();
        int[] pixels = new int[pixelCount];
        // Allows up to 5% of pixels to be dark, for example 627 of 12544.
        int maxDarkPixels = (int)((float)pixelCount * 0.05F);
        scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
        int transparentBlack = ColorHelper.withAlpha(-16777216, (int)0.0F);
        float[] hsl = new float[3];
        double totalLuminance = 0.0D;
        int darkPixels = 0;

        // Sum the luminance and count the visible pixels with low contrast against black
        for(int i = 0; i < pixelCount; ++i) {
            int pixel = pixels[i];
            ColorHelper.toHsl(pixel, hsl);
            int alpha = Color.alpha(pixel);
            double luminance = ColorHelper.luminance(ColorHelper.blendOver(transparentBlack, pixel));
            // A pixel counts as dark when its contrast against opaque black is at most 5.5 and it
            // is not fully transparent.
            if(!(ColorUtils.calculateContrast(pixel, -16777216) > 5.5) && alpha != 0) {
                ++darkPixels;
            }

            totalLuminance += luminance;
        }

        double meanLuminance = totalLuminance / pixelCount;
        int hints;
        // Bit 1 needs a bright mean and few dark pixels. For example, a mean of 0.8 with 600 of
        // 12544 dark pixels sets it, but 700 dark pixels does not.
        if(meanLuminance > (double)0.7F && darkPixels < maxDarkPixels) {
            hints = 1;
        } else {
            hints = 0;
        }

        // Bit 2 is set on its own when the mean luminance is below 0.3, so bits 1 and 2 never
        // appear together.
        if(meanLuminance < (double)0.3F) {
            hints |= 2;
        }

        // The copy is recycled only after its pixels have been read into the array.
        if(shouldRecycleBitmap) {
            scaled.recycle();
        }

        // Bit 4 is always set, on top of whatever luminance bits were found.
        int hintFlags = hints | 4;
        WallpaperColorWrap wrap = new WallpaperColorWrap();
        wrap.colors = new ArrayList();
        wrap.colorInts = new ArrayList();
        wrap.colorCounts = new HashMap();
        wrap.colorCounts = colorToCount;
        HashMap hues = new HashMap();
        for(Integer color : (Set<Integer>) colorToCount.keySet()) {
            hues.put(color, HueInfo.fromColor(color));
        }

        // One bin per whole degree. Each color adds its share of the total swatch count to its
        // hue's bin, so all bins together sum to 1.
        double[] hueProportions = new double[360];
        double totalCount = 0.0D;
        for(Map.Entry entry : (Set<Map.Entry>) colorToCount.entrySet()) {
            totalCount += (double)((Integer)entry.getValue()).intValue();
        }

        for(Map.Entry entry : (Set<Map.Entry>) colorToCount.entrySet()) {
            Integer color = (Integer)entry.getKey();
            int count = (Integer) colorToCount.get(color);
            int hue = Math.round(((HueInfo) hues.get(color)).hue);
            // Rounded hues are wrapped into 0–359. For example, -5 becomes 355 and 365 becomes 5.
            if(hue < 0) {
                hue = hue % 360 + 360;
            } else if(hue >= 360) {
                hue %= 360;
            }
            hueProportions[hue] = count / totalCount + hueProportions[hue];
        }

        // Score each color by the share of colors within 15 degrees of its hue
        HashMap hueScores = new HashMap();
        for(Integer color : (Set<Integer>) colorToCount.keySet()) {
            int hue = Math.round(((HueInfo) hues.get(color)).hue);
            if(hue < 0) {
                hue = hue % 360 + 360;
            } else if(hue >= 360) {
                hue %= 360;
            }

            double windowSum = 0.0D;
            // The window covers hue-15 through hue+14, which is 30 bins, wrapping around 0. For
            // hue 5 it sums bins 350–359 and 0–19.
            for(int h = hue - 15; h < hue + 15; ++h) {
                int index;
                if(h < 0) {
                    index = h % 360 + 360;
                } else if(h >= 360) {
                    index = h % 360;
                } else {
                    index = h;
                }

                windowSum += hueProportions[index];
            }

            hueScores.put(color, Double.valueOf(windowSum));
        }

        HashMap scores = new HashMap();
        for(Map.Entry entry : (Set<Map.Entry>) hueScores.entrySet()) {
            Integer color = (Integer)entry.getKey();
            HueInfo info = (HueInfo) hues.get(color);
            // The score is the window share scaled to percent plus the hue's bonus. For example, a
            // share of 0.4 gives 40 + bonus.
            scores.put(color, Double.valueOf((Double)entry.getValue() * 100.0D + info.bonus));
        }
        // The ranking order comes entirely from EntryComparator, and rankedColors keeps that order
        // for the distinct-hue pass.
        ArrayList sortedScores = new ArrayList(scores.entrySet());
        EntryComparator entryComparator = new EntryComparator(1);
        sortedScores.sort(entryComparator);

        ArrayList rankedColors = new ArrayList();
        for(Map.Entry entry : (ArrayList<Map.Entry>) sortedScores) {
            rankedColors.add((Integer) entry.getKey());
        }

        // Keep only colors whose hue is at least 15 degrees away from every color already kept
        ArrayList distinctColors = new ArrayList();
        for(Integer color : (ArrayList<Integer>) rankedColors) {
            HueInfo info = (HueInfo) hues.get(color);
            boolean shouldAdd = true;

            for(Integer chosen : (ArrayList<Integer>) distinctColors) {
                HueInfo chosenInfo = (HueInfo) hues.get(chosen);
                // This is the circular hue distance. For 350 and 5: |345 − 180| = 165, and 180 −
                // 165 = 15, which is not below 15, so the color is kept. For 350 and 0 the
                // distance is 10, so it is dropped.
                if ((180.0f - Math.abs(Math.abs(info.hue - chosenInfo.hue) - 180.0f)) < 15.0) {
                    shouldAdd = false;
                    break;
                }
            }

            if (shouldAdd) {
                distinctColors.add(color);
            }
        }

        ArrayList colorObjects = new ArrayList();
        ArrayList colorIntList = new ArrayList();
        // Only the list matching the preference is filled, keeping the ranked order.
        if(IconShapePrefs.useColorObjects()) {
            for(Integer color : (ArrayList<Integer>) distinctColors) {
                colorObjects.add(Color.valueOf(color.intValue()));
            }
        } else {
            for(Integer color : (ArrayList<Integer>) distinctColors) {
                colorIntList.add(color);
            }
        }

        wrap.colorInts = colorIntList;
        wrap.colors = colorObjects;
        wrap.flags = hintFlags;
        return wrap;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // On API 31 and above, only a null parcelable is written, with none of the fields below.
        if (Build.VERSION.SDK_INT >= 31) {
            dest.writeParcelable(null, flags);
        } else {
            // The layout is the list size, then each color int, then the map size, then key/value
            // int pairs, then flags. A reader must consume them in exactly this order.
            int size;
            if(IconShapePrefs.useColorObjects()) {
                List colorList = Collections.unmodifiableList(this.colors);
                size = colorList.size();
                dest.writeInt(size);

                for(int i = 0; i < size; ++i) {
                    dest.writeInt(ColorHelper.colorToInt((Color)colorList.get(i)));
                }
            } else {
                ArrayList intList = this.colorInts;
                size = intList.size();
                dest.writeInt(size);

                for(int i = 0; i < size; ++i) {
                    dest.writeInt((Integer) intList.get(i));
                }
            }

            HashMap counts = this.colorCounts;
            dest.writeInt(counts.size());
            // Null values are written as 0.
            for(Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                if(entry.getKey() != null) {
                    dest.writeInt((Integer)entry.getKey());
                    Integer value = (Integer)entry.getValue();
                    dest.writeInt(value != null ? value.intValue() : 0);
                }
            }

            dest.writeInt(this.flags);
        }
    }
}
