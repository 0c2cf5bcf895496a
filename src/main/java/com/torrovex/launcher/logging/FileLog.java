/*
 * Holds the launcher's log threshold as one mutable static.
 */
package com.torrovex.launcher.logging;

import android.util.Log;

/**
 * The launcher's log settings: sLogLevel is the lowest android.util.Log level it records.
 */
public final class FileLog {
    /**
     * Public and writable; starts at DEBUG, so VERBOSE messages fall below it.
     */
    public static int sLogLevel = Log.DEBUG;

    private FileLog() {
    }
}
