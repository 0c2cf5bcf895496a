/*
 * Converts between sRGB and CAM16 appearance values under one fixed set of viewing conditions,
 * which the static block computes once and every method shares. fromInt goes forward through XYZ
 * and an adapted cone space, and viewed runs the same steps backwards. getInt searches over chroma
 * and, for each chroma, findCamByJ searches over lightness J, accepting a colour only when its
 * clipped sRGB value still matches in L* and in appearance.
 */
package colorutil;

import colorscience.ColorMath;

/**
 * A colour in the CAM16 colour appearance model, seen in default sRGB viewing conditions (D65
 * white, adapting luminance of a mid-grey L* 50 background, average surround). hue (degrees) and
 * chroma are what the colour picker and colour schemes work with; getInt finds the sRGB colour of
 * a hue, chroma and L*.
 */
public final class Cam {
    /**
     * Maps XYZ into the cone-like space where adaptation is applied; CAM16RGB_TO_XYZ is its
     * inverse and is used only by viewed.
     */
    private static final double[][] XYZ_TO_CAM16RGB = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127},
    };
    private static final double[][] CAM16RGB_TO_XYZ = {
            {1.8620678, -1.0112547, 0.14918678},
            {0.38752654, 0.62144744, -0.00897398},
            {-0.0158415, -0.03412294, 1.0499644},
    };

    // Default viewing conditions.
    private static final double N;
    private static final double AW;
    private static final double NBB;
    private static final double NCB;
    private static final double C;
    private static final double NC;
    private static final double[] RGB_D;
    private static final double FL;
    private static final double FL_ROOT;
    private static final double Z;

    static {
        double[] white = ColorMath.whitePointD65;
        // 200/π times the Y of L* 50 over 100, about 11.73.
        double adaptingLuminance = (200.0 / Math.PI) * ColorMath.yFromLstar(50.0) / 100.0;
        double surround = 2.0;
        double[] rgbW = multiply(XYZ_TO_CAM16RGB, white[0], white[1], white[2]);
        // A surround of 2 gives f = 1.0, so C is 0.69 and NC is 1.0.
        double f = 0.8 + surround / 10.0;
        C = f >= 0.9 ? lerp(0.59, 0.69, (f - 0.9) * 10.0) : lerp(0.525, 0.59, (f - 0.8) * 10.0);
        double d = f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        // The degree of adaptation d is clamped into 0..1, and RGB_D then blends full white
        // correction (d = 1) with none (d = 0) for each channel.
        d = Math.max(0.0, Math.min(1.0, d));
        NC = f;
        RGB_D = new double[]{
                d * (100.0 / rgbW[0]) + 1.0 - d,
                d * (100.0 / rgbW[1]) + 1.0 - d,
                d * (100.0 / rgbW[2]) + 1.0 - d,
        };
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        double k4F = 1.0 - k4;
        // FL is the luminance-level adaptation factor, and FL_ROOT, its fourth root, turns chroma
        // into colourfulness M.
        FL = k4 * adaptingLuminance + 0.1 * k4F * k4F * Math.cbrt(5.0 * adaptingLuminance);
        FL_ROOT = Math.pow(FL, 0.25);
        // N is the background's Y over the white's Y, about 0.184, and Z, NBB and NCB follow from
        // it.
        N = ColorMath.yFromLstar(50.0) / white[1];
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        NCB = NBB;
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double factor = Math.pow(FL * RGB_D[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0 * factor / (factor + 27.13);
        }
        // AW is the achromatic response of the white point, the value against which J is measured.
        AW = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * NBB;
    }

    /**
     * hue is in degrees from 0 up to 360; j is lightness, q brightness, m colourfulness and s
     * saturation; jstar, astar and bstar are the CAM16-UCS coordinates that distance uses.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    public final float q;
    public final float m;
    public final float s;
    public final float jstar;
    public final float astar;
    public final float bstar;

    private Cam(double hue, double chroma, double j, double q, double m, double s,
                double jstar, double astar, double bstar) {
        this.hue = (float) hue;
        this.chroma = (float) chroma;
        this.j = (float) j;
        this.q = (float) q;
        this.m = (float) m;
        this.s = (float) s;
        this.jstar = (float) jstar;
        this.astar = (float) astar;
        this.bstar = (float) bstar;
    }

    private static double lerp(double start, double stop, double amount) {
        return start + (stop - start) * amount;
    }

    private static double[] multiply(double[][] matrix, double a, double b, double c) {
        return new double[]{
                matrix[0][0] * a + matrix[0][1] * b + matrix[0][2] * c,
                matrix[1][0] * a + matrix[1][1] * b + matrix[1][2] * c,
                matrix[2][0] * a + matrix[2][1] * b + matrix[2][2] * c,
        };
    }

    /** The appearance of an sRGB colour. */
    public static Cam fromInt(int argb) {
        double[] xyz = ColorMath.xyzFromArgb(argb);
        double[] rgb = multiply(XYZ_TO_CAM16RGB, xyz[0], xyz[1], xyz[2]);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double discounted = RGB_D[i] * rgb[i];
            // The power is taken of the absolute value and signum restores the sign, so a negative
            // channel cannot make Math.pow return NaN.
            double factor = Math.pow(FL * Math.abs(discounted) / 100.0, 0.42);
            rgbA[i] = Math.signum(discounted) * 400.0 * factor / (factor + 27.13);
        }
        double a = (11.0 * rgbA[0] - 12.0 * rgbA[1] + rgbA[2]) / 11.0;
        double b = (rgbA[0] + rgbA[1] - 2.0 * rgbA[2]) / 9.0;
        double u = (20.0 * rgbA[0] + 20.0 * rgbA[1] + 21.0 * rgbA[2]) / 20.0;
        double p2 = (40.0 * rgbA[0] + 20.0 * rgbA[1] + rgbA[2]) / 20.0;
        double hue = Math.toDegrees(Math.atan2(b, a));
        // atan2 gives a value from -180 to 180, and this shift moves hue into 0 up to 360.
        if (hue < 0) {
            hue += 360.0;
        } else if (hue >= 360.0) {
            hue -= 360.0;
        }
        double ac = p2 * NBB;
        // J is measured against the white point's response, so the white point itself gives
        // exactly 100.
        double j = 100.0 * Math.pow(ac / AW, C * Z);
        double q = (4.0 / C) * Math.sqrt(j / 100.0) * (AW + 4.0) * FL_ROOT;
        double huePrime = hue < 20.14 ? hue + 360.0 : hue;
        double eHue = 0.25 * (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        double p1 = 50000.0 / 13.0 * eHue * NC * NCB;
        double t = p1 * Math.hypot(a, b) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, N), 0.73);
        // Black gives all-zero rgbA, so a, b and t are 0 and chroma is 0.
        double chroma = alpha * Math.sqrt(j / 100.0);
        double m = chroma * FL_ROOT;
        double s = 50.0 * Math.sqrt(alpha * C / (AW + 4.0));
        // jstar and the log-compressed mstar place the colour in CAM16-UCS, where distance is
        // measured.
        double jstar = (1.0 + 100.0 * 0.007) * j / (1.0 + 0.007 * j);
        double mstar = 1.0 / 0.0228 * Math.log1p(0.0228 * m);
        double hueRadians = Math.toRadians(hue);
        return new Cam(hue, chroma, j, q, m, s, jstar, mstar * Math.cos(hueRadians), mstar * Math.sin(hueRadians));
    }

    /** The appearance of a lightness J, chroma and hue. */
    static Cam fromJch(double j, double chroma, double hue) {
        // Builds the same fields as fromInt, but from J, chroma and hue directly; j must be above
        // 0, because alpha divides by its square root.
        double q = (4.0 / C) * Math.sqrt(j / 100.0) * (AW + 4.0) * FL_ROOT;
        double m = chroma * FL_ROOT;
        double alpha = chroma / Math.sqrt(j / 100.0);
        double s = 50.0 * Math.sqrt(alpha * C / (AW + 4.0));
        double hueRadians = Math.toRadians(hue);
        double jstar = (1.0 + 100.0 * 0.007) * j / (1.0 + 0.007 * j);
        double mstar = 1.0 / 0.0228 * Math.log1p(0.0228 * m);
        return new Cam(hue, chroma, j, q, m, s, jstar, mstar * Math.cos(hueRadians), mstar * Math.sin(hueRadians));
    }

    /** The sRGB colour that shows this appearance, clamped into sRGB when it lies outside. */
    public int viewed() {
        // alpha is set to 0 for a grey or for J 0, where the division would be undefined.
        double alpha = chroma == 0.0 || j == 0.0 ? 0.0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, N), 0.73), 1.0 / 0.9);
        double hueRadians = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hueRadians + 2.0) + 3.8);
        double ac = AW * Math.pow(j / 100.0, 1.0 / C / Z);
        double p1 = eHue * (50000.0 / 13.0) * NC * NCB;
        double p2 = ac / NBB;
        double hSin = Math.sin(hueRadians);
        double hCos = Math.cos(hueRadians);
        // Solves for the opponent magnitude gamma from t, the hue and the achromatic part p2, then
        // splits it into a and b.
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        double a = gamma * hCos;
        double b = gamma * hSin;
        double[] rgbA = {
                (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0,
        };
        double[] rgbF = new double[3];
        for (int i = 0; i < 3; i++) {
            // The compression is undone per channel, and Math.max keeps a negative base away from
            // Math.pow.
            double base = Math.max(0.0, 27.13 * Math.abs(rgbA[i]) / (400.0 - Math.abs(rgbA[i])));
            rgbF[i] = Math.signum(rgbA[i]) * (100.0 / FL) * Math.pow(base, 1.0 / 0.42) / RGB_D[i];
        }
        double[] xyz = multiply(CAM16RGB_TO_XYZ, rgbF[0], rgbF[1], rgbF[2]);
        // argbFromXyz clamps each channel, so an appearance outside sRGB comes back with clamped
        // channels rather than as an error.
        return ColorMath.argbFromXyz(xyz[0], xyz[1], xyz[2]);
    }

    /** Perceptual distance (CAM16-UCS delta E) to another colour. */
    public float distance(Cam other) {
        double dJ = jstar - other.jstar;
        double dA = astar - other.astar;
        double dB = bstar - other.bstar;
        // For example, two colours whose jstar, astar and bstar differences combine to 10 give
        // 1.41 × 10^0.63, about 6.0.
        return (float) (1.41 * Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63));
    }

    /**
     * The sRGB colour with this hue and L* whose chroma comes closest to the one asked for: the
     * chroma is lowered (binary search) until the colour fits in sRGB. Greys and the L* ends give
     * the grey of that L*.
     */
    public static int getInt(float hue, float chroma, float lstar) {
        // A chroma below 1, or an L* that rounds to 0 or 100, skips the search and gives the plain
        // grey.
        if (chroma < 1.0f || Math.round(lstar) <= 0 || Math.round(lstar) >= 100) {
            return ColorMath.argbFromLstar(lstar);
        }
        // Hue is clamped, not wrapped: -10 becomes 0 and 400 becomes 360.
        hue = hue < 0 ? 0 : Math.min(360, hue);
        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        boolean firstLoop = true;
        Cam answer = null;
        while (Math.abs(low - high) >= 0.4f) {
            Cam candidate = findCamByJ(hue, mid, lstar);
            // The first pass tries the full chroma and returns at once if it fits; otherwise the
            // search runs between 0 and chroma. For example, if chroma 40 fails, 20 is tried next;
            // a fit at 20 raises low and tries 30, and a miss at 30 lowers high and tries 25.
            if (firstLoop) {
                if (candidate != null) {
                    return candidate.viewed();
                }
                firstLoop = false;
            } else if (candidate == null) {
                high = mid;
            } else {
                answer = candidate;
                low = mid;
            }
            mid = low + (high - low) / 2.0f;
        }
        // When no chroma tried in the search fits, the grey of that L* is returned.
        return answer == null ? ColorMath.argbFromLstar(lstar) : answer.viewed();
    }

    /** Searches the lightness J that shows the L*, keeping only colours that stay true in sRGB. */
    private static Cam findCamByJ(float hue, float chroma, float lstar) {
        // Halves the J interval, starting from 0..100, about 14 times until it is 0.01 or
        // narrower.
        float low = 0.0f;
        float high = 100.0f;
        float bestDeltaL = 1000.0f;
        float bestDeltaE = 1000.0f;
        Cam best = null;
        while (Math.abs(low - high) > 0.01f) {
            float mid = low + (high - low) / 2.0f;
            Cam beforeClip = fromJch(mid, chroma, hue);
            int clipped = beforeClip.viewed();
            float clippedLstar = (float) ColorMath.lstarFromArgb(clipped);
            float deltaL = Math.abs(lstar - clippedLstar);
            // A candidate counts only if its clipped colour is within 0.2 of the requested L* and
            // clipping moved it by at most 1 in distance; on a tie in distance the later candidate
            // wins.
            if (deltaL < 0.2f) {
                Cam afterClip = fromInt(clipped);
                float deltaE = beforeClip.distance(afterClip);
                if (deltaE <= 1.0f && deltaE <= bestDeltaE) {
                    bestDeltaL = deltaL;
                    bestDeltaE = deltaE;
                    best = afterClip;
                }
            }
            // Stops early on an exact match in both L* and appearance.
            if (bestDeltaL == 0.0f && bestDeltaE == 0.0f) {
                break;
            }
            // A clipped L* below the target means J must rise, so the lower bound moves up.
            if (clippedLstar < lstar) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // Null when no J gave an acceptable colour, which makes getInt lower the chroma.
        return best;
    }
}
