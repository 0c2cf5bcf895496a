/*
 * Wraps the settings provider resolved by ProviderConfig and builds the content URI for a key. All
 * three URI methods return the same result.
 */
package theme.io;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.welrovan.oreo.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import provider.ProviderConfig;

/**
 * The launcher settings provider named by R.string.grid_control_metadata_name. Its rows are read
 * and written by key (icon_stroke_name, icon_back_name ...); previewProvider is the same provider,
 * which also renders the workspace preview.
 */
public final class PreferenceStore extends ProviderConfig {
    /**
     * One static single-thread executor is shared by every instance, so submitted tasks run one at
     * a time in the order they were submitted.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public final ProviderInfo previewProvider;

    public PreferenceStore(Context context) {
        super(context, context.getString(R.string.grid_control_metadata_name));
        // provider is a ProviderConfig field, read here after super has filled it in.
        this.previewProvider = provider;
    }

    public Uri getUri(String key) {
        return buildContentUri(key);
    }

    // The callers name the same method three ways.
    public Uri buildUri(String key) {
        return getUri(key);
    }

    public Uri uriFor(String key) {
        return getUri(key);
    }
}
