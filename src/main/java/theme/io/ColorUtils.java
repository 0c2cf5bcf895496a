/*
 * Turns HSL values and HCT triples into packed opaque ARGB ints. toArgb is the main path: it
 * normalizes the hue and asks fitTone for a color at the requested chroma. If that color falls
 * outside sRGB, toArgb bisects chroma downward and keeps the last color that fit. fitTone bisects
 * CAM16 lightness J through jchToLinear and lstarFromY until the tone matches. Both read the
 * viewing-condition constants that the static block derives once at class load.
 */
package theme.io;

/**
 * Color conversions: HSL with saturation and lightness in 0..100, and HCT (CAM16 hue and chroma
 * with L* tone) under the default sRGB viewing conditions.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Pins alpha to 0..255, so 300 gives 255 and -5 gives 0.
     */
    public static int clampAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }

    public static int hslToRgb(float hue, float saturation, float lightness) {
        // The androidx converter takes saturation and lightness as 0..1 fractions, so the 0..100
        // inputs are divided by 100; hue stays in degrees.
        return androidx.core.graphics.ColorUtils.HSLToColor(new float[]{hue, saturation / 100f, lightness / 100f});
    }

    // Default viewing conditions: D65 white, adapting luminance from L* 50, background L* 50,
    // average surround.
    private static final double[] WHITE = {95.047, 100.0, 108.883};
    /**
     * yFromLstar(50) is about 18.42, so this is 200/π × 0.1842, about 11.73.
     */
    private static final double LA = 200.0 / Math.PI * yFromLstar(50.0) / 100.0;
    private static final double F = 1.0, C = 0.69, NC = 1.0;
    private static final double[] RGB_D = new double[3];
    private static final double FL, N, Z, NBB, AW;

    static {
        // Cone responses of the white point. The block must come after WHITE and LA because it
        // reads them.
        double[] rgbW = {
                0.401288 * WHITE[0] + 0.650173 * WHITE[1] - 0.051461 * WHITE[2],
                -0.250268 * WHITE[0] + 1.204414 * WHITE[1] + 0.045854 * WHITE[2],
                -0.002079 * WHITE[0] + 0.048952 * WHITE[1] + 0.953127 * WHITE[2]};
        // Degree of adaptation, clamped to 0..1. With LA near 11.73 the exponential is about
        // 0.558, which gives d near 0.845.
        double d = Math.max(0, Math.min(1, F * (1.0 - (1.0 / 3.6) * Math.exp((-LA - 42.0) / 92.0))));
        double k = 1.0 / (5.0 * LA + 1.0);
        double k4 = k * k * k * k;
        FL = k4 * LA + 0.1 * (1.0 - k4) * (1.0 - k4) * Math.cbrt(5.0 * LA);
        // Background relative to white: 18.42 / 100 is about 0.1842, so Z comes to about 1.909.
        N = yFromLstar(50.0) / WHITE[1];
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            RGB_D[i] = d * (100.0 / rgbW[i]) + 1.0 - d;
            double f = Math.pow(FL * RGB_D[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0 * f / (f + 27.13);
        }
        AW = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * NBB;
    }

    /** The sRGB color of the given HCT; chroma is lowered until the color fits sRGB. */
    public static int toArgb(float hue, float chroma, float tone) {
        // Chroma below 1, or a tone that rounds to 0 or 100, skips the search and returns that
        // tone's gray. For tone 50 the gray is about 0xFF777777.
        if (chroma < 1.0 || Math.round(tone) <= 0 || Math.round(tone) >= 100) {
            return grayOf(tone);
        }
        // Java's % keeps the dividend's sign, so adding 360 and taking % again maps negative hues
        // into range: -30 gives 330.
        double h = ((hue % 360) + 360) % 360;
        Integer fit = fitTone(h, chroma, tone);
        if (fit != null) {
            return fit;
        }
        // Bisects chroma until the gap is at most 0.5; a request of 80 takes eight steps. found
        // starts as the gray, so a tone where no chroma fits still returns a color.
        double low = 0, high = chroma;
        int found = grayOf(tone);
        while (high - low > 0.5) {
            double mid = (low + high) / 2;
            fit = fitTone(h, mid, tone);
            if (fit != null) {
                found = fit;
                low = mid;
            } else {
                high = mid;
            }
        }
        return found;
    }

    /** Searches lightness J for the tone at this chroma; the color, or null outside sRGB. */
    private static Integer fitTone(double hue, double chroma, double tone) {
        // Forty halvings of 0..100 leave a bracket far narrower than the 0.05 tolerance. The
        // search assumes L* rises with J at a fixed hue and chroma.
        double low = 0, high = 100;
        for (int i = 0; i < 40; i++) {
            double j = (low + high) / 2;
            double[] lin = jchToLinear(j, chroma, hue);
            double y = 0.2126 * lin[0] + 0.7152 * lin[1] + 0.0722 * lin[2];
            double lstar = lstarFromY(y);
            if (Math.abs(lstar - tone) < 0.05) {
                for (double v : lin) {
                    // Up to 0.01 of overshoot past 0..100 is tolerated; anything further counts as
                    // out of gamut, and toArgb then lowers the chroma.
                    if (v < -0.01 || v > 100.01) {
                        return null;
                    }
                }
                return linearToArgb(lin);
            }
            if (lstar < tone) {
                low = j;
            } else {
                high = j;
            }
        }
        return null;
    }

    /** CAM16 inverse: linear sRGB (0..100) of lightness j, chroma and hue in degrees. */
    private static double[] jchToLinear(double j, double chroma, double hue) {
        // alpha is zero when chroma or J is zero, which also avoids dividing by J = 0; t is then 0
        // and the result is gray.
        double alpha = chroma == 0 || j == 0 ? 0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, N), 0.73), 1.0 / 0.9);
        double hRad = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hRad + 2.0) + 3.8);
        double ac = AW * Math.pow(j / 100.0, 1.0 / C / Z);
        double p1 = eHue * (50000.0 / 13.0) * NC * NBB;
        double p2 = ac / NBB;
        double sin = Math.sin(hRad), cos = Math.cos(hRad);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * cos + 108.0 * t * sin);
        double a = gamma * cos, b = gamma * sin;
        double[] adapted = {(460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0};
        double[] rgbF = new double[3];
        for (int i = 0; i < 3; i++) {
            // The compression is undone on the magnitude, with max(0, …) keeping the power's base
            // non-negative; signum restores the sign.
            double base = Math.max(0, 27.13 * Math.abs(adapted[i]) / (400.0 - Math.abs(adapted[i])));
            rgbF[i] = Math.signum(adapted[i]) * (100.0 / FL) * Math.pow(base, 1.0 / 0.42) / RGB_D[i];
        }
        double x = 1.86206786 * rgbF[0] - 1.01125463 * rgbF[1] + 0.14918677 * rgbF[2];
        double y = 0.38752654 * rgbF[0] + 0.62144744 * rgbF[1] - 0.00897398 * rgbF[2];
        double z = -0.01584150 * rgbF[0] - 0.03412294 * rgbF[1] + 1.04996444 * rgbF[2];
        return new double[]{3.2406 * x - 1.5372 * y - 0.4986 * z,
                -0.9689 * x + 1.8758 * y + 0.0415 * z,
                0.0557 * x - 0.2040 * y + 1.0570 * z};
    }

    private static int linearToArgb(double[] lin) {
        int[] c = new int[3];
        for (int i = 0; i < 3; i++) {
            double v = Math.max(0, Math.min(1, lin[i] / 100.0));
            v = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
            c[i] = (int) Math.round(Math.max(0, Math.min(1, v)) * 255);
        }
        return 0xFF000000 | (c[0] << 16) | (c[1] << 8) | c[2];
    }

    private static int grayOf(double tone) {
        double y = yFromLstar(tone);
        return linearToArgb(new double[]{y, y, y});
    }

    private static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        // 216/24389 is where the cube and linear branches meet; L* 0 maps to Y 0 and L* 100 maps
        // to Y 100.
        return (ft * ft * ft > 216.0 / 24389.0 ? ft * ft * ft : (116.0 * ft - 16.0) / (24389.0 / 27.0)) * 100.0;
    }

    private static double lstarFromY(double y) {
        double v = y / 100.0;
        return v <= 216.0 / 24389.0 ? v * 24389.0 / 27.0 : 116.0 * Math.cbrt(v) - 16.0;
    }
}
