package sdk;

import app.util3.UiUtils;

/** Platform version checks, on UiUtils' flags. */
public final class SdkChecks {
    private SdkChecks() {
    }

    public static boolean isAtLeastR() {
        return UiUtils.isAtLeastApi30;
    }

    public static boolean isAtLeastS() {
        return UiUtils.isAtLeastApi31;
    }
}
