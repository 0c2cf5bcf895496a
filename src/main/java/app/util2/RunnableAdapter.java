/*
 * Lets one Runnable class carry many actions: the int kind fixed at construction picks, in run,
 * how the stored target is cast and which of its methods is called, so an instance can be posted
 * and run later. The target is held until then, and a kind paired with a target of another type
 * fails with a ClassCastException only when run executes. Most kinds make a single call; kind 0
 * tries two intents, and kind 18 reloads favorites from a database and notifies listeners.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.service.quicksettings.TileService;
import android.view.SurfaceControlViewHost;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.ActionReceiver;
import com.welrovan.theme.store.MineThemeView;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherAppWidgetHost;
import com.torrovex.launcher.flip.FlipWidgetConfigBottomSheet;
import com.weather.widget.WidgetWeatherActivity;

import callback.CallbackHandler;

import datewidget.DateChangeListener;

import favorite.FavoriteAppInfo;
import favorite.FavoriteAppManager;
import favorite.FavoriteAppsListener;

import java.util.Iterator;

public final class RunnableAdapter implements Runnable {
    /**
     * Fixed at construction; kinds 0 to 23 have their own cases and any other value runs the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public RunnableAdapter(Object object, int kind) {
        this.kind = kind;
        target = object;
    }

    public final void run() {
        // The kind chosen at construction selects which posted action runs.
        switch (kind) {
            // Kind 0 first asks the system to switch the live wallpaper straight to this app's
            // wallpaper service, and startActivityAndCollapse also closes the quick settings
            // panel.
            case 0:
                TileService service = (NextArtworkTileService) target;
                try {
                    service.startActivityAndCollapse(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(service, MuzeiWallpaperService.class)).addFlags(268435456));
                    break;
                } catch (ActivityNotFoundException e1) {
                    try {
                        // If no activity handles the direct change, the generic live wallpaper
                        // chooser is tried instead; if that is missing too, a long toast reports
                        // the error. Each path breaks, so control never falls into case 1.
                        service.startActivityAndCollapse(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(268435456));
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(service, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            case 1:
                // Cases 1 to 9 and case 22 run a posted action of the target's own library
                // class, through its public API.
                ComponentActivity activity = (ComponentActivity) target;
                activity.invalidateMenu();
                break;
            case 2:
                FullyDrawnReporter reporter = (FullyDrawnReporter) target;
                reporter.fullyDrawnReported();
                break;
            case 3:
                Carousel carousel = (Carousel) target;
                carousel.refresh();
                break;
            case 4:
                ContentLoadingProgressBar bar = (ContentLoadingProgressBar) target;
                bar.hide();
                break;
            case 5:
                Fragment fragment = (Fragment) target;
                fragment.startPostponedEnterTransition();
                break;
            case 6:
                WorkInitializer initializer = (WorkInitializer) target;
                initializer.ensureContextsScheduled();
                break;
            case 7:
                // A carousel layout manager: it lays its items out again.
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
                layoutManager.requestLayout();
                break;
            case 8:
                MaterialTimePicker picker = (MaterialTimePicker) target;
                picker.dismiss();
                break;
            case 9:
                com.ironsource.lifecycle.b.e((com.ironsource.lifecycle.b) target);
                break;
            case 10:
                // The engine's renderer may not exist yet; when it is null nothing is refreshed.
                MuzeiBlurRenderer renderer = ((MuzeiWallpaperService.MuzeiWallpaperEngine) target).renderer;
                if (renderer != null) {
                    renderer.refresh();
                    break;
                }
                break;
            case 11:
                GallerySettingsActivity settingsActivity = (GallerySettingsActivity) target;
                settingsActivity.refresh();
                break;
            case 12:
                // The receiver is only a holder here: its own target field is what gets cast to
                // the sidebar view and updated.
                SidebarContainerView sideview = (SidebarContainerView) ((ActionReceiver) target).target;
                sideview.updateViews();
                break;
            case 13:
                Launcher launcher = (Launcher) target;
                // Kinds 13 to 15 pass the target to a static runPosted method on its own class.
                Launcher.runPosted(launcher);
                break;
            case 14:
                LauncherAppWidgetHost widgetHost = (LauncherAppWidgetHost) target;
                LauncherAppWidgetHost.runPosted(widgetHost);
                break;
            case 15:
                FlipWidgetConfigBottomSheet bottomSheet = (FlipWidgetConfigBottomSheet) target;
                FlipWidgetConfigBottomSheet.runPosted(bottomSheet);
                break;
            case 16:
                ((SurfaceControlViewHost) target).release();
                break;
            case 17:
                CallbackHandler handler = (CallbackHandler) target;
                // The handler carries both the controller and the content to show, so this adapter
                // needs nothing beyond the handler.
                handler.controller.show(handler.content);
                break;
            case 18:
                // Reload the favorites table, then tell every listener about the change.
                FavoriteAppManager dd = (FavoriteAppManager) target;
                Cursor cc = null;
                try {
                    // A failed query is only logged and leaves cc null; the list is then cleared
                    // and stays empty, and listeners are still notified.
                    cc = dd.dbHelper.getReadableDatabase().query("favorite", null, null, null, null, null, null);
                } catch (Exception ad) {
                    ad.printStackTrace();
                }

                // Clearing and refilling happen under the list's own lock, so code that
                // synchronizes on apps never sees a half-loaded list.
                synchronized (dd.apps) {
                    dd.apps.clear();
                    if (cc != null && cc.moveToFirst()) {
                        do {
                            // Column indexes are looked up again for every row; a column missing
                            // from the table gives -1.
                            int _id = cc.getColumnIndex("_id");
                            int userX = cc.getColumnIndex("componentname");
                            int userId = cc.getColumnIndex("package");
                            int pkgInß = cc.getColumnIndex("installed");
                            int launchCount = cc.getColumnIndex("count");
                            int intent = cc.getColumnIndex("lastAccess");
                            String iclassurl = cc.getString(userX);
                            // Rows whose stored component string does not parse give a null name
                            // and are skipped, so apps can end up with fewer entries than the
                            // table has rows.
                            ComponentName cname = ComponentName.unflattenFromString(iclassurl);
                            if (cname != null) {
                                FavoriteAppInfo fvi = new FavoriteAppInfo(cname);
                                fvi.id = cc.getInt(_id);
                                fvi.componentName = ComponentName.unflattenFromString(iclassurl);
                                fvi.packageName = cc.getString(userId);
                                fvi.count = cc.getInt(launchCount);
                                fvi.installed = cc.getLong(pkgInß);
                                fvi.lastAccess = cc.getLong(intent);
                                dd.apps.add(fvi);
                            }
                        } while (cc.moveToNext());
                    }

                    if (cc != null) {
                        // The cursor is closed inside the lock, and any failure on close is
                        // ignored.
                        try {
                            cc.close();
                        } catch (Exception ex) {
                        }
                    }
                }

                // Listeners are notified outside the lock.
                Iterator<FavoriteAppsListener> iterator = dd.listeners.iterator();
                while (iterator.hasNext()) {
                    FavoriteAppsListener bb = iterator.next();
                    // Each listener gets both callbacks, the recent change first, on every reload.
                    bb.onRecentChange();
                    bb.onAppInstallChange();
                }

                break;
            case 19:
                DateChangeListener listener = (DateChangeListener) target;
                listener.onDateChange();
                break;
            case 20:
                WidgetWeatherActivity wActivity = (WidgetWeatherActivity) target;
                // The loading view's visibility is changed first, then the activity reloads its
                // weather.
                wActivity.loadingView.setVisibility(4);
                wActivity.refreshWeather();
                break;
            case 21:
                callbacks.ApplyCallback callback = (callbacks.ApplyCallback) target;
                // Kind 21 is the only case that checks for a null target; with no callback,
                // nothing runs and no exception is thrown.
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            case 22:
                LevelPlayNativeAd nativeAd = (LevelPlayNativeAd) target;
                LevelPlayNativeAd.c(nativeAd);
                break;
            case 23:
                MineThemeView view = (MineThemeView) target;
                view.notifyAdapterChanged();
                break;
            default:
                // Any kind outside 0 to 23 lands here and shows a short error toast, with the
                // featured art source serving as the Context.
                FeaturedArtSource blocks = (FeaturedArtSource) target;
                Toast.makeText(blocks, R.string.featuredart_source_error_no_artwork_to_share, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
