/*
 * A mutable work area: the constructor fills only centers, converting each seed colour to LAB
 * through helper; the other arrays start empty and are replaced as the refinement runs, and
 * palette stays null until it finishes.
 */
package palette;

import java.util.Map;

import model.Palette;
import theme.SharedHelper;

/**
 * The k-means refinement of PaletteGenerator in LAB space: the pixel counts per colour, the
 * distinct colours as LAB points, the cluster centres (seeded from the quantized colours), each
 * point's cluster, the centre-to-centre distances and each centre's neighbours nearest first,
 * and the resulting palette.
 */
public final class ClusterState {
    /** Pixel count per colour (Integer to Integer); null until counted. */
    public Map counts;
    public final SharedHelper helper;
    public float[][] points = new float[0][];
    public int[] pointKeys = new int[0];
    public float[][] centers;
    public int[] assignment = new int[0];
    public int[] clusterCounts = new int[0];
    public float[][] distances = new float[0][];
    public int[][] neighbors = new int[0][];
    public Palette palette;

    public ClusterState(int[] seeds, SharedHelper helper, Map counts) {
        this.helper = helper;
        this.counts = counts;
        // A null seed array gives zero centres rather than an exception.
        centers = new float[seeds == null ? 0 : seeds.length][];
        for (int i = 0; i < centers.length; i++) {
            // centers[i] is the LAB point of seeds[i], so centre indices follow seed order.
            centers[i] = helper.rgbToLab(seeds[i]);
        }
    }
}
