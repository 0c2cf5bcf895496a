/*
 * Adapter for a RecyclerView grid of theme previews, followed by one extra cell that opens more
 * themes. The constructor sizes each cell from the screen width, column count and spacing.
 * onBindViewHolder fills each cell's preview, badge, name and like state. The preview comes from a
 * drawable in the theme package or a built-in drawable, then from a local preview file or a Glide
 * load. loadBitmap and loadPackagePreview share one small LRU cache of decoded bitmaps, and the
 * like fields are overwritten on every bind.
 */
package app.theme3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bean.ThemeDataBean;
import app.theme.ThemeFragment;
import app.util.AppUtils;
import app.util.PlaceholderDrawable;
import app.wallpaper.util.WallpaperUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.oreo.R;
import com.welrovan.theme.ThemeLikeStore;
import com.welrovan.util.LauncherHelper;


import java.io.File;
import java.util.ArrayList;

public final class ThemePreviewAdapter extends RecyclerView.Adapter {
    // Drawable names a theme package may use for its preview, tried in order
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * Holds at most 10 entries keyed by theme package name, with a separate key per package for
     * the local preview file. Each value is a one-element Bitmap
     * array, so a slot can be cached empty and filled on a later call.
     */
    public final LruCache bitmapCache;
    /**
     * Spacing decoration built from this adapter's own column count and item spacing, so gaps
     * match the cell widths computed below.
     */
    public final GridSpacingDecoration decoration;
    public LayoutInflater inflater;
    /**
     * Holds the like state of the most recently bound item only, because each bind overwrites it.
     */
    public Boolean liked;
    public int likeNum;
    /**
     * Shown whenever no preview can be decoded or loaded, or when memory runs out while loading
     * one.
     */
    public final PlaceholderDrawable placeholder;
    public final float itemSpacing;
    /**
     * May be null, in which case getItemCount reports zero and no cell, not even the trailing one,
     * is bound.
     */
    public final ArrayList items;
    /**
     * Not final because the constructor can switch it to a taller ratio.
     */
    public int itemHeight;
    public final int itemWidth;
    public final int columns;
    /**
     * Selects the Glide priority for URL preview loads: LOW when true, HIGH otherwise.
     */
    public boolean lowPriority = false;
    /**
     * The constructor casts its context to Activity, so passing any other Context throws
     * ClassCastException.
     */
    public Activity activity;

    /**
     * Cell size example: a screen width of 1080, spacing of 24 and 2 columns give (1080 - 24) / 2
     * = 528 wide. The height is then 528 * 1.78 = 939, or 528 * 2.1 = 1108 when the package flag
     * is set.
     */
    public ThemePreviewAdapter(Context context, ArrayList items) {
        this.activity = (Activity) context;
        this.placeholder = new PlaceholderDrawable(context);
        if (ThemeFragment.isSmallScreen) {
            this.activity.getResources();
        }
        this.bitmapCache = new LruCache(10);
        this.items = items;
        this.columns = this.activity.getResources().getInteger(R.integer.theme_grid_columns_online);
        this.itemSpacing = context.getResources().getDimension(R.dimen.lib_theme_item_space_padding);
        this.itemWidth = (int) ((LauncherHelper.screenWidth - this.itemSpacing) / this.columns);
        this.itemHeight = (int) (this.itemWidth * 1.78f);
        if (ThemeFragment.isWinnerPackage) {
            this.itemHeight = (int) (this.itemWidth * 2.1f);
        }
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.decoration = new GridSpacingDecoration(this.columns, (int) this.itemSpacing);
    }

    /**
     * Decodes the local preview file at pos, scaled to the cell size, and caches it under the
     * package name plus "#file". That key stays apart from the key used by loadPackagePreview.
     * With a null package name nothing is cached, and every call decodes again.
     */
    public final Bitmap loadBitmap(int pos, String filePath) {
        String packageName = ((ThemeDataBean) this.items.get(pos)).themePackageName;
        String cacheKey = packageName != null ? packageName + "#file" : null;
        Bitmap[] bitmaps = cacheKey != null ? (Bitmap[]) this.bitmapCache.get(cacheKey) : null;
        // The empty slot is cached before decoding, so a failed decode leaves it empty and the
        // next call tries again.
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (cacheKey != null) {
                this.bitmapCache.put(cacheKey, bitmaps);
            }
        }
        if (bitmaps[0] == null) {
            bitmaps[0] = AppUtils.decodeBitmapFromFile(this.itemWidth, this.itemHeight, filePath);
            if (bitmaps[0] == null) {
                // the cached preview file could not be decoded, drop it
                try {
                    new File(filePath).delete();
                }
                catch (Exception ignored) {
                }
            }
        }
        return bitmaps[0];
    }

    /**
     * Returns the preview drawable for a theme package, decoded at cell size and cached under the
     * bare package name. If the package cannot be resolved, the method falls back to this
     * activity's own context and looks the drawables up there.
     */
    public final Bitmap loadPackagePreview(String packageName) {
        Context context = null;
        Bitmap[] bitmaps = packageName != null ? (Bitmap[]) this.bitmapCache.get(packageName) : null;
        // A cached slot that is still empty is replaced by a fresh one, so the context needed for
        // decoding below is always set on this path.
        if (bitmaps == null || bitmaps[0] == null) {
            if (this.items == null) {
                return null;
            }
            try {
                context = this.activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                context = this.activity;
            }
            if (context == null) {
                return null;
            }
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                this.bitmapCache.put(packageName, bitmaps);
            }
        }
        if (bitmaps[0] == null) {
            Resources res = context.getResources();
            int resId;
            // A fixed set of built-in package names map to named drawables in this app's own
            // package, not in the theme package.
            if (packageName.equals("com.oro.launcher.Native")) {
                resId = res.getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o")) {
                resId = res.getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.round")) {
                resId = res.getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.teardrop")) {
                resId = res.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.square")) {
                resId = res.getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.ios")) {
                resId = res.getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8")) {
                resId = res.getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
                resId = res.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName());
            } else {
                // Other packages first name their preview drawable through a string resource. If
                // that is absent or unresolved, each name in previewNames is tried in order until
                // one resolves to a nonzero id.
                Resources themeRes = context.getResources();
                int nameId = themeRes.getIdentifier("theme_preview1", "string", context.getPackageName());
                if (nameId > 0) {
                    resId = themeRes.getIdentifier(themeRes.getString(nameId), "drawable", context.getPackageName());
                } else {
                    resId = 0;
                }
                if (resId == 0) {
                    // The bound 5 equals the length of previewNames.
                    for (int i = 0; i < 5; i++) {
                        resId = themeRes.getIdentifier(ThemePreviewAdapter.previewNames[i], "drawable", context.getPackageName());
                        if (resId > 0) {
                            break;
                        }
                    }
                }
            }
            bitmaps[0] = AppUtils.decodeBitmapFromResource(res, resId, this.itemWidth, this.itemHeight);
        }
        return bitmaps[0];
    }

    /**
     * Shows the decoded local preview file. If decoding fails, the placeholder is shown and the
     * file is deleted, so a later bind will not use it again. On OutOfMemoryError it requests a GC
     * and falls back to the placeholder.
     */
    public final void showPreview(ImageView image, final ThemeDataBean theme, int pos) {
        try {
            Bitmap preview = loadBitmap(pos, theme.imgFilePath);
            if (preview == null) {
                image.setImageDrawable(this.placeholder);
                LauncherHelper.deleteFile(theme.imgFilePath);
            } else {
                image.setImageDrawable(new BitmapDrawable(preview));
            }
        }
        catch (OutOfMemoryError e) {
            System.gc();
            image.setImageDrawable(this.placeholder);
        }
    }

    // one extra trailing item opens the "more themes" entry
    @Override
    public final int getItemCount() {
        // For example, 6 themes give 7 cells, the last being the "more themes" entry.
        return this.items != null ? this.items.size() + 1 : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks the trailing "more themes" cell and type 0 marks a theme.
        // onCreateViewHolder inflates the same layout for both.
        return position == this.items.size() ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        // 0.01f * 100 evaluates to 1, so this is (system width pixels - spacing) / columns. It is
        // taken from system display metrics rather than from the width the constructor used.
        final int width = (int) (((int) (0.01f * 100 * Resources.getSystem().getDisplayMetrics().widthPixels) - this.itemSpacing) / this.columns);
        holder.itemView.getLayoutParams().width = width;
        ImageView image = holder.imageView;
        android.view.ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = this.itemHeight;
        ArrayList dataList = this.items;
        final ImageView primeIconView = holder.primeIconView;
        final View descriptionContainer = holder.descriptionContainer;
        // The trailing cell hides the description and badge and shows a fixed drawable with a
        // 1:1.78 ratio. It returns early, before any theme data is read.
        if (position == dataList.size()) {
            descriptionContainer.setVisibility(View.GONE);
            primeIconView.setVisibility(View.GONE);
            AddThemeClickListener moreClickListener = new AddThemeClickListener(this);
            Glide.with(this.activity).load(R.drawable.theme_latest_more_themes).into(image);
            image.setOnClickListener(moreClickListener);
            if (image.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams lay = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                lay.dimensionRatio = "1:1.78";
                lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lay.height = 0;
                image.setLayoutParams(lay);
            }
            return;
        }
        // Recycled holders may come from the trailing cell, which hid this container, so it is
        // made visible again for every theme cell.
        descriptionContainer.setVisibility(View.VISIBLE);
        final ThemeDataBean theme = (ThemeDataBean) dataList.get(position);
        // Themes with subcategories get a taller 19.5:9 ratio, others 16:9. The zero height lets
        // ConstraintLayout size the image from the ratio.
        if (image.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lay = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            if (WallpaperUtils.isNotEmpty(theme.subCategories)) {
                lay.dimensionRatio = "W,19.5:9";
            } else {
                lay.dimensionRatio = "W,16:9";
            }
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.height = 0;
            image.setLayoutParams(lay);
        } else {
            if (WallpaperUtils.isNotEmpty(theme.subCategories)) {
                // Without ConstraintLayout the same ratio is applied by hand, for example 528 *
                // 19.5 / 9 = 1144.
                layoutParams.height = (int) ((this.itemWidth * 19.5f) / 9);
            } else {
                layoutParams.height = this.itemHeight;
            }
            image.setLayoutParams(layoutParams);
        }
        // The badge view is optional in the layout and shows only for default themes.
        if (primeIconView != null) {
            if (theme.isDefault) {
                primeIconView.setVisibility(View.VISIBLE);
            } else {
                primeIconView.setVisibility(View.GONE);
            }

        }
        ThemeClickListener clickListener = new ThemeClickListener(this, theme, position);
        image.setOnClickListener(clickListener);

        // The package preview, or the placeholder, is shown at once. clear cancels any Glide load
        // still pending from an earlier binding of this recycled view, so that load cannot
        // overwrite this theme.
        try {
            Bitmap thumbBm = loadPackagePreview(theme.themePackageName);
            Glide.with(this.activity).clear(image);
            if (thumbBm != null) {
                image.setImageBitmap(thumbBm);
            } else {
                image.setImageDrawable(this.placeholder);
            }
            // With no local file, or for new-style themes, the preview comes from the image URL.
            // Without a URL it comes from a built-in drawable, and an unknown package keeps the
            // package preview. Otherwise the local file is decoded and replaces the package
            // preview.
            if (!LauncherHelper.fileExists(theme.imgFilePath) || theme.isNewStyleTheme) {
                if (theme.imgUrl != null) {
                    Glide.with(this.activity).load(theme.imgUrl).placeholder(this.placeholder)
                            .priority(this.lowPriority ? Priority.LOW : Priority.HIGH).into(image);
                } else {
                    // A switch on a null String throws NullPointerException, which the generic
                    // catch below turns into the placeholder.
                    switch (theme.themePackageName) {
                        case "com.oro.launcher.Native": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.round": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.teardrop": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.square": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.ios": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.s8": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        case "com.oro.launcher.o.s8_no_unity": {
                            int previewId = this.activity.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName());
                            Glide.with(this.activity).load(previewId).placeholder(this.placeholder).into(image);
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else {
                showPreview(image, theme, position);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            image.setImageDrawable(this.placeholder);
        } catch (Exception e) {
            image.setImageDrawable(this.placeholder);
        }
        final TextView nameView = holder.nameView;
        nameView.setText(theme.themeName);
        final ImageView likeIcon = holder.likeIconView;
        final TextView likeNumText = holder.likeNumView;
        // Reads the locally stored like count and liked flag for this theme name, passing the
        // server count to the count lookup.
        this.likeNum = ThemeLikeStore.getThemeLikeNum(activity, theme.likeCount, theme.themeName);
        this.liked = ThemeLikeStore.getThemeIsLike(activity, theme.themeName);
        // stored count may only be the server count or one above it
        int i = this.likeNum - theme.likeCount;
        if (i > 1 || i < 0) {
            this.likeNum = theme.likeCount;
            ThemeLikeStore.setThemeLikeNum(activity, theme.likeCount, theme.themeName);
        }
        likeNumText.setText(this.likeNum + "");
        // Copies the liked flag onto the item so the like listener sees the current state.
        theme.isLike = this.liked;
        if (this.liked.booleanValue()) {
            likeIcon.setImageResource(R.drawable.ic_love_selected);
        } else {
            likeIcon.setImageResource(R.drawable.ic_love);
        }
        // The listener receives the holder so it can update this cell's icon and count in place.
        ThemeLikeClickListener likeClickListener = new ThemeLikeClickListener(this, theme, holder);
        holder.likeContainer.setOnClickListener(likeClickListener);
        // Tags the bound theme on the cell so code holding only the view can read its item.
        holder.itemView.setTag(theme);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder holder = new ThemeViewHolder(this.inflater.inflate(R.layout.theme_latest_view_item, parent, false));
        return holder;
    }

}
