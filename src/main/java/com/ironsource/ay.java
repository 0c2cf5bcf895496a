package com.ironsource;

import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.h_2;

import theme.io.PreferenceStore;

/**
 * The project's own Runnable, kept under this library name by the shrinker: one class for several
 * small tasks, told apart by kind.
 * <ul>
 * <li>9: asks the launcher settings provider (target, a PreferenceStore) for the workspace preview
 * that the Bundle a describes, and hands the provider's reply (null when it failed) to the
 * callback b.</li>
 * </ul>
 * Kind 11 (IconPackSectionPresenter) is not in the build yet.
 */
public final class ay implements Runnable {
    private static final String TAG = "PreviewRequest";
    public final Object target;
    public final int kind;
    public final Object a;
    public final Object b;

    public ay(Object target, int kind, Object a, Object b) {
        this.target = target;
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                PreferenceStore store = (PreferenceStore) target;
                Bundle reply = null;
                try {
                    reply = store.context.getContentResolver().call(store.buildUri("preview"), "get_preview",
                            null, (Bundle) a);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Preview request failed", e);
                }
                ((h_2) b).onResult(reply);
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
