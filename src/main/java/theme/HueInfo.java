/*
 * Computes the CAM16 hue and chroma of an sRGB colour in one pass. A static block derives the
 * fixed viewing conditions once. fromColor then linearises the channels, converts them to XYZ and
 * then to CAM16 cone space, and applies the stored adaptation and compression. It reads hue from
 * the opponent axes, and chroma from those axes together with lightness. Alpha is ignored.
 */
package theme;

import android.graphics.Color;

/**
 * Perceptual hue and colourfulness of a colour (CAM16 under average sRGB viewing: D65 white,
 * background L* 50). hue is in degrees [0, 360); bonus is the colour's chroma, which the wallpaper
 * colour ranking adds to a colour's hue share, so colourful colours rank before greys.
 */
public final class HueInfo {
    public final float hue;
    public final float bonus;

    public HueInfo(float hue, float bonus) {
        this.hue = hue;
        this.bonus = bonus;
    }

    /**
     * The rows map XYZ to the cone responses that the adaptation works on; multiply applies the
     * matrix to a column vector.
     */
    private static final double[][] XYZ_TO_CAM16RGB = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127}};
    private static final double[] WHITE = {95.047, 100.0, 108.883};

    // Viewing conditions, derived once from the constants above.
    private static final double N, AW, NBB, Z, C, NC, FL;
    private static final double[] RGB_D = new double[3];

    static {
        // yFromLstar(50) is about 18.42, so the adapting luminance is about 200/π × 0.1842 ≈ 11.7.
        double adaptingLuminance = 200.0 / Math.PI * yFromLstar(50.0) / 100.0;
        double backgroundY = yFromLstar(50.0);
        double f = 1.0; // average surround
        C = 0.69;
        NC = f;
        double d = f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        // Clamping keeps the degree of adaptation between 0 (none) and 1 (full).
        d = Math.max(0.0, Math.min(1.0, d));
        double[] rgbW = multiply(XYZ_TO_CAM16RGB, WHITE);
        for (int i = 0; i < 3; i++) {
            // Per-channel gains that move the white toward equal cone responses, weighted by d.
            RGB_D[i] = d * (100.0 / rgbW[i]) + 1.0 - d;
        }
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        double k4F = 1.0 - k4;
        FL = k4 * adaptingLuminance + 0.1 * k4F * k4F * Math.cbrt(5.0 * adaptingLuminance);
        N = backgroundY / WHITE[1];
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double factor = Math.pow(FL * RGB_D[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0 * factor / (factor + 27.13);
        }
        // AW is the compressed response of the white, the reference against which lightness J is
        // measured.
        AW = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * NBB;
    }

    public static HueInfo fromColor(int argb) {
        double[] xyz = {0, 0, 0};
        double r = linearized(Color.red(argb));
        double g = linearized(Color.green(argb));
        double b = linearized(Color.blue(argb));
        // Linear RGB in 0..100 times the sRGB-to-XYZ matrix, so white gives Y = 100.
        xyz[0] = 0.41233895 * r + 0.35762064 * g + 0.18051042 * b;
        xyz[1] = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        xyz[2] = 0.01932141 * r + 0.11916382 * g + 0.95034478 * b;

        double[] rgbC = multiply(XYZ_TO_CAM16RGB, xyz);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double adapted = RGB_D[i] * rgbC[i];
            double factor = Math.pow(FL * Math.abs(adapted) / 100.0, 0.42);
            // The power is taken of the absolute value and the sign is then restored, so negative
            // cone responses from saturated colours do not produce NaN.
            rgbA[i] = Math.signum(adapted) * 400.0 * factor / (factor + 27.13);
        }
        double a = (11.0 * rgbA[0] - 12.0 * rgbA[1] + rgbA[2]) / 11.0;
        double bb = (rgbA[0] + rgbA[1] - 2.0 * rgbA[2]) / 9.0;
        double u = (20.0 * rgbA[0] + 20.0 * rgbA[1] + 21.0 * rgbA[2]) / 20.0;
        double p2 = (40.0 * rgbA[0] + 20.0 * rgbA[1] + rgbA[2]) / 20.0;

        // atan2 returns -180..180, and the checks below move the result into [0, 360). For black,
        // a and bb are 0, so atan2(0, 0) gives hue 0.
        double hue = Math.toDegrees(Math.atan2(bb, a));
        if (hue < 0) {
            hue += 360.0;
        } else if (hue >= 360.0) {
            hue -= 360.0;
        }
        double j = 100.0 * Math.pow(p2 * NBB / AW, C * Z);
        double huePrime = hue < 20.14 ? hue + 360.0 : hue;
        double eHue = 0.25 * (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        double p1 = 50000.0 / 13.0 * eHue * NC * NBB;
        double t = p1 * Math.hypot(a, bb) / (u + 0.305);
        double alpha = Math.pow(1.64 - Math.pow(0.29, N), 0.73) * Math.pow(t, 0.9);
        // For black, p2 and t are 0, so both j and chroma are 0.
        double chroma = alpha * Math.sqrt(j / 100.0);
        return new HueInfo((float) hue, (float) chroma);
    }

    private static double linearized(int channel) {
        double v = channel / 255.0;
        // The inverse sRGB transfer curve, scaled to 0..100: channel 255 gives 100 and 0 gives 0.
        // Values at or below the threshold use the linear segment.
        return 100.0 * (v <= 0.040449936 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
    }

    private static double yFromLstar(double lstar) {
        double fy = (lstar + 16.0) / 116.0;
        double cube = fy * fy * fy;
        // The inverse of CIE L*. L* 50 gives fy ≈ 0.569 and Y ≈ 18.42, and very dark values use
        // the linear branch.
        return 100.0 * (cube > 216.0 / 24389.0 ? cube : (116.0 * fy - 16.0) / (24389.0 / 27.0));
    }

    private static double[] multiply(double[][] m, double[] v) {
        return new double[]{
                m[0][0] * v[0] + m[0][1] * v[1] + m[0][2] * v[2],
                m[1][0] * v[0] + m[1][1] * v[1] + m[1][2] * v[2],
                m[2][0] * v[0] + m[2][1] * v[1] + m[2][2] * v[2]};
    }
}
