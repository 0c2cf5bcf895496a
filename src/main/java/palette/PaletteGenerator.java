/*
 * Builds a Palette of swatches, either from a bitmap or from a ready list of swatches, and also
 * acts as the ApplyCallback for an icon-pack apply. For a bitmap, generate shrinks the image and
 * counts its colors. If there are more distinct colors than maxColors, it reduces them by
 * variance-driven box splitting over a cumulative color histogram. It then refines those colors
 * with weighted k-means in LAB space and turns the cluster centers back into swatches. A
 * list-based PaletteGenerator wraps the final swatches into the result. The third constructor
 * stores a presenter, an option and a section in the same three fields, and onSuccess reads them
 * back to post a DeferredTask.
 */
package palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import app.download.DeferredTask;
import app.iconpack.IconPackOption;
import app.iconpack.IconPackTabsPresenter;
import app.image.IconShapePrefs;
import options.OptionsSection;

import axis.AxisDirection;

import callbacks.ApplyCallback;

import com.android.billingclient.api.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import model.Palette;

import quantize.ColorCounter;

import sorting.DistanceComparator;

import theme.SharedHelper;

public final class PaletteGenerator implements ApplyCallback {

    /**
     * Holds a Bitmap for the bitmap constructor, null for the list constructor, or an
     * OptionsSection for the callback constructor.
     */
    public final Object bitmap;
    /**
     * Holds the swatch list for the list constructor, or the IconPackOption for the callback
     * constructor.
     */
    public final Object swatches;
    /**
     * Holds the quantizer object when built from a bitmap, the IconPackTabsPresenter when built
     * for callbacks, or null when built from a list.
     */
    public Object quantizer;
    /**
     * Upper limit on palette colors, 16 unless the callback constructor supplies a value.
     */
    public int maxColors;

    /**
     * A null or recycled bitmap is rejected. The default quantizer built first is replaced by the
     * argument.
     */
    public PaletteGenerator(Bitmap bitmap, p_2 quantizer) {
        this.quantizer = new p_2(19, false);
        this.maxColors = 16;
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        this.swatches = null;
        this.bitmap = bitmap;
        this.quantizer = quantizer;
    }

    /**
     * An empty list is rejected. bitmap stays null, so generate takes the list branch and returns
     * these swatches.
     */
    public PaletteGenerator(ArrayList swatches) {
        this.quantizer = new p_2(19, false);
        this.maxColors = 16;
        if (swatches.isEmpty()) {
            throw new IllegalArgumentException("List of Swatches is not valid");
        }
        this.swatches = swatches;
        this.bitmap = null;
        this.quantizer = null;
    }

    /**
     * No checks are made here; onSuccess casts each field back to the type stored here, so only an
     * instance built this way can serve as the callback.
     */
    public PaletteGenerator(IconPackTabsPresenter presenter, IconPackOption option, OptionsSection section, int maxColors) {
        this.quantizer = presenter;
        this.swatches = option;
        this.bitmap = section;
        this.maxColors = maxColors;
    }

    public Palette generate() {
        List swatches;
        Bitmap bitmap = (Bitmap) this.bitmap;
        if (bitmap != null) {
            Bitmap bitmap0 = bitmap;
            // An image larger than 112*112 = 12544 pixels is scaled by sqrt(12544 / area) on each
            // side, rounding up. For example, 400x300 = 120000 gives a ratio of about 0.3233 and a
            // size of 130x97. The false argument turns off filtering.
            int i = bitmap.getWidth() * bitmap.getHeight();
            double ratio = -1.0D;
            if (i > 112*112) {
                ratio = Math.sqrt(112*112 / (double) i);
            }
            if (ratio > 0.0D) {
                bitmap0 = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * ratio), (int) Math.ceil(bitmap.getHeight() * ratio), false);
            }
            int maxWidth = bitmap0.getWidth();
            int maxHeight = bitmap0.getHeight();
            int[] pixels = new int[maxWidth * maxHeight];
            bitmap0.getPixels(pixels, 0, maxWidth, 0, 0, maxWidth, maxHeight);
            int max = this.maxColors;
            p_2 quantizer = (p_2) this.quantizer;
            ColorCube colorCube = new ColorCube();
            ColorCounter colorCounter = new ColorCounter();

            // As it is used below, the counter's counts map each pixel color to how often it
            // occurs.
            colorCounter.count(pixels, max);
            colorCube.colorCounts = colorCounter.counts;

            Set keySet = colorCube.colorCounts.keySet();
            // When the distinct colors fit within max, the else branch uses them directly and no
            // box splitting happens.
            if (keySet.size() > max) {
                // histogram over a 33x33x33 grid of 5-bit color cells
                Map map = colorCube.colorCounts;
                // 35937 = 33*33*33 cells. Each channel is reduced to its top five bits plus one,
                // giving cells 1 to 32; for example, red 200 gives 200 >> 3 = 25, plus 1 = 26.
                // Index 0 on each axis stays zero so that box totals can start at a lower bound.
                colorCube.weights = new int[35937];
                colorCube.redSums = new int[35937];
                colorCube.greenSums = new int[35937];
                colorCube.blueSums = new int[35937];
                colorCube.momentSums = new double[35937];
                for (Object item : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    int pixelColor = (Integer) entry.getKey();
                    int pixelCount = (Integer) entry.getValue();
                    int red = Color.red(pixelColor);
                    int green = Color.green(pixelColor);
                    int blue = Color.blue(pixelColor);
                    int index = ColorCube.index((red >> 3) + 1, (green >> 3) + 1, (blue >> 3) + 1);
                    colorCube.weights[index] = colorCube.weights[index] + pixelCount;
                    colorCube.redSums[index] = (red * pixelCount) + colorCube.redSums[index];
                    colorCube.greenSums[index] = (green * pixelCount) + colorCube.greenSums[index];
                    colorCube.blueSums[index] = colorCube.blueSums[index] + (blue * pixelCount);
                    // The summed squared components, weighted by pixel count, are later used to
                    // measure each box's variance.
                    colorCube.momentSums[index] = colorCube.momentSums[index] + (((double) ((red * red) + (green * green) + (blue * blue))) * pixelCount);
                }
                // turn the histogram into cumulative moments
                for (int index2 = 1; index2 < 33; index2++) {
                    int[] iArr5 = new int[33];
                    int[] iArr6 = new int[33];
                    int[] iArr7 = new int[33];
                    int[] iArr8 = new int[33];
                    double[] dArr2 = new double[33];
                    for (int i5 = 1; i5 < 33; i5++) {
                        double d = 0.0d;
                        int i6 = 0;
                        int i7 = 0;
                        int i8 = 0;
                        int i9 = 0;
                        for (int i10 = 1; i10 < 33; i10++) {
                            int index3 = ColorCube.index(index2, i5, i10);
                            i6 += colorCube.weights[index3];
                            i7 += colorCube.redSums[index3];
                            i8 += colorCube.greenSums[index3];
                            i9 += colorCube.blueSums[index3];
                            d += colorCube.momentSums[index3];
                            iArr5[i10] = iArr5[i10] + i6;
                            iArr6[i10] = iArr6[i10] + i7;
                            iArr7[i10] = iArr7[i10] + i8;
                            iArr8[i10] = iArr8[i10] + i9;
                            dArr2[i10] = dArr2[i10] + d;
                            int index4 = ColorCube.index(index2 - 1, i5, i10);
                            int[] iArr9 = colorCube.weights;
                            iArr9[index3] = iArr5[i10] + iArr9[index4];
                            int[] iArr10 = colorCube.redSums;
                            iArr10[index3] = iArr6[i10] + iArr10[index4];
                            int[] iArr11 = colorCube.greenSums;
                            iArr11[index3] = iArr7[i10] + iArr11[index4];
                            int[] iArr12 = colorCube.blueSums;
                            iArr12[index3] = iArr8[i10] + iArr12[index4];
                            double[] dArr3 = colorCube.momentSums;
                            dArr3[index3] = dArr2[i10] + dArr3[index4];
                        }
                    }
                }

                // max boxes are prepared with zero bounds. Only box 0 starts in use, spanning
                // bounds 0 to 32 on every axis.
                colorCube.boxes = new ColorBox[max];
                for (int index4 = 0; index4 < max; index4++) {
                    ColorBox[] colorBoxArr = colorCube.boxes;
                    ColorBox colorBox2 = new ColorBox();
                    colorBox2.rMin = 0;
                    colorBox2.rMax = 0;
                    colorBox2.gMin = 0;
                    colorBox2.gMax = 0;
                    colorBox2.bMin = 0;
                    colorBox2.bMax = 0;
                    colorBox2.volume = 0;
                    colorBoxArr[index4] = colorBox2;
                }
                double[] dArr4 = new double[max];
                ColorBox colorBox3 = colorCube.boxes[0];
                colorBox3.rMax = 32;
                colorBox3.gMax = 32;
                colorBox3.bMax = 32;
                // split the box with the largest variance until max boxes exist
                int count = 0;
                int boxCount = 0;
                int index5 = 1;
                // count is the box being split and index5 is the slot that receives the new half.
                // A cut is tried on each axis between the box's lower bound plus one and its upper
                // bound. The axis with the highest score wins, and ties favour red, then green.
                while (index5 < max) {
                    ColorBox colorBox4 = colorCube.boxes[count];
                    ColorBox colorBox5 = colorCube.boxes[index5];
                    int sum = ColorCube.sum(colorBox4, colorCube.redSums);
                    int sum2 = ColorCube.sum(colorBox4, colorCube.greenSums);
                    int sum3 = ColorCube.sum(colorBox4, colorCube.blueSums);
                    int sum4 = ColorCube.sum(colorBox4, colorCube.weights);
                    int direction = 1;
                    CutResult cut = colorCube.cut(colorBox4, 1, colorBox4.rMin + 1, colorBox4.rMax, sum, sum2, sum3, sum4);
                    CutResult cut2 = colorCube.cut(colorBox4, 2, colorBox4.gMin + 1, colorBox4.gMax, sum, sum2, sum3, sum4);
                    CutResult cut3 = colorCube.cut(colorBox4, 3, colorBox4.bMin + 1, colorBox4.bMax, sum, sum2, sum3, sum4);
                    int i14 = cut.position;
                    double d2 = cut.score;
                    double d3 = cut2.score;
                    double d4 = cut3.score;
                    split:
                    {
                        if (d2 >= d3 && d2 >= d4) {
                            // the box cannot be cut: retry this slot
                            if (i14 < 0) {
                                dArr4[count] = 0.0d;
                                index5--;
                                break split;
                            }
                        } else if (d3 >= d2 && d3 >= d4) {
                            direction = 2;
                        } else {
                            direction = 3;
                        }
                        // The new box takes the old box's upper bounds. On the chosen axis the old
                        // box ends at the cut and the new box starts there, while the other two
                        // lower bounds are copied.
                        colorBox5.rMax = colorBox4.rMax;
                        colorBox5.gMax = colorBox4.gMax;
                        colorBox5.bMax = colorBox4.bMax;

                        int ordinal = AxisDirection.code(direction);
                        // Code 0 applies the red cut, 1 the green cut and 2 the blue cut; any
                        // other code throws.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                int i17 = cut2.position;
                                colorBox4.gMax = i17;
                                colorBox5.rMin = colorBox4.rMin;
                                colorBox5.gMin = i17;
                                colorBox5.bMin = colorBox4.bMin;
                            } else if (ordinal == 2) {
                                int i18 = cut3.position;
                                colorBox4.bMax = i18;
                                colorBox5.rMin = colorBox4.rMin;
                                colorBox5.gMin = colorBox4.gMin;
                                colorBox5.bMin = i18;
                            } else {
                                throw new IllegalArgumentException("unexpected direction " + direction);
                            }
                        } else {
                            colorBox4.rMax = i14;
                            colorBox5.rMin = i14;
                            colorBox5.gMin = colorBox4.gMin;
                            colorBox5.bMin = colorBox4.bMin;
                        }
                        // Volume is the product of the three extents. A box with volume 1 or less
                        // gets zero variance, so it is never split again.
                        colorBox4.volume = (colorBox4.rMax - colorBox4.rMin) * (colorBox4.gMax - colorBox4.gMin) * (colorBox4.bMax - colorBox4.bMin);
                        colorBox5.volume = (colorBox5.rMax - colorBox5.rMin) * (colorBox5.gMax - colorBox5.gMin) * (colorBox5.bMax - colorBox5.bMin);
                        ColorBox colorBox6 = colorCube.boxes[count];
                        dArr4[count] = colorBox6.volume > 1 ? colorCube.variance(colorBox6) : 0.0d;
                        ColorBox colorBox7 = colorCube.boxes[index5];
                        dArr4[index5] = colorBox7.volume > 1 ? colorCube.variance(colorBox7) : 0.0d;
                    }

                    // The next box to split is the one with the greatest variance among the slots
                    // used so far, and ties keep the lower index.
                    double d6 = dArr4[0];
                    count = 0;

                    for (int index6 = 1; index6 <= index5; index6++) {
                        double v2 = dArr4[index6];
                        if (v2 > d6) {
                            count = index6;
                            d6 = v2;
                        }
                    }

                    index5++;
                    boxCount = index5;
                    // Once no box has positive variance, splitting stops early. boxCount then
                    // holds the number of slots in use; otherwise it reaches max.
                    if (d6 <= 0.0d) {
                        break;
                    }
                }

                // Each box with pixels gives its mean color, computed as each channel sum divided
                // by the weight with integer division. For example, a red sum of 810 over a weight
                // of 4 gives 202. Empty boxes are dropped, and the array is trimmed to count2
                // entries.
                int[] iArr13 = new int[boxCount];
                int count2 = 0;
                for (int index7 = 0; index7 < boxCount; index7++) {
                    ColorBox[] colorBoxArr4 = colorCube.boxes;
                    ColorBox colorBox8 = colorBoxArr4[index7];
                    int sum25 = ColorCube.sum(colorBox8, colorCube.weights);
                    if (sum25 > 0) {
                        iArr13[count2] = Color.rgb(ColorCube.sum(colorBox8, colorCube.redSums) / sum25, ColorCube.sum(colorBox8, colorCube.greenSums) / sum25, ColorCube.sum(colorBox8, colorCube.blueSums) / sum25);
                        count2++;
                    }
                }
                int[] iArr14 = new int[count2];
                System.arraycopy(iArr13, 0, iArr14, 0, count2);
                colorCube.colors = iArr14;
            } else {
                // Every distinct color becomes a result color, in the iteration order of the count
                // map's key set.
                colorCube.colors = new int[colorCube.colorCounts.keySet().size()];
                int count3 = 0;
                for (Integer num : (Set<Integer>) keySet) {
                    int intValue4 = num;
                    colorCube.colors[count3] = intValue4;
                    count3++;
                }
            }
            ArrayList arrayList = new ArrayList();

            for (int rgb : colorCube.colors) {
                // These quantized colors are wrapped as swatches with a population of 0.
                Swatch wave = new Swatch(rgb, 0);
                arrayList.add(wave);
            }

            // The list constructor throws IllegalArgumentException when no colors were produced,
            // so an image with no countable color fails here.
            PaletteGenerator paletteGenerator = new PaletteGenerator(arrayList);

            paletteGenerator.generate();

            // k-means refinement in LAB space, seeded with the quantized colors
            ClusterState clusterState = new ClusterState(colorCube.colors, new SharedHelper(13), colorCube.colorCounts);
            // When the cluster state has no counts, the pixels are counted again with the
            // instance's maxColors.
            if (clusterState.counts == null) {
                ColorCounter colorCounter2 = new ColorCounter();
                colorCounter2.count(pixels, maxColors);
                clusterState.counts = colorCounter2.counts;
            }
            clusterState.points = new float[clusterState.counts.size()][3];
            clusterState.pointKeys = new int[clusterState.counts.size()];
            int pointIndex = 0;
            // Each distinct color is converted to LAB, and pointKeys keeps the original color at
            // the same index so that its pixel count can be looked up later.
            for (Object key : clusterState.counts.keySet()) {
                int p = (Integer) key;
                clusterState.pointKeys[pointIndex] = p;
                SharedHelper sharedHelper = clusterState.helper;
                clusterState.points[pointIndex] = sharedHelper.rgbToLab(p);
                pointIndex++;
            }
            float[][] centers = clusterState.centers;
            // When centers already exist, the cluster count is the smaller of maxColors and the
            // number of centers; otherwise it is maxColors. In both cases it is capped by the
            // number of points. For example, 16 colors with 10 centers and 200 points gives 10.
            int clusterCount = Math.min(centers.length > 0 ? Math.min(maxColors, centers.length) : maxColors, clusterState.points.length);
            if (centers.length <= 0) {
                int missingCenters = clusterCount - centers.length;
                // With no centers, distinct random points become the centers. A fixed seed makes
                // the choice the same on every run, and a drawn index is redrawn while it is
                // already taken and unused points remain.
                Random random = new Random(272008);
                HashSet selectedIndices = new HashSet();
                ArrayList newCenters = new ArrayList(missingCenters);
                for (int i7 = 0; i7 < missingCenters; i7++) {
                    int nextInt = random.nextInt(clusterState.points.length);
                    while (selectedIndices.contains(Integer.valueOf(nextInt)) && selectedIndices.size() < clusterState.points.length) {
                        nextInt = random.nextInt(clusterState.points.length);
                    }
                    selectedIndices.add(Integer.valueOf(nextInt));
                    newCenters.add(clusterState.points[nextInt]);
                }
                float[][] centers2 = (float[][]) newCenters.toArray(new float[0][]);
                float[][] grown = Arrays.copyOf(clusterState.centers, clusterCount);
                System.arraycopy(centers2, 0, grown, clusterState.centers.length, centers2.length);
                clusterState.centers = grown;
            }

            clusterState.assignment = new int[clusterState.pointKeys.length];
            clusterState.clusterCounts = new int[clusterState.pointKeys.length];
            // Each point starts in a random cluster drawn with the same fixed seed. clusterCounts
            // briefly holds each point's own pixel count and is rebuilt per cluster after the
            // first pass.
            Random random = new Random(272008);
            for (int i10 = 0; i10 < clusterState.pointKeys.length; i10++) {
                int nextInt3 = random.nextInt(clusterCount);
                clusterState.assignment[i10] = nextInt3;
                clusterState.clusterCounts[i10] = (Integer) clusterState.counts.get(clusterState.pointKeys[i10]);
            }

            // Runs up to 10 rounds. Each round rebuilds the center distances and neighbor order,
            // reassigns points, then recomputes weighted centers, and the loop ends early in a
            // round where no point moves.
            for (int i11 = 0; i11 < 10; i11++) {
                if (clusterState.distances.length != clusterCount) {
                    clusterState.distances = new float[clusterCount][clusterCount];
                }
                int i12 = 0;
                while (true) {
                    if (i12 > clusterCount) {
                        break;
                    }
                    int i15 = i12 + 1;
                    for (int i16 = i15; i16 < clusterCount; i16++) {
                        float colorDistance = SharedHelper.colorDistance(clusterState.centers[i12], clusterState.centers[i16]);
                        clusterState.distances[i16][i12] = colorDistance;
                        // Both halves of the matrix are written so that either index order can be
                        // used when looking up a distance.
                        clusterState.distances[i12][i16] = colorDistance;
                    }
                    i12 = i15;
                }

                if (clusterState.neighbors.length != clusterCount) {
                    clusterState.neighbors = new int[clusterCount][clusterCount];
                }

                // neighbors of each center, nearest first
                for (int i17 = 0; i17 < clusterCount; i17++) {
                    ArrayList arrayList2 = new ArrayList(clusterCount);

                    for (int i18 = 0; i18 < clusterCount; i18++) {
                        arrayList2.add(new Neighbor(i18, clusterState.distances[i17][i18]));
                    }

                    arrayList2.sort(new DistanceComparator(2));

                    for (int i19 = 0; i19 < clusterCount; i19++) {
                        clusterState.neighbors[i17][i19] = ((Neighbor) arrayList2.get(i19)).index;
                    }
                }

                boolean z = false;
                for (int i20 = 0; i20 < clusterState.points.length; i20++) {
                    float[] fArr3 = clusterState.points[i20];
                    int i21 = clusterState.assignment[i20];
                    float colorDistance2 = SharedHelper.colorDistance(fArr3, clusterState.centers[i21]);
                    int i22 = -1;
                    float f = colorDistance2;
                    // Neighbor 0 is skipped because it is normally the center itself. The values
                    // are square-rooted below, so they are squared distances; four times the
                    // squared distance means twice the distance. By the triangle inequality, a
                    // center that far from the current one cannot be closer to the point, and
                    // because neighbors are sorted, no later one can be either.
                    for (int i23 = 1; i23 < clusterCount; i23++) {
                        int i24 = clusterState.neighbors[i21][i23];
                        if (clusterState.distances[i21][i24] >= 4.0f * colorDistance2) {
                            break;
                        }
                        float colorDistance3 = SharedHelper.colorDistance(fArr3, clusterState.centers[i24]);
                        if (colorDistance3 < f) {
                            f = colorDistance3;
                            i22 = i24;
                        }
                    }

                    float abs = (float) Math.abs(Math.sqrt(f) - Math.sqrt(colorDistance2));
                    // A point moves only if its plain distance improves by more than 3. For
                    // example, going from sqrt 100 = 10 to sqrt 36 = 6 improves by 4 and the point
                    // moves, while going from 10 to 8 leaves it in place.
                    if (i22 != -1 && abs > 3.0f) {
                        clusterState.assignment[i20] = i22;
                        z = true;
                    }
                }
                if (!z) {
                    break;
                }
                // Each new center is the mean of its points weighted by pixel count. A cluster
                // that ends up empty keeps its previous center.
                clusterState.clusterCounts = new int[clusterCount];

                float[] sumL = new float[clusterCount];
                float[] sumA = new float[clusterCount];
                float[] sumB = new float[clusterCount];

                for (int pointIdx = 0; pointIdx < clusterState.points.length; pointIdx++) {
                    int cluster = clusterState.assignment[pointIdx];
                    float[] point = clusterState.points[pointIdx];
                    int weight = (Integer) clusterState.counts.get(clusterState.pointKeys[pointIdx]);
                    clusterState.clusterCounts[cluster] = clusterState.clusterCounts[cluster] + weight;
                    sumL[cluster] = sumL[cluster] + (point[0] * weight);
                    sumA[cluster] = sumA[cluster] + (point[1] * weight);
                    sumB[cluster] = sumB[cluster] + (point[2] * weight);
                }

                for (int cluster = 0; cluster < clusterCount; cluster++) {
                    if (clusterState.clusterCounts[cluster] == 0) {
                        continue;
                    }
                    float clusterWeight = (float) clusterState.clusterCounts[cluster];
                    clusterState.centers[cluster][0] = sumL[cluster] / clusterWeight;
                    clusterState.centers[cluster][1] = sumA[cluster] / clusterWeight;
                    clusterState.centers[cluster][2] = sumB[cluster] / clusterWeight;
                }
            }
            ArrayList clusterSwatches = new ArrayList();
            for (int cluster = 0; cluster < clusterCount; cluster++) {
                // Empty clusters yield no swatch. A swatch's population is the total pixel count
                // of its cluster.
                if (clusterState.clusterCounts[cluster] == 0) {
                    continue;
                }
                float[] center = clusterState.centers[cluster];
                int rgb;
                // On wide-gamut support, the center is converted through the helper's ColorSpace
                // connector and the float form of Color.rgb; otherwise ColorUtils converts from
                // LAB directly.
                if (IconShapePrefs.supportsWideGamut()) {
                    float[] transform = ((ColorSpace.Connector) clusterState.helper.secondary).transform(center);
                    rgb = Color.rgb(transform[0], transform[1], transform[2]);
                } else {
                    rgb = ColorUtils.LABToColor(center[0], center[1], center[2]);
                }
                Swatch swatch = new Swatch(rgb, clusterState.clusterCounts[cluster]);
                clusterSwatches.add(swatch);
            }

            PaletteGenerator fromIterable2 = new PaletteGenerator(clusterSwatches);
            // The cluster swatches go through the list-based generator to form the palette. Its
            // swatch list is stored on the quantizer as a read-only view and read back as the
            // result.
            clusterState.palette = fromIterable2.generate();

            List swatches2 = clusterState.palette.swatches;

            quantizer.b = Collections.unmodifiableList(swatches2);

            // Only a scaled copy made here is recycled; the caller's bitmap is left untouched.
            if (bitmap0 != bitmap) {
                bitmap0.recycle();
            }
            swatches = (List) quantizer.b;
        } else {
            swatches = (ArrayList) this.swatches;
            // In the list branch, a null list ends generate with an AssertionError.
            if (swatches == null) {
                throw new AssertionError();
            }
        }
        return new Palette(swatches);
    }

    @Override
    public void onError(Throwable error) {
        Log.e("IconPackSectionCtrl", "Error applying IconPack", error);
    }

    @Override
    public void onSuccess() {
        // The option is wrapped in a one-item list. The task is posted to the presenter's view
        // pager, so it runs on that view's UI thread rather than inside this callback.
        ArrayList list = new ArrayList();
        IconPackOption iconPackOption = (IconPackOption) this.swatches;
        list.add(iconPackOption);
        IconPackTabsPresenter presenter = (IconPackTabsPresenter) this.quantizer;
        presenter.viewPager.post(new DeferredTask(this, (OptionsSection) this.bitmap, list, (IconPackOption) this.swatches, this.maxColors));
    }
}
