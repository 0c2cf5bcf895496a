package ui.wallpaper.picker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.customization.model.ThemePreviewController;
import app.fab.animation.AnimatorStateListener;
import app.image.IconShapePrefs;
import app.network.LauncherAppsCallback;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welrovan.oreo.R;
import theme.ThemeAttributes;
import theme.io.WallpaperSurfaceController;
import receiver.WorkspaceUpdateReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Builds the wallpaper section and drives its preview card. createView inflates the section and
 * attaches each SurfaceView to a controller as its surface-holder callback: the wallpaper surface
 * to WallpaperSurfaceController and the workspace surface to ThemePreviewController. It fades the
 * card in, shows a spinner that the wallpaper controller hides through its callback, and registers
 * this object as a lifecycle observer. onOffsetChanged animates the card when the app bar
 * collapses past a threshold or expands fully, and release frees what createView set up. The view
 * fields are null until createView runs.
 */
public final class WallpaperPreviewPresenter implements WallpaperSection, DefaultLifecycleObserver, AppBarLayout.OnOffsetChangedListener {

    public final FragmentActivity activity;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Application context, used for resources and strings and for unregistering the workspace
     * receiver in release.
     */
    public final Context context;
    public final WallpaperViewModel stateSource;
    public final WallpaperPreviewViewModel previewViewModel;

    public CardView previewCard;

    public SurfaceView workspaceSurface;
    public SurfaceView wallpaperSurface;
    public WallpaperSurfaceController previewController;

    public ViewGroup wallpaperWrap;

    /**
     * Each animator field is assigned when its animation starts, and a new one is created only
     * while the field is null.
     */
    public ValueAnimator enterAnimator;
    public ValueAnimator exitAnimator;

    public ContentLoadingProgressBar spinner;

    public ThemePreviewController workspaceRenderer;

    public WallpaperPreviewPresenter(FragmentActivity activity,
                                     LifecycleOwner lifecycleOwner,
                                     WallpaperViewModel wallpaperViewModel,
                                     WallpaperPreviewViewModel previewViewModel) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.context = activity.getApplicationContext();
        this.stateSource = wallpaperViewModel;
        this.previewViewModel = previewViewModel;
    }

    // Calls the hidden setUseAlpha() of the given object through reflection.
    public static void invokeSetUseAlpha(Object attrs) {
        try {
            Method method = attrs.getClass().getMethod("setUseAlpha");
            method.setAccessible(true);
            method.invoke(attrs);
        } catch (NoSuchMethodException e) {
            // getMethod finds only public methods, including inherited ones. A missing method, an
            // access failure or an exception thrown by the method all surface as RuntimeException.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SectionView createView(Context context) {
        // Inflated with no parent, so no layout params from a root apply; the caller receives the
        // view unattached.
        WallpaperSectionView sectionView = (WallpaperSectionView) LayoutInflater.from(context).inflate(
                R.layout.wallpaper_section_view,
                null /* root */);

        previewCard = sectionView.findViewById(R.id.home_preview);
        wallpaperWrap = previewCard.findViewById(R.id.wallpaper_wrap_view);
        previewCard.setContentDescription(this.context.getString(R.string.wallpaper_preview_card_content_description));
        workspaceSurface = previewCard.findViewById(R.id.workspace_surface);
        spinner = previewCard.findViewById(R.id.wallpaper_preview_spinner);

        workspaceRenderer = new ThemePreviewController(workspaceSurface, this.context);

        wallpaperSurface = previewCard.findViewById(R.id.wallpaper_surface);
        int defaultThemeColor = ThemeAttributes.resolveColor(activity, android.R.attr.colorSecondary);
        ColorInfo cc = new ColorInfo(null, defaultThemeColor);
        Future futureDefaultThemeColor;
        // On Android N and later the color future is created already complete with cc.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            futureDefaultThemeColor = CompletableFuture.completedFuture(cc);
        } else {
            futureDefaultThemeColor = new FutureTask<>(new ValueCallable(cc));
        }
        previewController = new WallpaperSurfaceController(activity,
                previewCard,
                wallpaperSurface,
                futureDefaultThemeColor, spinner::hide);

        sectionView.findViewById(R.id.home_preview).setVisibility(View.VISIBLE);
        sectionView.findViewById(R.id.permission_needed).setVisibility(View.GONE);

        int duration = this.context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The card starts invisible and fades in over the short animation time. The spinner starts
        // after that same delay and fades in over twice as long, so with a 200 ms duration it
        // appears at 200 ms and is fully opaque at 600 ms.
        previewCard.setAlpha(0f);
        ViewPropertyAnimator previewAnimation = previewCard.animate().alpha(1f);
        previewAnimation.setDuration(duration).setListener(new SurfaceVisibilityListener(this));
        spinner.animate()
                .alpha(1f)
                .setDuration(2 * duration)
                .setStartDelay(duration)
                .withStartAction(spinner::show)
                .start();
        spinner.setVisibility(View.VISIBLE);

        // Registered here and removed in release, so lifecycle callbacks reach this object only
        // while the section exists.
        lifecycleOwner.getLifecycle().addObserver(this);
        wallpaperSurface.getHolder().addCallback(previewController);

        // Both surfaces follow the same preference and are put in the media-overlay Z order
        // together.
        if (IconShapePrefs.isMediaOverlayEnabled()) {
            wallpaperSurface.setZOrderMediaOverlay(true);
        }

        if (IconShapePrefs.isMediaOverlayEnabled()) {
            workspaceSurface.setZOrderMediaOverlay(true);
        }
        workspaceSurface.getHolder().addCallback(workspaceRenderer);

        Button wallpaperEntryButton = sectionView.findViewById(R.id.wallpaper_picker_entry);
        int tintColor = ThemeAttributes.resolveColor(context, R.attr.colorPrimary);
        wallpaperEntryButton.setTextColor(tintColor);
        wallpaperEntryButton.setCompoundDrawableTintList(ColorStateList.valueOf(tintColor));
        wallpaperEntryButton.setOnClickListener((View v) -> {
        });

        // Observation is bound to lifecycleOwner, so ViewReattacher receives preview data only
        // while that owner is at least started.
        previewViewModel.getPreviewData().observe(
                lifecycleOwner,
                new ViewReattacher(this));

        return sectionView;
    }

    @Override
    public void onStart2() {
        // Each surface is switched to alpha use through reflection and then made fully
        // transparent; either step is skipped when createView has not run.
        if (wallpaperSurface != null) {
            invokeSetUseAlpha(wallpaperSurface);
            wallpaperSurface.setAlpha(0);
        }
        if (workspaceSurface != null) {
            invokeSetUseAlpha(workspaceSurface);
            workspaceSurface.setAlpha(0);
        }
    }

    @Override
    public void onStop2() {
    }

    // Animates the preview card when the app bar collapses far enough or expands fully.
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Expects the first child of the app bar to be a CollapsingToolbarLayout; without a
        // fake_action_bar view nothing happens.
        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) appBarLayout
                .getChildAt(0);

        View fakeActionBar = ctl.findViewById(R.id.fake_action_bar);
        if (fakeActionBar == null) {
            return;
        }

        // Collapse threshold is the toolbar height minus the fake bar's top padding and its
        // height. For example, 300 - 40 - 60 gives 200, so an offset of -200 or lower counts as
        // collapsed; under the no-actionbar flag the threshold is fixed at 20.
        int height = ctl.getHeight() - fakeActionBar.getPaddingTop() - fakeActionBar.getHeight();
        if (verticalOffset <= -(context.getResources().getBoolean(R.bool.theme_icon_color_no_actionbar) ? 20 : height)) {
            if (previewCard != null) {
                int previewLandWidth = previewCard.getMeasuredWidth();
                if (previewLandWidth != 0) {
                    float targetRatio = WallpaperSectionView.heightRatio;
                    float ratio = targetRatio;
                    float delta = ((ViewGroup) previewCard.getParent()).getMeasuredWidth() * 1.0f * targetRatio;
                    // With parent width P and ratio r, the start value is (width - P*r) / ((1 - r)
                    // * P). For example, P 1000, r 0.6 and a card width of 800 give 200 / 400 =
                    // 0.5, animated to 1.0 over 200 ms.
                    float adjustScale = (previewLandWidth - delta) / ((1.0f - targetRatio) * ((ViewGroup) previewCard.getParent()).getMeasuredWidth());
                    // When the card is already within 0.0005 of the full value, no animation is
                    // started.
                    if (Math.abs(adjustScale - 1.0f) < 0.0005f) {
                        return;
                    }
                    if (enterAnimator == null) {
                        ValueAnimator enterAnimator = ValueAnimator.ofFloat(adjustScale, 1.0f).setDuration(200);

                        final float f = ratio;
                        enterAnimator.addUpdateListener(new PreviewScaleUpdater(this, f));
                        enterAnimator.addListener(new ResettingAnimatorListener(this, 0));
                        this.enterAnimator = enterAnimator;
                        this.enterAnimator.start();
                    }
                }
            }
        } else if (verticalOffset == 0) {
            if (previewCard != null) {
                int previewLandWidth = previewCard.getMeasuredWidth();
                if (previewLandWidth != 0) {
                    float targetRatio = WallpaperSectionView.heightRatio;
                    float ratio = targetRatio;
                    float landscapeWidth = ((ViewGroup) previewCard.getParent()).getMeasuredWidth() * targetRatio;
                    // Uses the same formula as the collapsed case but animates to 0. A card width
                    // of exactly P*r gives 0 and returns early; for example, 600 does so with P
                    // 1000 and r 0.6.
                    float shift = (previewLandWidth - landscapeWidth) / ((1.0f - targetRatio) * ((ViewGroup) previewCard.getParent()).getMeasuredWidth());
                    if (shift == 0.0f) {
                        return;
                    }
                    if (exitAnimator == null) {
                        final ValueAnimator exitAnimator = ValueAnimator.ofFloat(shift, 0.0f);
                        exitAnimator.setDuration(200);
                        exitAnimator.addUpdateListener(new PreviewTranslateUpdater(this, ratio));
                        exitAnimator.addListener(new AnimatorStateListener(this, 1));
                        exitAnimator.start();
                        this.exitAnimator = exitAnimator;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
        // Releases the view host and clears its field, drops the wallpaper image, and removes the
        // callback stored under callbackKey. Only a callback that was actually found is
        // unregistered from LauncherApps.
        if (this.previewController != null) {
            WallpaperSurfaceController previewController = this.previewController;
            SurfaceControlViewHost viewHost = previewController.host;
            if (viewHost != null) {
                viewHost.release();
                previewController.host = null;
            }
            if (previewController.wallpaperImage != null) {
                previewController.wallpaperImage.setImageDrawable(null);
            }
            com.android.billingclient.api.b lva = previewController.callbackRegistry;
            LauncherAppsCallback callback = (LauncherAppsCallback) ((HashMap) lva.a).remove(previewController.callbackKey);
            if (callback != null) {
                ((LauncherApps) lva.c).unregisterCallback(callback);
            }
        }
        if (this.workspaceRenderer != null) {
            WorkspaceUpdateReceiver receiver = this.workspaceRenderer.receiver;
            if (receiver != null) {
                // unregisterReceiver throws for a receiver that isn't registered on that context,
                // so it goes through the context that the controller registered it on. The
                // exception is logged so sendReply and observer removal still run.
                try {
                    this.context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // sendReply runs whether or not a receiver was found.
            this.workspaceRenderer.sendReply();
        }

        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
