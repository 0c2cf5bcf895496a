/*
 * Builds a colour histogram in one pass over the pixel array and replaces counts wholesale, so
 * each call discards the previous result.
 */
package quantize;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counts the pixels of each distinct colour of an image, the palette generator's histogram. */
public final class ColorCounter {
    /** Colour (ARGB) to pixel count, in order of first appearance. */
    public Map<Integer, Integer> counts = new LinkedHashMap<>();

    /**
     * Counts every pixel. maxColors is the budget the quantizer reduces to afterwards; counting
     * keeps every distinct colour.
     */
    public void count(int[] pixels, int maxColors) {
        // The map is built aside and assigned only at the end. An empty array yields an empty map,
        // and pixels {A, B, A} give A=2, B=1.
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
        for (int pixel : pixels) {
            Integer previous = map.get(pixel);
            map.put(pixel, previous == null ? 1 : previous + 1);
        }
        counts = map;
    }
}
