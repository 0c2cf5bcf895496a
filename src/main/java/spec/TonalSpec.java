/*
 * Builds a tonal palette by evaluating a hue rule and a chroma rule once on the seed colour, then
 * asking Cam for one colour per lightness step. The static factories return these rules as
 * lambdas. Chroma is either fixed or scaled from the seed. Hue is either kept, shifted by a
 * constant, or shifted by an amount that depends on its range, and is then wrapped into [0, 360).
 */
package spec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import colorutil.Cam;

/**
 * How one tonal palette of a colour scheme follows from the seed colour: a rule for its hue and one
 * for its chroma. shades gives the palette's 12 shades (L* 99, 95, 90, 80, 70, 60, 49.6, 40, 30,
 * 20, 10, 0); the two lightest keep chroma at 40 or less.
 */
public final class TonalSpec {
    /** A palette property taken from the seed colour. */
    public interface Rule {
        float of(Cam source);
    }

    private static final float MIDDLE_LSTAR = 49.6f;
    private static final int[] ROTATION_HUES = {0, 41, 61, 101, 131, 181, 251, 301, 360};

    public final Rule hue;
    public final Rule chroma;

    public TonalSpec(Rule hue, Rule chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public List<Integer> shades(Cam source) {
        float h = hue.of(source);
        float c = chroma.of(source);
        List<Integer> shades = new ArrayList<>(12);
        // Only the first two steps cap chroma. With a chroma of 60, they use 40 and the remaining
        // ten shades use 60.
        shades.add(Cam.getInt(h, Math.min(40f, c), 99f));
        shades.add(Cam.getInt(h, Math.min(40f, c), 95f));
        for (int i = 2; i < 12; i++) {
            // i runs from 2 to 11 and gives 100 - 10(i - 1): 90, 80, 70, 60, then 49.6 in place of
            // 50 at i = 6, down to 0 at i = 11.
            float lstar = i == 6 ? MIDDLE_LSTAR : 100 - 10 * (i - 1);
            shades.add(Cam.getInt(h, c, lstar));
        }
        // The list is read-only, so a caller cannot alter the shades.
        return Collections.unmodifiableList(shades);
    }

    public static Rule sourceHue() {
        return source -> source.hue;
    }

    /** The seed's hue turned by a fixed number of degrees. */
    public static Rule addedHue(float degrees) {
        return source -> wrap(source.hue + degrees);
    }

    /** The seed's hue turned by the amount its hue range gets (9 ranges, 0-41-61-...-360). */
    public static Rule rotatedHue(int... rotations) {
        return source -> {
            // Range i covers [ROTATION_HUES[i], ROTATION_HUES[i+1]). For example, hue 50 lies in
            // [41, 61), so rotations[1] is added. rotations needs an entry for each of the eight
            // ranges. A hue outside [0, 360) matches no range and is returned unturned.
            for (int i = 0; i < ROTATION_HUES.length - 1; i++) {
                if (source.hue >= ROTATION_HUES[i] && source.hue < ROTATION_HUES[i + 1]) {
                    return wrap(source.hue + rotations[i]);
                }
            }
            return source.hue;
        };
    }

    public static Rule constantChroma(float chroma) {
        return source -> chroma;
    }

    /** The seed's chroma times a factor (1 keeps it). */
    public static Rule sourceChroma(float factor) {
        return source -> source.chroma * factor;
    }

    private static float wrap(float degrees) {
        // Java's % keeps the sign, so -30 stays -30 and is lifted to 330, while 370 gives 10.
        float result = degrees % 360f;
        return result < 0 ? result + 360f : result;
    }
}
