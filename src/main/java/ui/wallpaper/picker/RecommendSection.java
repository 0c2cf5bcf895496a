/*
 * Builds the picker's horizontal row of built-in wallpapers and loads a picked one into the
 * preview. createView inflates the section, shows the current system wallpaper in the preview
 * host's image and publishes its colours. It then fills uris with one URI per built-in name plus a
 * trailing null, and attaches WallpaperAdapter and SpacingDecoration. A card tap reaches
 * loadPreview, which shows the spinner and has UriImageSource load the image into the same preview
 * view with a WallpaperColorExtractor.
 */
package ui.wallpaper.picker;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.UriImageSource;

import app.wallpaper.compat.WallpaperManagerCompat;
import app.wallpaper.util.WallpaperUtils;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.welrovan.oreo.R;

import preview.PreviewHost;
import theme.ThemeAttributes;

import java.io.IOException;
import java.util.ArrayList;

public final class RecommendSection implements WallpaperSection {

    /**
     * File names that createView joins to wallpaperBaseUrl; index i pairs with index i of
     * builtInThumbnails.
     */
    public static final ArrayList builtInUrls;

    public static final ArrayList builtInThumbnails;

    public static final ArrayList unusedList;
    /**
     * Drawable ids by card position. The list is one shorter than uris because of the trailing
     * null, so the last card gets no thumbnail.
     */
    public final ArrayList thumbnails = new ArrayList();
    /**
     * Card URIs in list order; WallpaperAdapter reads it for the item count and CardClickListener
     * reads it for the tapped card.
     */
    public final ArrayList uris = new ArrayList();
    public final FragmentActivity activity;
    public final LifecycleOwner lifecycleOwner;
    public final WallpaperViewModel viewModel;
    public final WallpaperPreviewViewModel themeState;
    public final Context appContext;
    public final WallpaperPreviewPresenter previewHolder;
    public WallpaperRecommendSectionView sectionView;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    /**
     * Set by CardClickListener just before it calls loadPreview.
     */
    public NetworkWallpaperInfo selectedWallpaper;
    /**
     * Null until createView runs, and loadPreview does nothing while it is null.
     */
    public PreviewHost previewHost;

    static {
        ArrayList list1 = new ArrayList();
        builtInUrls = list1;
        // Relative to the built-in wallpapers' server, a setting (wallpaperBaseUrl).
        list1.add("1.jpg");
        builtInUrls.add("2.jpg");
        builtInUrls.add("3.jpg");

        ArrayList list2 = new ArrayList();
        builtInThumbnails = list2;
        list2.add(R.drawable.wallpaper_internal_thumbnail_1);
        builtInThumbnails.add(R.drawable.wallpaper_internal_thumbnail_2);
        builtInThumbnails.add(R.drawable.wallpaper_internal_thumbnail_3);

        unusedList = new ArrayList();
    }

    /** The built-in wallpapers' server: the system property picker.wallpaper_url, read when the section is shown. */
    public static String wallpaperBaseUrl() {
        // Read on every call, so each URI built in createView takes the property's value at that
        // moment; when the property is not set, the default is used.
        return System.getProperty("picker.wallpaper_url", "https://cdn.example/built-in-wp/super13/");
    }

    public RecommendSection(FragmentActivity activity, LifecycleOwner lifecycleOwner, WallpaperViewModel viewModel, WallpaperPreviewViewModel themeState, WallpaperPreviewPresenter previewHolder) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.themeState = themeState;
        this.appContext = activity.getApplicationContext();
        this.previewHolder = previewHolder;
    }

    @Override
    public final SectionView createView(Context context) {
        this.sectionView = (WallpaperRecommendSectionView) LayoutInflater.from(context).inflate(R.layout.wallpaper_recommend_section_view, null);

        // The preview card (built before this section) shows the picked wallpaper.
        this.previewHost = previewHolder.previewController;
        // As the picker opens, the current wallpaper's colours fill the colour section's wallpaper
        // tab, as a picked wallpaper's do (loadPreview).
        try (ParcelFileDescriptor current = WallpaperManagerCompat.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            // getWallpaperFile may return null, and then no bitmap or colours are set;
            // try-with-resources closes the descriptor.
            if (current != null) {
                // The bitmap must be in this image view before updateColors runs, because
                // updateColors reads the colours from this view's drawable.
                previewHost.wallpaperImage.setImageBitmap(BitmapFactory.decodeFileDescriptor(current.getFileDescriptor()));
                new WallpaperColorExtractor(this, null, previewHost.wallpaperImage).updateColors();
            }
        } catch (IOException e) {
            // Closing the wallpaper's file failed; its colours are in already.
        }
        RecyclerView rv = this.sectionView.findViewById(R.id.internal_wallpaper_rv);
        this.recyclerView = rv;
        WallpaperAdapter adapter = new WallpaperAdapter(this);
        this.adapter = adapter;
        rv.setAdapter(adapter);

        ArrayList builtInUrls = RecommendSection.builtInUrls;
        // If the list is empty, uris gets only the null placeholder and thumbnails stays empty.
        if (WallpaperUtils.isNotEmpty(builtInUrls)) {
            for (int i = 0; i < builtInUrls.size(); ++i) {
                String url = (String) builtInUrls.get(i);
                // Plain concatenation, so the base must end in a slash for the file name to become
                // the last path segment.
                this.uris.add(Uri.parse(wallpaperBaseUrl() + url));
            }
            // Added after the URIs and in the same order, so index i of both lists is the same
            // wallpaper.
            this.thumbnails.addAll(RecommendSection.builtInThumbnails);
        }

        // Trailing placeholder entry for the last card
        this.uris.add(null);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.appContext, RecyclerView.HORIZONTAL, false));
        this.recyclerView.addItemDecoration(new SpacingDecoration(this));
        RecyclerView.Adapter a = this.adapter;
        if (a != null) {
            // The adapter was set before the lists were filled, so this makes it rebind with the
            // final count.
            a.notifyDataSetChanged();
        }
        return this.sectionView;
    }

    @Override
    public final void onStart2() {
    }

    @Override
    public final void onStop2() {
    }

    public final void loadPreview(NetworkWallpaperInfo networkWallpaperInfo) {
        PreviewHost theme = this.previewHost;
        if (theme != null) {
            ImageView previewView = theme.wallpaperImage;
            Context ctx = this.appContext;
            // The decoder from NetworkWallpaperInfo must be a UriImageSource, or this cast throws
            // a ClassCastException.
            UriImageSource info = (UriImageSource) networkWallpaperInfo.getImageDecoder(ctx);
            if (previewView != null) {
                WallpaperPreviewPresenter presenter = this.previewHolder;
                View view = presenter.previewCard;
                if (view != null) {
                    ContentLoadingProgressBar spinner = (ContentLoadingProgressBar) view.findViewById(R.id.wallpaper_preview_spinner);
                    if (spinner != null) {
                        spinner.show();
                    }
                }

                FragmentActivity act = this.activity;
                // The activity theme's colorSecondary, passed to loadInto together with the view
                // and a colour extractor for that same view.
                int color = ThemeAttributes.resolveColor(act, android.R.attr.colorSecondary);
                RecommendSection section = this;

                info.loadInto(act, previewView, color, new WallpaperColorExtractor(section,
                        networkWallpaperInfo, previewView));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }
}
