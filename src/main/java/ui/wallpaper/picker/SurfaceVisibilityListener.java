/*
 * Hides the preview presenter's wallpaper and workspace surfaces while an animation runs, and
 * shows them again when it ends or is cancelled. Each surface is checked for null separately, so
 * either one may be missing.
 */
package ui.wallpaper.picker;

import android.animation.Animator;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceVisibilityListener implements Animator.AnimatorListener {
    public final WallpaperPreviewPresenter presenter;

    public SurfaceVisibilityListener(WallpaperPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        WallpaperPreviewPresenter presenter = this.presenter;

        SurfaceView wallpaper = presenter.wallpaperSurface;

        // A cancelled Animator also receives onAnimationEnd, so both surfaces are made visible
        // twice; setting VISIBLE again has no further effect.
        if (wallpaper != null) wallpaper.setVisibility(View.VISIBLE);

        SurfaceView workspace = presenter.workspaceSurface;

        if (workspace != null) workspace.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        WallpaperPreviewPresenter presenter = this.presenter;

        SurfaceView wallpaper = presenter.wallpaperSurface;

        if (wallpaper != null) wallpaper.setVisibility(View.VISIBLE);

        SurfaceView workspace = presenter.workspaceSurface;

        if (workspace != null) workspace.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats leave the surfaces hidden.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        WallpaperPreviewPresenter presenter = this.presenter;

        SurfaceView wallpaper = presenter.wallpaperSurface;

        // INVISIBLE keeps each surface's layout space, so the views around it do not shift during
        // the animation.
        if (wallpaper != null) wallpaper.setVisibility(View.INVISIBLE);

        SurfaceView workspace = presenter.workspaceSurface;

        if (workspace != null) workspace.setVisibility(View.INVISIBLE);
    }
}
