/*
 * Keeps one process-wide store built from the application context. A NONE store, with every field
 * null, serves callers that have neither an instance nor a context. isEnabled reads the picker's
 * shared preference, and applyPreview writes a preview row through the content resolver when a
 * provider was found. The fields are typed Object and cast where they are used.
 */
package theme;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prefs.ThemePickerPrefs;
import theme.io.PreferenceStore;

/**
 * The themed-icon switch of the launcher settings provider. The flag is written to the provider's
 * "icon_themed" row (FlagRunnable kind 0 on executor) and mirrored in the picker's preferences,
 * which isEnabled reads. Without a provider nothing is written and the store counts as not loaded.
 */
public final class IconPackStore {
    public static IconPackStore instance;
    /**
     * NONE has null prefs and provider, so its isEnabled and applyPreview both return false.
     */
    private static final IconPackStore NONE = new IconPackStore();

    public final Context context;
    /** A ContentResolver. */
    public final Object contentResolver;
    /** The provider's URI builder (FlagRunnable casts it to SharedHelper), null without a provider. */
    public Object helper;
    /** A ThemePickerPrefs. */
    public final Object prefs;
    /** A ProviderConfig, null without a provider. */
    public final Object provider;
    public final ExecutorService executor;
    public final boolean isLoaded;

    private IconPackStore() {
        context = null;
        contentResolver = null;
        prefs = null;
        provider = null;
        executor = null;
        isLoaded = false;
    }

    private IconPackStore(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.prefs = new ThemePickerPrefs(context);
        PreferenceStore store = new PreferenceStore(context);
        // provider holds the PreferenceStore itself, kept only when that store found a provider.
        // applyPreview casts it back to PreferenceStore.
        this.provider = store.provider != null ? store : null;
        this.executor = Executors.newSingleThreadExecutor();
        this.isLoaded = provider != null;
    }

    /**
     * Synchronized so that only one instance is built. The application context keeps the singleton
     * from holding an activity, and the contexts of later calls are ignored.
     */
    public static synchronized IconPackStore getInstance(Context context) {
        if (instance == null) {
            instance = new IconPackStore(context.getApplicationContext());
        }
        return instance;
    }

    public static IconPackStore get(Context context) {
        return getInstance(context);
    }

    /** The store once created, else one that is not loaded. */
    public static IconPackStore getPack(Context context) {
        IconPackStore store = instance;
        // When there is no instance yet, a non-null context creates one and a null context gets
        // NONE.
        return store != null ? store : context != null ? getInstance(context) : NONE;
    }

    public boolean isEnabled() {
        // False when prefs is null or when the key was never written.
        return prefs != null && ((ThemePickerPrefs) prefs).sharedPreferences.getBoolean("themepicker_themed_icon_enabled", false);
    }

    /** Writes the themed-icon preview flag; true when the provider took it. */
    public boolean applyPreview(boolean enabled) {
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("boolean_value", enabled);
        // True only when the resolver reports exactly one updated row.
        return ((ContentResolver) contentResolver).update(((PreferenceStore) provider).getUri("icon_themed_preview"), values, null, null) == 1;
    }
}
