/*
 * Process-wide LiveData channels between the theme store and the Launcher. Producers post into the
 * static fields and observers get the latest value, so an observer that attaches late still
 * receives the last theme, event or download. The private constructor keeps the class a holder of
 * statics only.
 */
package app.cache;

import androidx.lifecycle.MutableLiveData;

import app.bean.ThemeDataBean;
import com.welrovan.theme.store.data.model.ThemeEvent;
import kotlin.Unit;

/**
 * The theme last applied from the theme store; the Launcher observes it and applies the theme
 * (Launcher$50).
 */
public final class ThemeCache {
    public static final MutableLiveData<ThemeDataBean> liveData = new MutableLiveData<>();
    /** Fired when a fetched theme config differs from the stored one; the theme pages reload. */
    public static final MutableLiveData<Unit> themeConfigUpdated = new MutableLiveData<>();
    /** Fired when a fetched wallpaper config differs from the stored one; the wallpaper pages reload. */
    public static final MutableLiveData<Unit> wallpaperConfigUpdated = new MutableLiveData<>();
    /** What happened to store themes (a theme was downloaded ...). */
    public static final MutableLiveData<ThemeEvent> themeEvents = new MutableLiveData<>();
    /** The theme last downloaded and unpacked. */
    public static final MutableLiveData<ThemeDataBean> downloadedTheme = new MutableLiveData<>();

    private ThemeCache() {
    }

    /** Hands an applied theme to the Launcher (from any thread). */
    public static void put(ThemeDataBean theme) {
        // postValue lets a background thread call this; several values posted before the main
        // thread runs collapse into the last one.
        liveData.postValue(theme);
    }
}
