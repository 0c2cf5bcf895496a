/*
 * Keeps one process-wide instance that remembers the applied and previewed icon pack options and
 * turns the options request's JSON into lists of IconPackOption for the tabs. The constructor
 * restores both options from the app's private preferences. apply queues the actual work as
 * TaskRunnable kind 8 on a single-thread executor, so applies run one at a time in submission
 * order. handleFallback builds tabs from the cached JSON and posts them to the main thread through
 * handler.
 */
package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.wallpaper.util.IconAdapterBean;
import com.android.wallpaper.util.IconAdapterTag;
import com.android.wallpaper.util.IconColorOptionBean;
import com.facebook.ads.TaggedDispatcher;
import com.google.gson.Gson;
import com.lib.request.PrefUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.ApplyCallback;
import customization.OptionManager;
import freestyle.TaskRunnable;

/**
 * The icon pack (colour style) manager of the icon customization screen. It keeps the applied
 * option (selectedOption, saved as "selected_icon_pack" and in the res file color_iconPack_select)
 * and the option being previewed in the picker (previewOption, "selected_icon_pack_preview" and
 * color_iconPack_select_preview). While previewMode is set, a pick goes to the preview; the
 * screen's Apply clears it and applies for good. The options themselves come from the
 * color_iconpack request (IconAdapterBean: one tab per tag).
 */
public final class IconPackManager implements OptionManager {
    /** The data type of the icon pack options request, also the name of its cached copy. */
    public static final String OPTIONS_KEY = "color_iconpack";
    private static final String CACHE_NAME = "color_iconpack.json";
    /**
     * Shared by every apply, and its single thread means a later apply never overtakes an earlier
     * one.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static IconPackManager sInstance;

    public final Context context;
    public final SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();
    public boolean previewMode;
    public IconColorOptionBean previewOption;
    public IconColorOptionBean selectedOption;

    private IconPackManager(Context context) {
        // The application context outlives any Activity, so the singleton keeps no screen alive.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(this.context.getPackageName() + ".prefs", Context.MODE_PRIVATE);
        // The applied and previewed options as the last apply saved them.
        selectedOption = parse(prefs.getString("selected_icon_pack", null));
        previewOption = parse(prefs.getString("selected_icon_pack_preview", null));
    }

    /**
     * synchronized so two threads making the first call still create one instance; the context of
     * later calls is ignored.
     */
    public static synchronized IconPackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconPackManager(context);
        }
        return sInstance;
    }

    private IconColorOptionBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, IconColorOptionBean.class);
        } catch (RuntimeException e) {
            Log.e("IconPackManager", "Bad saved icon pack option", e);
            return null;
        }
    }

    /**
     * Applies the option (to the preview while previewMode is set) on the manager's executor;
     * the callback hears of it on the main thread.
     */
    public void apply(IconPackOption option, ApplyCallback callback) {
        // The task is given a one-element list of options.
        ArrayList<IconPackOption> options = new ArrayList<>();
        options.add(option);
        executor.submit(new TaskRunnable(this, 8, options, callback));
    }

    /**
     * The options of an icon pack options JSON (IconAdapterBean): the "none" option first (it goes
     * on the first tab), then every colour option of each tag, titled by its tag.
     */
    public ArrayList<IconPackOption> parseOptions(String json) {
        ArrayList<IconPackOption> options = new ArrayList<>();
        // The none option comes first even when the JSON holds no tags, so the list is never
        // empty.
        options.add(new NoneIconPackOption());
        // Malformed JSON throws here, and handleFallback catches that and falls back to the
        // none-only list.
        IconAdapterBean bean = gson.fromJson(json, IconAdapterBean.class);
        if (bean != null && bean.getTags() != null) {
            for (IconAdapterTag tag : bean.getTags()) {
                // Gson leaves a missing "colors" key null.
                if (tag.getColorOptions() == null) {
                    continue;
                }
                for (IconColorOptionBean option : tag.getColorOptions()) {
                    // Tag order and option order are kept, so tags A with two colours and B with
                    // one give none, A1, A2, B1.
                    options.add(new IconPackOption(option, tag.getName()));
                }
            }
        }
        return options;
    }

    /**
     * When the options request fails: the tabs are built from the copy cached by an earlier
     * request, or hold only the "none" option.
     */
    public void handleFallback(TaggedDispatcher dispatcher) {
        ArrayList<IconPackOption> options;
        try {
            String cached = PrefUtils.Companion.readResource(context, CACHE_NAME);
            options = TextUtils.isEmpty(cached) ? null : parseOptions(cached);
        } catch (RuntimeException e) {
            options = null;
        }
        // Null covers no cached copy, an empty one, and one that failed to parse.
        if (options == null) {
            options = new ArrayList<>();
            options.add(new NoneIconPackOption());
        }
        ArrayList<IconPackOption> result = options;
        // Tabs are updated on the main thread whatever thread calls this.
        handler.post(() -> dispatcher.updateTabs(result));
    }
}
