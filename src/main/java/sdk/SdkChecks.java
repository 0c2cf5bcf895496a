/*
 * Static checks of the running platform level. R is API 30 and S is API 31, and both checks
 * include that level.
 */
package sdk;

import android.os.Build;

/** Platform version checks. */
public final class SdkChecks {
    private SdkChecks() {
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
