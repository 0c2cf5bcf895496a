/*
 * Packs an integer kind, a target and an argument so that one deferred action can be handed to a
 * thread or handler as a Runnable, and on run picks the action by kind. The kinds forward split
 * info to a callback, keep the "artwork_info" dynamic shortcut in step with an artwork, and show a
 * random widget bitmap. Others pass events to static helpers, delete chosen gallery photos,
 * refresh app drawer install state, add a weather item decoration, or relay bitmap and color
 * results. The rest read name lists from a content provider and post them to the main thread, or
 * attach a theme preview. The three fields are final and set only by the constructor, and each
 * case casts target and argument to the types it needs, so the creator must pair them with the
 * kind.
 */
package androidx.window.embedding;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import app.customization.model.ThemePreviewController;

import app.image.BitmapCallback;

import app.color.ColorCallback;

import app.iconback.IconBackStore;



import settings.SettingsClient;

import galrelia.IconDecorSaver;

import theme.io.PreferenceStore;

import com.android.billingclient.api.p_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.PreviewReplyCallback;
import com.google.android.material.imageview.ShapeableImageView;
import com.ironsource.c7_2;
import com.ironsource.ck;
import com.ironsource.ct;
import com.ironsource.e7;
import com.ironsource.hm;
import com.ironsource.iq;
import com.ironsource.kw;
import com.ironsource.lj;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.ml;
import com.ironsource.mv;
import com.ironsource.nj;
import com.ironsource.pr;
import com.ironsource.ps;
import com.ironsource.qm;
import com.ironsource.rr;
import com.ironsource.tr;
import com.ironsource.ts;
import com.ironsource.wv;
import com.ironsource.xm;
import com.ironsource.zj;
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao;
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController;
import com.welrovan.cmnwidgetsdk.ComposeWidgetView;
import com.welrovan.oreo.R;
import com.torrovex.launcher.allapps.AllAppsContainerView;
import com.torrovex.launcher.allapps.AlphabeticalAppsList;
import com.torrovex.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.torrovex.launcher.widget.custom.ParallaxWeatherItemDecoration;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.util.ArrayList;
import java.util.Collections;

public final class f_2 implements Runnable {
    /**
     * Object the chosen action works on; its type depends on a_5.
     */
    public final Object b_3;
    /**
     * Selects the case in run: 0 to 27 have their own branches, and any other value, negative ones
     * included, takes the default branch.
     */
    public final int a_5;
    /**
     * Second input of the action, cast per case; some cases accept null, as case 1 does nothing
     * for a null artwork and case 27 skips its work for a null bundle.
     */
    public final Object c;

    /**
     * Stores the three values without checks; a kind paired with objects of the wrong type fails
     * only later, with a ClassCastException inside run.
     */
    public f_2(int kind, Object target, Object argument) {
        this.a_5 = kind;
        this.b_3 = target;
        this.c = argument;
    }

    // Runs the action selected by a_5 on the target and argument.
    @Override
    public final void run() {
        ShortcutInfo shortcutInfo;
        Object argument = this.c;
        Object target = this.b_3;
        switch (this.a_5) {
            // Hands the argument list to the wrapper's callback on whatever thread runs this task.
            case 0:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) target).getCallback().accept((ArrayList) argument);
                return;
            case 1:
                ArtworkInfoShortcutController artworkInfoShortcutController = (ArtworkInfoShortcutController) target;
                artworkInfoShortcutController.getClass();
                Artwork artwork = (Artwork) argument;
                // A null artwork leaves the shortcut as it is.
                if (artwork != null) {
                    ShortcutManager shortcutManager = (ShortcutManager) artworkInfoShortcutController.context.getSystemService(ShortcutManager.class);
                    boolean found = false;
                    shortcutInfo = null;
                    // Scans every dynamic shortcut; if several carry the id, the last one seen is
                    // kept, and found is true exactly when shortcutInfo is non-null.
                    for (ShortcutInfo dynamicShortcut : shortcutManager.getDynamicShortcuts()) {
                        if (dynamicShortcut.getId().equals("artwork_info")) {
                            shortcutInfo = dynamicShortcut;
                            found = true;
                        }
                    }
                    // With an info intent, a disabled shortcut is re-enabled first and then
                    // published again under the same id, so it is added or replaced. Flag 1 on the
                    // intent is FLAG_GRANT_READ_URI_PERMISSION, and addFlags changes the artwork's
                    // own intent.
                    if (artwork.infoIntent != null) {
                        if (found && shortcutInfo != null && !shortcutInfo.isEnabled()) {
                            shortcutManager.enableShortcuts(Collections.singletonList("artwork_info"));
                        }
                        shortcutManager.addDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(artworkInfoShortcutController.context, "artwork_info").setIcon(Icon.createWithResource(artworkInfoShortcutController.context, R.drawable.ic_stat_muzei)).setShortLabel(artworkInfoShortcutController.context.getString(R.string.action_artwork_info)).setIntent(artwork.infoIntent.addFlags(1)).build()));
                        return;
                    } else if (found && shortcutInfo != null && shortcutInfo.isEnabled()) {
                        shortcutManager.disableShortcuts(Collections.singletonList("artwork_info"), (CharSequence) artworkInfoShortcutController.context.getString(R.string.action_artwork_info_disabled));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                ComposeWidgetView composeWidgetView = (ComposeWidgetView) target;
                // One of the style's bitmaps is picked at random. With none, the image view keeps
                // its current content.
                Bitmap bitmap = (Bitmap) kotlin.collections.CollectionsKt.randomOrNull(composeWidgetView.bitmaps, kotlin.random.Random.Default);
                if (bitmap != null) {
                    ImageView imageView = (ImageView) argument;
                    // A ShapeableImageView receives the bitmap as its background drawable, any
                    // other image view as its image content.
                    if (imageView instanceof ShapeableImageView) {
                        ((ShapeableImageView) imageView).setBackground(new BitmapDrawable(bitmap));
                        return;
                    } else {
                        imageView.setImageBitmap(bitmap);
                        return;
                    }
                } else {
                    return;
                }
            // Cases 3 to 20 pass target and argument straight to static helpers. Parameter order
            // and types differ per case, and in cases 7, 12, 13 and 14 the target is not an
            // instance of the helper's own class, so each task must be built with exactly the
            // types cast here.
            case 3:
                c7_2.c((c7_2) target, (IronSourceError) argument);
                return;
            case 4:
                ck.b((ps) target, (InitListener) argument);
                return;
            case 5:
                ct.i((ts) target, (IronSourceError) argument);
                return;
            case 6:
                ct.a.c((ts) target, (ps) argument);
                return;
            case 7:
                e7.c((BannerAdView) target, (e7) argument);
                return;
            case 8:
                hm.h((hm) target, (LevelPlayAdError) argument);
                return;
            case 9:
                kw.f((kw) target, (iq) argument);
                return;
            case 10:
                lj.b((lj) target, (IronSourceError) argument);
                return;
            case 11:
                ml.c((ml) target, (LevelPlayBannerAdViewListener) argument);
                return;
            case 12:
                ml.o((LevelPlayAdInfo) target, (ml) argument);
                return;
            case 13:
                mv.d((TestSuiteActivity) target, (LevelPlayBannerAdView) argument);
                return;
            case 14:
                nj.c((InterstitialAd) target, (nj) argument);
                return;
            case 15:
                pr.i((pr) target, (IronSourceError) argument);
                return;
            case 16:
                qm.k((qm) target, (LevelPlayAdInfo) argument);
                return;
            case 17:
                rr.c((rr) target, (zj) argument);
                return;
            case 18:
                tr.c((tr) target, (IronSourceError) argument);
                return;
            case 19:
                wv.g((wv) target, (String) argument);
                return;
            case 20:
                xm.d((xm) target, (Runnable) argument);
                return;
            case 21:
                SparseIntArray idMap = GallerySettingsActivity.idMap;
                GallerySettingsActivity gallerySettingsActivity = (GallerySettingsActivity) target;
                gallerySettingsActivity.getClass();
                // The photo DAO comes from the database instance obtained with this activity as
                // context.
                ChosenPhotoDao chosenPhotoDao = GalleryDatabase.getInstance(gallerySettingsActivity).chosenPhotoDao();
                ArrayList arrayList = (ArrayList) argument;
                // find runs before delete so the rows still exist when their contents are handed
                // to deleteContents; with the two calls swapped, the lookup would run on rows that
                // are already gone.
                ChosenPhotoDao.deleteContents(gallerySettingsActivity, chosenPhotoDao.find(arrayList));
                chosenPhotoDao.delete(arrayList);
                return;
            case 22:
                AllAppsContainerView allAppsContainerView = (AllAppsContainerView) target;
                boolean isHorizontalDrawer = AllAppsContainerView.mIsHorizontalDrawer;
                // Most used apps are refreshed before the argument list is set as the newly
                // installed components.
                allAppsContainerView.updateMostApps();
                ArrayList arrayList2 = (ArrayList) argument;
                AlphabeticalAppsList alphabeticalAppsList = allAppsContainerView.mApps;
                alphabeticalAppsList.setNewInstallAppsComponents(arrayList2, true);
                // Only the horizontal drawer with an existing paged view also receives the list's
                // predicted apps; otherwise the update ends here.
                if (AllAppsContainerView.mIsHorizontalDrawer) {
                    AppsCustomizePagedView appsCustomizePagedView = allAppsContainerView.mAppsCustomizePagedView;
                    if (appsCustomizePagedView != null) {
                        appsCustomizePagedView.updateSuggestAppInfos(alphabeticalAppsList.getPredictedApps(), true);
                        return;
                    }
                    return;
                }
                return;
            // Each run adds another decoration built from the argument list, so running the task
            // twice leaves two decorations on the RecyclerView.
            case 23:
                ((RecyclerView) target).addItemDecoration(new ParallaxWeatherItemDecoration((ArrayList) argument));
                return;
            case 24:
                ((BitmapCallback) target).onBitmapLoaded((Bitmap) argument);
                return;
            // Forwards the argument as the callback result, so the argument must be an
            // OutOfMemoryError or null.
            case 25:
                ((ColorCallback) target).onResult((OutOfMemoryError) argument);
                return;
            case 26:
                // Reads the icon decorator names from the content provider on the running thread,
                // then posts them to the main thread together with the argument.
                SettingsClient decorSettings = ((IconDecorSaver) target).settings;
                ArrayList arrayList3 = null;
                // With no provider the query is skipped and null is posted instead of a list.
                if (decorSettings.preferenceStore.provider != null) {
                    arrayList3 = (ArrayList) decorSettings.names;
                    // The settings object's own name list is cleared and refilled in place, so the
                    // posted list is that shared list, not a copy.
                    arrayList3.clear();
                    // Any exception from the query or from parsing is swallowed, and the cleared
                    // list then stays empty.
                    try {
                        Cursor query = decorSettings.context.getContentResolver().query(decorSettings.preferenceStore.buildUri("icon_decorator_name"), null, null, null, null);
                        if (query != null) {
                            // Only the first column of the first row is parsed; an empty cursor
                            // leaves the list empty.
                            if (query.getCount() > 0) {
                                query.moveToFirst();
                                arrayList3.addAll(SettingsClient.parseNames(query.getString(0)));
                            }
                            query.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Posting through a main-looper Handler delivers the result on the UI thread after
                // the work already queued there.
                new Handler(Looper.getMainLooper()).post(new androidx.browser.trusted.UiUpdateTask(22, (p_2) argument, arrayList3));
                return;
            case 27:
                PreviewReplyCallback previewHolder = (PreviewReplyCallback) target;
                ThemePreviewController themePreviewController = (ThemePreviewController) previewHolder.target;
                // The ready flag is cleared before anything else, even when the bundle or surface
                // is missing.
                themePreviewController.ready.set(false);
                Bundle bundle = (Bundle) argument;
                // Work continues only with both a bundle and a surface.
                if (!(bundle == null || themePreviewController.surface == null)) {
                    themePreviewController.pendingMessage = (Message) bundle.getParcelable("callback");
                    // The view registered in the static callbacks map under this controller's
                    // callbackId is attached when present.
                    View view = (View) ThemePreviewController.callbacks.get(themePreviewController.callbackId);
                    if (view != null) {
                        themePreviewController.attachPreview(view);
                    }
                    // A reply that was waiting is sent now that the pending message is stored.
                    if (themePreviewController.replyPending) {
                        themePreviewController.sendReply();
                    }
                }
                return;
            default:
                // Follows the pattern of case 26 for icon-back names, but the parsed result
                // replaces the list held by the settings object instead of refilling a shared one.
                IconBackStore iconBackStore = (IconBackStore) target;
                com.android.billingclient.api.b iconBackSettings = iconBackStore.billingClient;
                ArrayList arrayList4 = null;
                if (((PreferenceStore) iconBackSettings.c).provider != null) {
                    try {
                        Cursor query2 = ((Context) iconBackSettings.b_3).getContentResolver().query(((PreferenceStore) iconBackSettings.c).buildUri("icon_back_name"), null, null, null, null);
                        if (query2 != null) {
                            if (query2.getCount() > 0) {
                                query2.moveToFirst();
                                iconBackSettings.a = com.android.billingclient.api.b.e(query2.getString(0));
                            }
                            query2.close();
                        }
                    } catch (Exception ignored) {
                    }
                    // This list is posted even when there was no row or the query threw, so the
                    // list stored earlier is posted again; only a missing provider posts null.
                    arrayList4 = (ArrayList) iconBackSettings.a;
                }
                // Delivers the store, the argument holder and the list to the main thread with
                // kind 7.
                new Handler(Looper.getMainLooper()).post(new freestyle.TaskRunnable(iconBackStore, 7, (androidx.activity.result.TargetHolder) argument, arrayList4));
                return;
        }
    }
}
