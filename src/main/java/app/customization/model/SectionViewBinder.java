/*
 * Runs once per section, in iteration order. Each section builds its view from the fragment's
 * context, and the instanceof chain stores the section on the matching fragment field; the preview
 * and recommend sections also store their views. The preview presenter's view goes to index 0 of
 * the collapsing toolbar. Every other view is appended to sectionContainer, so its on-screen order
 * equals the iteration order.
 */
package app.customization.model;

import android.view.View;
import android.view.ViewGroup;

import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;

import java.util.function.Consumer;

import app.iconback.IconBackSectionController;
import app.iconmask.IconMaskSection;
import app.iconpack.IconPackSectionPresenter;
import app.iconpack.IconPackTabsPresenter;
import app.iconshape.IconShapeSection;
import galrelia.GalreLiaSection;
import ui.wallpaper.picker.RecommendSection;
import ui.wallpaper.picker.WallpaperPreviewPresenter;
import ui.wallpaper.picker.WallpaperSection;

/**
 * Creates each section's view and puts it on the screen: the wallpaper preview into the
 * collapsing bar behind the toolbar, every other section into the section list, in list order.
 * The fragment keeps each section under its kind, for applying, and the content shows once
 * sections are bound.
 */
public final class SectionViewBinder implements Consumer {
    public final IconCustomizationFragment fragment;
    public final View contentView;
    public final View rootView;
    public final ViewGroup sectionContainer;

    public SectionViewBinder(IconCustomizationFragment fragment, View contentView, View rootView,
            ViewGroup sectionContainer) {
        this.fragment = fragment;
        this.contentView = contentView;
        this.rootView = rootView;
        this.sectionContainer = sectionContainer;
    }

    @Override
    public void accept(Object obj) {
        WallpaperSection section = (WallpaperSection) obj;
        // The fragment must still be attached, since the view is created from getContext().
        SectionView view = section.createView(fragment.getContext());
        // The preview presenter is tested first and never reaches the list branch, so it is the
        // only section not added to sectionContainer.
        if (section instanceof WallpaperPreviewPresenter) {
            fragment.recommendSection = (WallpaperPreviewPresenter) section;
            // The cast assumes this presenter's createView returns a WallpaperSectionView; any
            // other SectionView throws ClassCastException.
            fragment.wallpaperSectionView = (WallpaperSectionView) view;
            ViewGroup collapsingToolbar = rootView.findViewById(com.welrovan.oreo.R.id.collapsing_toolbar);
            // Index 0 draws it first, beneath the bar's later children.
            collapsingToolbar.addView(view, 0);
        } else {
            // The first matching branch wins, so a type that extends a later-listed type leaves
            // that later field unset.
            if (section instanceof RecommendSection) {
                fragment.recommendSimpleSection = (RecommendSection) section;
                fragment.recommendView = (WallpaperRecommendSectionView) view;
            } else if (section instanceof ColorSectionController) {
                fragment.colorSection = (ColorSectionController) section;
            } else if (section instanceof IconShapeSection) {
                fragment.strokeSection = (IconShapeSection) section;
            } else if (section instanceof GalreLiaSection) {
                fragment.iconBackDecSection = (GalreLiaSection) section;
            } else if (section instanceof IconBackSectionController) {
                fragment.colorShapeSection = (IconBackSectionController) section;
            } else if (section instanceof IconPackTabsPresenter) {
                fragment.iconPackSection = (IconPackTabsPresenter) section;
            } else if (section instanceof IconPackSectionPresenter) {
                fragment.shadowSection = (IconPackSectionPresenter) section;
            } else if (section instanceof IconMaskSection) {
                // A section matching none of these types is still added to the list, just not kept
                // in a fragment field.
                fragment.maskSection = (IconMaskSection) section;
            }
            sectionContainer.addView(view);
        }
        // Runs after every section: the first call reveals the content, later calls change
        // nothing, and a null contentView is skipped.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
