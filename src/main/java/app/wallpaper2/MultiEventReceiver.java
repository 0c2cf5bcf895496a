/*
 * One BroadcastReceiver class serves six unrelated owners: the constructor stores an owner object
 * and an integer kind. onReceive casts the owner to the type that kind expects, then updates that
 * owner. Kinds 0 to 4 serve a video preview activity, a feedback chat activity, a network state
 * holder, a digital clock and a wallpaper category activity, and every other kind serves a
 * free-style widget view. All state read or changed lives in the owner's fields. Pairing a kind
 * with an owner of another type fails with a ClassCastException in onReceive.
 */
package app.wallpaper2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.weather.widget.LiuDigtalClock;

import java.util.ArrayList;

import app.background.task.DelayedLoadTask;
import app.customization.model.CustomizationItem;
import app.feedback.model.ThemeSummary;
import app.network.AppUtils;
import app.network.NetworkStateHolder;
import app.widget.FreeStyleWidgetView;

public final class MultiEventReceiver extends BroadcastReceiver {
    public final int kind;
    /**
     * Owner whose fields each branch reads and writes; its runtime type must match what kind
     * expects.
     */
    public final Object target;

    public MultiEventReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    // kind selects which owner the target is and how the broadcast is handled
    @Override public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Kind 0: if the video wallpaper service is already running, the preview shows the
                // video and offers to set it as the wallpaper. Otherwise the pending path and name
                // are saved and the activity finishes.
                VideoPreviewActivity activity = (VideoPreviewActivity) target;
                String name = VideoWallpaperService.class.getName();
                boolean isServiceRunning = app.common.AppUtils.isServiceRunning(activity, name);
                if (isServiceRunning) {
                    // A null pendingPath skips loading, but the video view is still shown and the
                    // button is still relabeled.
                    if (activity.pendingPath != null) {
                        activity.loadVideo(activity.pendingPath);
                    }
                    activity.videoView.setVisibility(View.VISIBLE);
                    activity.placeholder.setVisibility(View.INVISIBLE);
                    activity.downloadButton.setClickable(true);
                    String string = activity.getResources().getString(R.string.set_to_wallpaper);
                    DownloadProgressButton button = activity.downloadButton;
                    // label is assigned directly, so invalidate is needed for the button to redraw
                    // with the new text.
                    button.label = string;
                    button.invalidate();
                    if (activity.videoView.isPlaying()) {
                        // This only ever sets wasPlaying to true; nothing here clears it.
                        activity.wasPlaying = true;
                    }
                } else {
                    // Path and name are written first, so both are already stored when
                    // wallpaperHelper.start runs; the activity finishes afterwards.
                    app.common.AppUtils.setVideoWallpaperPath(activity, activity.pendingPath);
                    app.common.AppUtils.setVideoWallpaperName(activity, activity.wallpaperName);
                    activity.wallpaperHelper.start(activity);
                    activity.finish();
                }
                break;
            }
            case 1: {
                String action = intent.getAction();
                MainActivity activity = (MainActivity) target;
                // Kind 1 reacts only to the feedback service's update action, and only when it
                // carries a non-empty data extra; any other action does nothing.
                if (TextUtils.equals(action, GetFeedBackService.updateAction)) {
                    String stringExtra = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        long newestTime = 0L;
                        ArrayList<ThemeSummary> messages = app.feedback.AppUtils.parseMessagesWithDate(stringExtra);
                        // Parsed messages are inserted at index 0, ahead of the messages already
                        // in the list.
                        activity.chatList.addAll(0, messages);
                        if (!activity.chatList.isEmpty()) {
                            // The loop scans the whole list, not just the new messages, for the
                            // largest timestamp. For example, timestamps 5, 9 and 3 leave
                            // newestTime at 9, which is saved under time.
                            for (ThemeSummary message : activity.chatList) {
                                if (newestTime < message.timestamp)
                                    newestTime = message.timestamp;
                            }
                            SharedPreferences.Editor editor = activity.editor;
                            // commit writes synchronously, so the stored time is persisted before
                            // the list refreshes.
                            editor.putLong("time", newestTime).commit();
                        }
                        // This runs even when parsing added nothing to the list.
                        activity.chatAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                break;
            }
            case 2: {
                NetworkStateHolder holder = (NetworkStateHolder) target;
                ConnectivityManager manager = (ConnectivityManager) holder.connectivityManager;
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Kind 2 gives every picker in holder.listeners the connection state as 1 or 0. A
                // null active network counts as 0.
                int isConnected = networkInfo != null && networkInfo.isConnected() ? 1 : 0;
                int index = 0;
                while (index < ((ArrayList) holder.listeners).size() ) {
                    CustomizationItem item = ((CustomizationItem)((ArrayList) holder.listeners).get(index));
                    CustomizationPickerActivity activity = item.picker;
                    if (isConnected != activity.isConnected) {
                        activity.isConnected = isConnected;
                    }
                    index++;
                }
                break;
            }
            case 3:{
                intent.getAction();
                String stringExtra = intent.getStringExtra("extra_color");
                // The three checks exclude each other. For "Dark", isDark is true and the other
                // two are false, so all three setters run and only the dark flag ends up set.
                boolean isAuto = TextUtils.equals("Auto", stringExtra);
                boolean isDark = TextUtils.equals("Dark", stringExtra);
                boolean isLight = TextUtils.equals("Light", stringExtra);
                LiuDigtalClock clock = (LiuDigtalClock) target;
                // Any other or missing extra_color value leaves the clock's color flags as they
                // were.
                if (isAuto || isDark || isLight) {
                    LiuDigtalClock.setAutoColor(clock, isAuto);
                    LiuDigtalClock.setDarkColor(clock, isDark);
                    LiuDigtalClock.setLightColor(clock, isLight);
                }
                // This is called on every broadcast, whether or not the color flags changed.
                clock.onWallpaperChange();
                break;
            }
            case 4: {
                String themeAction = intent.getAction();
                // Kind 4 handles only the installed-theme and uninstalled-theme actions.
                boolean isUninstalled = TextUtils.equals(themeAction, "com.welrovan.themeaction_uninstalled_theme");
                boolean isInstalled = TextUtils.equals(themeAction, "com.welrovan.themeaction_installed_theme");
                if (isUninstalled || isInstalled) {
                    WallpaperEachCategoryActivity wallpaperActivity = (WallpaperEachCategoryActivity) target;
                    int i = WallpaperEachCategoryActivity.DEFAULT_FLAG;
                    // Only on a first load, when no dialog, storage path or wallpapers exist yet,
                    // does this show either a toast or a progress dialog.
                    if (wallpaperActivity.progressDialog == null && wallpaperActivity.storagePath == null && wallpaperActivity.wallpapers.size() == 0) {
                        // When hasListeners returns false, a network-unavailable toast is shown
                        // and no dialog is created.
                        if (!AppUtils.hasListeners()) {
                            util.AppUtils.makeToast(wallpaperActivity, 0, "Network is not available, please check").show();
                        } else {
                            wallpaperActivity.progressDialog = new ProgressDialog(wallpaperActivity);
                            wallpaperActivity.progressDialog.setMessage("Loading...");
                            wallpaperActivity.progressDialog.show();
                            // DelayedLoadTask runs on the activity's handler 10000 ms, that is 10
                            // seconds, after the dialog appears.
                            wallpaperActivity.handler.postDelayed(new DelayedLoadTask(wallpaperActivity, 13), 10000L);
                        }
                    }
                    // The wallpapers reload and the adapter refreshes on every matching broadcast,
                    // whether or not this is the first load.
                    wallpaperActivity.loadWallpapers();
                    BaseAdapter baseAdapter = wallpaperActivity.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    // The dialog is dismissed only while it is showing and storagePath is
                    // non-null; while storagePath is null, the dialog stays up.
                    Dialog dialog = wallpaperActivity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        if (wallpaperActivity.storagePath != null && wallpaperActivity.progressDialog != null) {
                            wallpaperActivity.progressDialog.dismiss();
                        }
                    }
                    break;
                }
                break;
            }
                default:
                    // Default kind: only the free-style widget create action is handled.
                    if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                        FreeStyleWidgetView widgetView = (FreeStyleWidgetView) target;
                        // A missing appWidgetId extra defaults to the view's own id and so counts
                        // as a match. With widgetId 7, an extra of 7 or no extra reloads widget 7,
                        // while an extra of 8 is ignored.
                        int widgetId = intent.getIntExtra("appWidgetId", widgetView.widgetId);
                        if (widgetId == widgetView.widgetId) {
                            widgetView.loadWidget(widgetView.widgetId);
                        }
                    }
        }
    }
}
