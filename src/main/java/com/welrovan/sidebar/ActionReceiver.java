/*
 * Routes each broadcast to one of five handlers picked by kind: the sidebar container (0), the
 * video wallpaper service (1), the water-ripple wallpaper (2), the user's wallpaper grid (3), or,
 * for any other value, the app-change listener list. The target is stored as a plain Object and
 * cast inside the matching case. The kind given to the constructor must therefore match the
 * target's real type, or onReceive throws ClassCastException. Except for kind 3, each case changes
 * only the state of its own target.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.media.MediaPlayer;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.feedback.AppUtils;
import app.util2.RunnableAdapter;
import app.util3.UiUtils;
import app.wallpaper2.VideoWallpaperEngine;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.util.ResultUtils;
import ripple.WaterRippleWallpaper;
import sidebartools.SidebarItem;
import appmonitor.AppChangeListenerList;
import appmonitor.AppListRefresher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shared broadcast receiver; {@code kind} selects which target is updated.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Branch selector for onReceive: 0 to 3 each expect a fixed target type, and every other value
     * falls to the package-change branch.
     */
    public final int kind;

    /**
     * Cast in onReceive to the type implied by kind; the receiver only reads and updates it.
     */
    public final Object target;

    public ActionReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object object = target;
        switch (kind){
            case 0:{
                SidebarContainerView sidebar = (SidebarContainerView)object;
                // Sidebar updates are posted to the view's message queue, so they run on the UI
                // thread after onReceive returns.
                if (TextUtils.equals(intent.getAction(), "action_update_sidebar"))
                    sidebar.post(new RunnableAdapter(this, 12));
                else if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    // The reason extra may be missing; "homekey".equals(null) is false, so only an
                    // explicit home-key reason posts the task and any other reason is ignored.
                    String reason = intent.getStringExtra("reason");
                    if ("homekey".equals(reason))
                        sidebar.post(new androidx.appcompat.widget.PostedTask(this, 8));
                } else if (sidebar.tools != null && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection")) {
                    SidebarItem sidebarItem = sidebar.tools;
                    if (sidebarItem.toolItems != null)
                        sidebarItem.notifyDataSetChanged();
                }
                return;
            }

            case 1:
            {
                // Rebuilds the wallpaper's player from scratch: stop and release the old
                // MediaPlayer, create a new one, then reload the saved video path into it.
                VideoWallpaperService videoWallpaperService = (VideoWallpaperService)object;
                AppUtils.reportEvent(videoWallpaperService.getApplicationContext(), "video_wp_click_our_set_wp");
                // With no engine or no player yet, nothing is reset and no success event is sent,
                // though the click event above is still reported.
                if (videoWallpaperService.engine != null && videoWallpaperService.engine.player != null) {
                    VideoWallpaperEngine tmptVideoEngine = videoWallpaperService.engine;
                    tmptVideoEngine.player.stop();
                    videoWallpaperService.engine.player.release();
                    VideoWallpaperEngine videoEngine = videoWallpaperService.engine;
                    videoEngine.player = null;
                    VideoWallpaperService videoWallpaperService1 = videoEngine.service;
                    videoEngine.player = new MediaPlayer();
                    String tmpValue = null;
                    try {
                        // The 200 ms pause blocks the broadcast thread before the path is read; if
                        // it is interrupted, tmpValue stays null and the new player is left
                        // without a source.
                        Thread.sleep(200L);
                        // Mode 4 is MODE_MULTI_PROCESS, which makes the platform reload the file
                        // so a path written by another process can be seen.
                        SharedPreferences sharedPreferences = videoWallpaperService1.context.getSharedPreferences("video_path_name", 4);
                        tmpValue = sharedPreferences.getString("video_path", null);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    if (tmpValue != null) {
                        try {
                            videoEngine.player.setSurface(videoEngine.getSurfaceHolder().getSurface());
                            videoEngine.player.setDataSource(tmpValue);
                            // Sound plays at half volume on both channels only when
                            // wallpaper_has_voice is true; with the preference missing or false,
                            // the player is muted.
                            boolean hasVoice = PreferenceManager.getDefaultSharedPreferences(videoWallpaperService1.context)
                                    .getBoolean("wallpaper_has_voice", false);
                            if (hasVoice) {
                                videoEngine.player.setVolume(0.5f, 0.5f);
                            } else {
                                videoEngine.player.setVolume(0.0f, 0.0f);
                            }
                            // prepare() is synchronous; any exception from setSurface through
                            // prepare is only printed, which can leave the player unprepared.
                            videoEngine.player.setLooping(true);
                            videoEngine.player.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent whenever a saved path was found, even if an exception was thrown
                        // while preparing the player.
                        AppUtils.reportEvent(videoWallpaperService1.getApplicationContext(), "video_wp_click_our_set_wp_succ");
                    }
                }
                return;
            }

            case 2:
            {
                WaterRippleWallpaper waterRippleWallpaper = (WaterRippleWallpaper)object;
                String tmptData;
                // Intents without an action are ignored, as are intents with any other action.
                if ((tmptData = intent.getAction()) != null && tmptData.equals("action_change_wave_wallpaper")){
                    waterRippleWallpaper.wallpaperChanged = true;
                    // Both paths default to an empty string when the shared preference keys are
                    // absent.
                    waterRippleWallpaper.backgroundPath = waterRippleWallpaper.service.getApplicationContext().
                            getSharedPreferences("live_wallpaper_shared_preferences", 4).getString("water_ripple_wallpaper_background_path", "");
                    waterRippleWallpaper.maskPath = waterRippleWallpaper.service.getApplicationContext().
                            getSharedPreferences("live_wallpaper_shared_preferences", 4).getString("water_ripple_wallpaper_mask_path", "");
                }
                return;
            }

            case 3:
            {
                // Reloads the saved wallpaper list, rebuilds the grid items from it and refreshes
                // the adapter so the grid shows the new set.
                ArrayList wallpaperPaths = ResultUtils.loadMineWallpapers();
                MineWallpaperView mineWallpaperView = (MineWallpaperView)object;
                mineWallpaperView.wallpaperPaths = wallpaperPaths;
                mineWallpaperView.wallpaperItems = MineWallpaperView.buildWallpaperItems(wallpaperPaths);
                mineWallpaperView.gridAdapter.notifyDataSetChanged();
                // Unregisters the view's install receiver and nulls the field, so this refresh
                // runs once for each registration of that receiver.
                mineWallpaperView.activity.unregisterReceiver(mineWallpaperView.themeInstallReceiver);
                mineWallpaperView.themeInstallReceiver = null;
                return;
            }

            default:{
                AppChangeListenerList appChangeListenerList = (AppChangeListenerList)object;
                Iterator iterator;
                String action = intent.getAction();
                // The app list is refreshed for every broadcast that reaches this branch, before
                // the action is checked and even when no case below matches.
                AppListRefresher.refresh();
                if ("android.intent.action.PACKAGE_CHANGED".equals(action) ||
                        "android.intent.action.PACKAGE_REMOVED".equals(action) ||
                        "android.intent.action.PACKAGE_ADDED".equals(action)) {
                    // Package broadcasts carry a package: URI whose scheme-specific part is the
                    // name, e.g. package:com.example.app yields com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // EXTRA_REPLACING is true when the add or remove is one step of an app update,
                    // not an install or uninstall.
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    // A null or empty package name stops all listener callbacks for this
                    // broadcast.
                    if (packageName != null && packageName.length() != 0) {
                        Iterator iterator2;
                        if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                            iterator2 = appChangeListenerList.getListeners().iterator();
                            while (iterator2.hasNext())
                                ((LauncherApps.Callback) iterator2.next()).onPackageChanged(packageName, Process.myUserHandle());
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            // The removal step of an update is skipped; the matching ADDED
                            // broadcast, with replacing set, is reported as a change instead.
                            if (!replacing) {
                                iterator2 = appChangeListenerList.getListeners().iterator();
                                while (iterator2.hasNext())
                                    ((LauncherApps.Callback) iterator2.next()).onPackageRemoved(packageName, Process.myUserHandle());
                            }
                        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            if (!replacing) {
                                iterator2 = appChangeListenerList.getListeners().iterator();
                                while (iterator2.hasNext())
                                    ((LauncherApps.Callback) iterator2.next()).onPackageAdded(packageName, Process.myUserHandle());

                            } else {
                                // A replaced package is an update, so listeners hear of a change.
                                iterator2 = appChangeListenerList.getListeners().iterator();
                                while (iterator2.hasNext())
                                    ((LauncherApps.Callback) iterator2.next()).onPackageChanged(packageName, Process.myUserHandle());
                            }
                        }
                    }
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                    // If the replacing extra is absent, its value is the inverse of
                    // UiUtils.defaultNoReplace, while the unavailable branch below defaults to
                    // false.
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !UiUtils.defaultNoReplace);
                    // getStringArrayExtra returns null when the extra is absent, and that null is
                    // passed unchecked to every listener.
                    String[] packageNames = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    iterator = appChangeListenerList.getListeners().iterator();
                    while (iterator.hasNext())
                        ((LauncherApps.Callback) iterator.next()).onPackagesAvailable(packageNames, Process.myUserHandle(), replacing);
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    String[] packageNames = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    iterator = appChangeListenerList.getListeners().iterator();
                    while (iterator.hasNext())
                        ((LauncherApps.Callback) iterator.next()).onPackagesUnavailable(packageNames, Process.myUserHandle(), replacing);
                }
            }
        }
    }
}
