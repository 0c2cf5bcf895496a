/*
 * Static colour-space maths shared by Cam and the schemes. An ARGB colour is linearized per
 * channel and multiplied into XYZ, and L* is taken from Y. The reverse path clamps each result to
 * an 8-bit channel and always yields an opaque colour.
 */
package colorscience;

/**
 * sRGB, CIE XYZ and L* conversions (D65 white) that the colour appearance model and the colour
 * scheme are built on. Linear channels and Y run from 0 to 100.
 */
public final class ColorMath {
    /**
     * Each row sums to the matching white-point component, so linear white (100, 100, 100) maps to
     * 95.047, 100, 108.883, and the middle row gives the luminance Y.
     */
    public static final double[][] srgbToXyz = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478},
    };
    public static final double[][] xyzToSrgb = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335},
    };
    public static final double[] whitePointD65 = {95.047, 100.0, 108.883};

    private ColorMath() {
    }

    /** An 8-bit sRGB channel as linear light, 0..100. */
    public static double linearized(int channel) {
        double normalized = channel / 255.0;
        // Below the threshold the sRGB curve is a straight line, above it a 2.4 power; for
        // example, channel 255 gives 100 and channel 0 gives 0.
        if (normalized <= 0.040449936) {
            return normalized / 12.92 * 100.0;
        }
        return Math.pow((normalized + 0.055) / 1.055, 2.4) * 100.0;
    }

    /** Linear light 0..100 as an 8-bit sRGB channel, clamped. */
    public static int delinearized(double linear) {
        double normalized = linear / 100.0;
        double encoded = normalized <= 0.0031308 ? normalized * 12.92
                : 1.055 * Math.pow(normalized, 1.0 / 2.4) - 0.055;
        // Out-of-range values are clamped, so linear 120 yields 255 and any negative linear value
        // yields 0.
        return Math.max(0, Math.min(255, (int) Math.round(encoded * 255.0)));
    }

    public static double[] xyzFromArgb(int argb) {
        // Alpha is ignored; only the three colour bytes are read.
        double r = linearized((argb >> 16) & 0xff);
        double g = linearized((argb >> 8) & 0xff);
        double b = linearized(argb & 0xff);
        return new double[]{
                srgbToXyz[0][0] * r + srgbToXyz[0][1] * g + srgbToXyz[0][2] * b,
                srgbToXyz[1][0] * r + srgbToXyz[1][1] * g + srgbToXyz[1][2] * b,
                srgbToXyz[2][0] * r + srgbToXyz[2][1] * g + srgbToXyz[2][2] * b,
        };
    }

    /** An opaque colour from XYZ; channels outside sRGB are clamped. */
    public static int argbFromXyz(double x, double y, double z) {
        int r = delinearized(xyzToSrgb[0][0] * x + xyzToSrgb[0][1] * y + xyzToSrgb[0][2] * z);
        int g = delinearized(xyzToSrgb[1][0] * x + xyzToSrgb[1][1] * y + xyzToSrgb[1][2] * z);
        int b = delinearized(xyzToSrgb[2][0] * x + xyzToSrgb[2][1] * y + xyzToSrgb[2][2] * z);
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /** L* (0..100) of a relative luminance Y (0..100). */
    public static double lstarFromY(double y) {
        double fy = y / 100.0;
        // 216/24389 separates the linear segment near black from the cube-root curve; for example,
        // Y 100 gives L* 100.
        return fy <= 216.0 / 24389.0 ? fy * 24389.0 / 27.0 : 116.0 * Math.cbrt(fy) - 16.0;
    }

    /** Relative luminance Y (0..100) of an L*. */
    public static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        // This inverts lstarFromY, so L* 50 gives a Y of about 18.42.
        return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : lstar * 27.0 / 24389.0);
    }

    public static double lstarFromArgb(int argb) {
        return lstarFromY(xyzFromArgb(argb)[1]);
    }

    /** The grey of an L*. */
    public static int argbFromLstar(double lstar) {
        // For example, L* 50 gives Y 18.42, which encodes to channel 119 and the grey 0xff777777.
        int channel = delinearized(yFromLstar(lstar));
        return 0xff000000 | (channel << 16) | (channel << 8) | channel;
    }
}
