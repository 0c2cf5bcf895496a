/*
 * Receiver that dispatches on the intent action; most of its work is the icon edit path. An
 * icon_id of -1 means an app drawer entry keyed by component name: the launcher's app info is
 * reset and the drawer list and pages are refreshed. Unless that edit is a reset, the title also
 * goes to preferences and a copy of the bitmap is saved. Any other id names a workspace item: its
 * view is updated in place, its database row is rewritten, and with isApplyInDrawer the drawer
 * entry is updated too. Preferences and icon files are keyed by IconUtils.getKey of package and
 * class name.
 */
package com.torrovex.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.oreo.R;
import com.torrovex.launcher.setting.LauncherPrefs;

import com.welrovan.util.LauncherHelper;
import app.prefs.PrefsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;

import iconchange.IconUtils;

/**
 * Receiver for launcher broadcasts. It handles icon and title edits, notification-listener
 * registration, showing the drag layer again after quick settings closes, and changes to the
 * darker overlay, and the icon studio's pack applied to the icons. The content-observer action is
 * accepted and does nothing.
 */
final class Launcher$48 extends BroadcastReceiver {
    final Launcher launcher;

    public Launcher$48(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Rejects null names and names holding a slash, a backslash, the platform path separator or
     * "..", because package and class names are used to build icon file paths; a class name of
     * "../x", for example, fails.
     */
    private static boolean isUnusableFileName(String name) {
        return name == null || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
                || name.indexOf(File.separatorChar) >= 0 || name.contains("..");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("_editinfo_action")) {
            final Launcher launcher = this.launcher;
            launcher.getClass();
            // The id arrives as a long and is narrowed to int, so the default -1L becomes -1 and
            // selects the drawer branch below.
            final int intExtra = (int) intent.getLongExtra("icon_id", -1L);
            final String stringExtra = intent.getStringExtra("icon_title");
            final Bitmap bitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
            final boolean booleanExtra = intent.getBooleanExtra("isApplyInDrawer", false);
            final boolean resetIconSuccess = intent.getBooleanExtra("isReset", false);
            final ComponentName componentName = (ComponentName) intent.getParcelableExtra("component_name");
            // A component whose package or class name is unusable ends the whole edit before
            // anything changes; a missing component passes this check.
            if (componentName != null && (isUnusableFileName(componentName.getPackageName())
                    || isUnusableFileName(componentName.getClassName()))) {
                return;
            }
            if (intExtra == -1) {
                if (bitmap != null) {
                    launcher.resetComponentNameAppInfo(componentName, bitmap, stringExtra);
                    launcher.mAppsView.mApps.onAppsUpdated();
                    launcher.mAppsView.mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
                    // A recycled bitmap cannot be copied, and on a reset no custom title or icon
                    // is stored here.
                    if (!bitmap.isRecycled() && !resetIconSuccess) {
                        final IconUtils instance = IconUtils.getInstance(launcher);
                        final String packageName = componentName.getPackageName();
                        final String className = componentName.getClassName();
                        instance.getClass();
                        // An empty package or class name skips the title preference, but the icon
                        // file is still saved.
                        if (!packageName.equals("") && !className.equals("")) {
                            PrefsManager.getInstance(launcher).putString("change_icon", IconUtils.getKey(packageName, className), stringExtra);
                        }
                        IconUtils.saveIcon(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                    }
                }
            } else {
                final BubbleTextView viewForId = launcher.mWorkspace.getViewForId(intExtra);
                if (viewForId != null) {
                    // An edit with no shortcut tag or no bitmap returns before the database is
                    // touched.
                    final ShortcutInfo shortcutInfo = (ShortcutInfo) viewForId.getTag();
                    //noinspection SimplifiableIfStatement
                    if (shortcutInfo != null && bitmap != null) {
                        shortcutInfo.title = stringExtra;
                        // The shortcut gets a resampled copy, while the incoming bitmap is the one
                        // compressed and saved below.
                        shortcutInfo.iconBitmap = Utilities.resampleIconBitmap(launcher, bitmap);
                        viewForId.applyFromShortcutInfo(shortcutInfo, true);
                    } else {
                        return;
                    }
                    final ContentValues contentValues = new ContentValues();
                    // A reset removes the stored title preference and deletes the icon file. It
                    // then restores the item's default type, or 0 when that is recorded as -1, and
                    // sets appWidgetId to -1.
                    if (resetIconSuccess) {
                        final IconUtils instance2 = IconUtils.getInstance(launcher);
                        final String packageName2 = componentName.getPackageName();
                        final String className2 = componentName.getClassName();
                        final PrefsManager dp = PrefsManager.getInstance(instance2.context);
                        dp.removeKeyLater("change_icon", IconUtils.getKey(packageName2, className2));
                        final File iconFile = IconUtils.getIconFile(packageName2, IconUtils.getKey(packageName2, className2));
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                        contentValues.put("title", stringExtra);
                        final int mDefaultItemType = shortcutInfo.mDefaultItemType;
                        if (mDefaultItemType != -1) {
                            contentValues.put("itemType", Integer.valueOf(mDefaultItemType));
                        } else {
                            contentValues.put("itemType", Integer.valueOf(0));
                        }
                        contentValues.put("appWidgetId", Integer.valueOf(-1));
                    } else {
                        // The buffer starts at four bytes per pixel, the raw ARGB size: 192 x 192
                        // gives 147456 bytes. The stream still grows if the PNG needs more.
                        final int n = bitmap.getWidth() * bitmap.getHeight() * 4;
                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(n);
                        final int default1 = 100;
                        byte[] toByteArray = null;
                        try {
                            // PNG is lossless, so the quality of 100 has no effect. If compression
                            // throws, the icon value stays null and is written as null.
                            bitmap.compress(Bitmap.CompressFormat.PNG, default1, byteArrayOutputStream);
                            byteArrayOutputStream.flush();
                            byteArrayOutputStream.close();
                            toByteArray = byteArrayOutputStream.toByteArray();
                        } catch (Exception ex) {
                        }
                        contentValues.put("icon", toByteArray);
                        contentValues.put("title", stringExtra);
                        // The row keeps the item's previous itemType in appWidgetId and switches
                        // itemType to 1, while the reset branch above writes appWidgetId -1.
                        contentValues.put("appWidgetId", Integer.valueOf(shortcutInfo.itemType));
                        contentValues.put("itemType", Integer.valueOf(1));
                    }
                    LauncherModel.updateItemInDatabaseHelper(launcher,
                            contentValues, intExtra);
                    // With isApplyInDrawer, the drawer entry for the same component gets the edit
                    // too. Unlike the -1 branch, the icon is saved here even on a reset, and the
                    // page counts are not refreshed.
                    if (booleanExtra) {
                        launcher.resetComponentNameAppInfo(componentName, bitmap, stringExtra);
                        launcher.mAppsView.mApps.onAppsUpdated();
                        if (!bitmap.isRecycled()) {
                            final IconUtils instance3 = IconUtils.getInstance(launcher);
                            final String packageName3 = componentName.getPackageName();
                            final String className3 = componentName.getClassName();
                            instance3.getClass();
                            if (!packageName3.equals("") && !className3.equals("")) {
                                PrefsManager.getInstance(launcher).putString("change_icon", IconUtils.getKey(packageName3, className3), stringExtra);
                            }
                            IconUtils.saveIcon(bitmap.copy(Bitmap.Config.ARGB_8888, true), componentName.getPackageName(), componentName.getClassName());
                        }
                    }
                }
            }
        } else if (action.equals("com.welrovan.oreo.action_register_content_observer")) {
        } else {
            if (action.equals("com.welrovan.oreo.action_register_notification_listener")) {
                Launcher.registerNotificationListener(this.launcher);
            } else if (action.equals("quick_setting_destroy")) {
                final Launcher launcher2 = this.launcher;
                final View mDragLayer = launcher2.mDragLayer;
                // The drag layer is shown again only if it is currently gone and
                // LauncherHelper.getIsFirstRunWelcome returns false.
                if (mDragLayer != null && mDragLayer.getVisibility() == View.GONE
                        && !LauncherHelper.getIsFirstRunWelcome(launcher2)) {
                    launcher2.mDragLayer.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(action, "action_change_desktop_darker_overlay_opacity")) {
                // When the overlay preference is off, the overlay view's background is set to 0,
                // fully transparent, instead of applying an opacity.
                if (LauncherPrefs.getBooleanCustomDefault(this.launcher, "pref_desktop_darker_overlay_enable", false)) {
                    Launcher.applyDarkerOverlay(this.launcher);
                } else {
                    final Launcher$State mState = Launcher.mState;
                    ((LinearLayout) this.launcher.findViewById(R.id.darker_overlay)).setBackgroundColor(0);
                }
            } else if (action.equals("apply_icon_pack")) {
                // The pack name comes from extra_icon_pack and is null if the extra is absent.
                this.launcher.applyIconPack(intent.getStringExtra("extra_icon_pack"));
            }
        }
    }
}
