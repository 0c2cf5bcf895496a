/*
 * Shows installed and downloadable launcher themes as a grid of cards, each with a preview image,
 * a name and a marker on the applied theme. The constructor fixes one card width and height from
 * the screen width, the grid padding and the column count. onBindViewHolder sizes the preview and
 * then calls bindImage. bindImage tries several image sources in turn: a preview drawable inside
 * the theme's own package, the package's app icon on a coloured tile, a decoded file on disk, a
 * URL loaded through Glide, or a bundled drawable chosen by package name. Decoded bitmaps, icons
 * and tile colours are kept in per-adapter HashMaps keyed by package name, so rebinding a recycled
 * card reuses them.
 */
package app.theme3;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.oreo.R;
import com.welrovan.util.LauncherHelper;

import app.bean.ThemeDataBean;
import app.wallpaper.util.WallpaperUtils;
import app.util.PlaceholderDrawable;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ThemeAdapter extends RecyclerView.Adapter {

    /**
     * Used to open theme package contexts, read this app's resources and start Glide requests.
     */
    public Context context;
    /**
     * Holds ThemeDataBean entries indexed by adapter position; when it is null the grid shows no
     * items.
     */
    public ArrayList items;
    /**
     * Stays -1 until a card whose theme is applied gets bound; it is set during binding, so it
     * only reflects cards bound so far.
     */
    public int selectedPosition = -1;
    public ThemeDataBean selectedItem;
    public LayoutInflater inflater;
    /**
     * Maps a package name (package preview) or a package name plus "#file" (file preview) to a
     * one-slot Bitmap array.
     */
    public final HashMap bitmapCache;
    /**
     * Shown while Glide loads and whenever every source fails or throws.
     */
    public final PlaceholderDrawable defaultDrawable;
    /**
     * Caches app icons by package name so PackageManager is queried once per package.
     */
    public final HashMap iconCache;
    /**
     * Keeps the tile colour picked for each package, so a card keeps the same colour across
     * rebinds.
     */
    public final HashMap colorCache;
    public final PackageManager packageManager;
    public final int itemWidth;
    public final int itemHeight;
    public final GridSpacingDecoration spacingDecoration;

    /**
     * Colour ints passed to GradientDrawable.setColor; bindImage picks one at random for each
     * package that falls back to its icon.
     */
    public final Integer[] placeholderColors = {-9122305, -1379187, -80821, -1399809};

    /**
     * Drawable names tried in this order inside a theme package when the theme_preview1 string
     * lookup finds nothing.
     */
    public static final String[] previewNames =
            {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    /**
     * Builds the caches, then derives card size once; every bind reuses these values, so a change
     * of screen width needs a new adapter.
     */
    public ThemeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.bitmapCache = new HashMap();
        this.defaultDrawable = new PlaceholderDrawable(context);
        this.iconCache = new HashMap();
        this.colorCache = new HashMap();
        this.packageManager = context.getPackageManager();
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 1. Lấy số cột
        int numColumns = context.getResources().getInteger(R.integer.theme_grid_columns_latest);

        // 2. Tính toán kích thước
        float aspectRatio = 1.78f;
        // The padding is subtracted once from the whole width before splitting, e.g. 1080 px, 24
        // px padding and 3 columns give (1080 - 24) / 3 = 352 px wide and (int)(352 * 1.78) = 626
        // px high; the column count must be above zero or the division throws.
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.lib_theme_item_space_padding);

        // Tính width dựa trên số cột
        this.itemWidth = (LauncherHelper.screenWidth - horizontalPadding) / numColumns;
        this.itemHeight = (int) (itemWidth * aspectRatio);
        // Built from the same column count and padding as the width, so gaps and card size add up
        // to the screen width.
        this.spacingDecoration = new GridSpacingDecoration(numColumns, horizontalPadding);
    }

    /**
     * Decodes the theme's image file, scaled to the card size, and caches it under the package of
     * the item at position. The position must still index items.
     */
    public final Bitmap loadThemeBitmap(int position, String imagePath) {
        String themePackageName = ((ThemeDataBean) this.items.get(position)).themePackageName;
        // The cache is keyed by the package name of the item at position plus "#file", apart from
        // the package preview, not by imagePath. A one-slot array lets an entry exist while its
        // bitmap is still null, so decoding is retried on the next call.
        Bitmap[] result = (Bitmap[]) this.bitmapCache.get(themePackageName + "#file");
        if (result == null) {
            result = new Bitmap[1];
            this.bitmapCache.put(themePackageName + "#file", result);
        }
        // A slot left empty by an earlier failure is decoded again here.
        if (result[0] == null) {
            result[0] = AppUtils.decodeBitmapFromFile(this.itemWidth, this.itemHeight, imagePath);
            if (result[0] == null) {
                try {
                    // A file that cannot be decoded is deleted, so on the next bind fileExists is
                    // false and bindImage moves on to the URL or bundled preview; delete errors
                    // are ignored.
                    new File(imagePath).delete();
                } catch (Exception e) {
                }
            }
        }
        return result[0];
    }

    /**
     * Looks up and decodes the preview drawable shipped inside a theme package, caching the result
     * under the bare package name.
     */
    public final Bitmap loadPackageBitmap(String packageName) {
        Context themeContext = null;
        Bitmap[] result = (Bitmap[]) this.bitmapCache.get(packageName);
        if (result == null) {
            // Returns null without creating a cache entry when there is no item list.
            if (this.items == null) {
                return null;
            }
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY, which gives access to the other
                // package's resources.
                themeContext = this.context.createPackageContext(packageName, 2);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // A package that is not installed falls back to this app's context, so the lookups
                // below run against the launcher's own resources.
                themeContext = this.context;
            }
            if (themeContext == null) {
                return null;
            }
            result = new Bitmap[1];
            // The slot is created only on this first pass. On later calls themeContext stays null,
            // so a package whose preview decoded to null keeps returning null without another
            // decode.
            this.bitmapCache.put(packageName, result);
        }
        if (result[0] == null && themeContext != null) {
            int resId = 0;
            Resources resources = themeContext.getResources();
            Resources themeResources = themeContext.getResources();
            // The theme can name its preview through a string resource called theme_preview1,
            // whose value is the drawable's name.
            int stringId = themeResources.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
            if (stringId > 0) {
                String drawableName = themeResources.getString(stringId);
                resId = themeResources.getIdentifier(drawableName, "drawable", themeContext.getPackageName());
            }
            // getIdentifier returns 0 when a name is missing. The loop stops at the first positive
            // id among the five previewNames, or leaves resId at 0 when none exists.
            if (resId == 0) {
                int i = 0;
                while (true) {
                    if (i >= 5) {
                        break;
                    }
                    resId = themeResources.getIdentifier(previewNames[i], "drawable", themeContext.getPackageName());
                    if (resId <= 0) {
                        i++;
                    } else {
                        break;
                    }
                }
            }
            // The decode is bounded by the card size, so large previews are not loaded at full
            // resolution.
            result[0] = AppUtils.decodeBitmapFromResource(resources, resId, itemWidth, itemHeight);
        }
        return result[0];
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MineThemeViewHolder itemHolder = (MineThemeViewHolder) holder;
        ThemeDataBean theme = (ThemeDataBean) this.items.get(position);

        ViewGroup.LayoutParams layoutParams = itemHolder.itemView.getLayoutParams();
        // Only the width is forced; the card's height follows from the preview's size below.
        layoutParams.width = itemWidth;

        ImageView preview = itemHolder.picView;
        // Which branch runs depends on the parent layout of picView in mine_theme_view_item.
        if (preview.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams brvahLP = (ConstraintLayout.LayoutParams) preview.getLayoutParams();
            // Tỷ lệ 19.5:9 hoặc 16:9
            if (WallpaperUtils.isNotEmpty(theme.subCategories)) {
                brvahLP.dimensionRatio = "W,19.5:9";
            } else {
                brvahLP.dimensionRatio = "W,16:9";
            }
            brvahLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A height of 0 with a dimensionRatio makes ConstraintLayout work out the size from
            // the ratio instead of from a fixed value.
            brvahLP.height = 0;
            preview.setLayoutParams(brvahLP);
        } else {
            ViewGroup.MarginLayoutParams brvahLP = (ViewGroup.MarginLayoutParams) preview.getLayoutParams();
            if (WallpaperUtils.isNotEmpty(theme.subCategories)) {
                // Computes the height directly from the card width, e.g. 352 px wide gives
                // (int)(352 * 19.5 / 9) = 762 px, against itemHeight of 626 px for the 16:9 case.
                brvahLP.height = (int) (layoutParams.width * 19.5f / 9.0f);
            } else {
                brvahLP.height = itemHeight;
            }
            preview.setLayoutParams(brvahLP);
        }

        bindImage(preview, theme, position);
        // The listener receives the adapter, the theme and its position, so a click can act on
        // this card.
        preview.setOnClickListener(new ThemeApplyClickListener(this, theme, position));

        itemHolder.nameView.setText(theme.themeName);
        // The package name is stored as the tag so the card view can be matched back to its theme.
        itemHolder.itemView.setTag(theme.themePackageName);

        if (theme.isApplied) {
            itemHolder.applyView.setVisibility(View.VISIBLE);
            // Both fields are only written when an applied card is bound; binding a card that is
            // not applied never clears them.
            this.selectedPosition = position;
            this.selectedItem = theme;
        } else {
            itemHolder.applyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter has a single view type, so every card uses this layout and
        // MineThemeViewHolder.
        View layout = this.inflater.inflate(R.layout.mine_theme_view_item, parent, false);
        return new MineThemeViewHolder(layout);
    }

    /**
     * Picks a preview source in priority order and puts it into the view; any exception or
     * OutOfMemoryError ends with the placeholder.
     */
    public final void bindImage(ImageView preview, ThemeDataBean theme, int position) {
        PlaceholderDrawable defaultDrawable = this.defaultDrawable;
        try {
            // A recycled view may still carry the previous card's coloured tile or a Glide request
            // in progress; both are cleared so they cannot overwrite this card's image.
            preview.setBackgroundDrawable(null);
            Glide.with(this.context).clear(preview);
            int i = 0;
            // Only themes that are not new-style use their package's resources or app icon; those
            // images can still be replaced by the file, URL or bundled branches further down.
            if (!theme.isNewStyleTheme) {
                Bitmap bitmap = loadPackageBitmap(theme.themePackageName);
                if (bitmap != null) {
                    preview.setScaleType(ImageView.ScaleType.FIT_XY);
                    preview.setImageBitmap(bitmap);
                } else {
                    Bitmap icon = (Bitmap) this.iconCache.get(theme.themePackageName);
                    // PackageManager is queried only on a cache miss.
                    if (icon == null && this.packageManager != null) {
                        try {
                            PackageItemInfo applicationInfo = this.packageManager.getPackageInfo(theme.themePackageName, 0).applicationInfo;
                            if (applicationInfo != null) {
                                Drawable d = applicationInfo.loadIcon(this.packageManager);
                                // An icon that is not a BitmapDrawable throws ClassCastException.
                                // The catch below swallows it, icon stays null and the placeholder
                                // is shown.
                                if (d != null) icon = ((BitmapDrawable) d).getBitmap();
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (icon != null) {
                        Integer color = (Integer) this.colorCache.get(theme.themePackageName);
                        if (color == null) {
                            // Math.random() * 4 truncates to an index from 0 to 3, matching the
                            // four colours; the pick happens once per package and is then cached.
                            color = this.placeholderColors[(int) (Math.random() * 4.0d)];
                            this.colorCache.put(theme.themePackageName, color);
                        }
                        preview.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rect_color_bg));
                        ((GradientDrawable) preview.getBackground()).setColor(color.intValue());
                        preview.setImageBitmap(icon);
                        preview.setScaleType(ImageView.ScaleType.CENTER);
                        // The icon is cached only after it has been shown successfully.
                        this.iconCache.put(theme.themePackageName, icon);
                    } else {
                        preview.setImageDrawable(defaultDrawable);
                    }
                }
            }
            // A file on disk wins only for themes that are not new-style; otherwise a non-null
            // imgUrl is used, and only when neither applies is a bundled preview chosen by package
            // name.
            if (LauncherHelper.fileExists(theme.imgFilePath) && !theme.isNewStyleTheme) {
                preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bindFileImage(preview, theme, position);
            } else if (theme.imgUrl != null) {
                preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // HIGH priority lets visible preview downloads go ahead of other queued Glide
                // requests.
                Glide.with(this.context).load(theme.imgUrl).placeholder(defaultDrawable).priority(Priority.HIGH).into(preview);
            } else {
                // Maps known package names to an index for the switch below. Unknown names get -1,
                // which matches no case, so the view keeps what the earlier block set. A null
                // package name throws here and ends in the placeholder.
                switch (theme.themePackageName) {
                    case "com.oro.launcher.o":
                        i = 1;
                        break;
                    case "com.oro.launcher.o.round":
                        i = 3;
                        break;
                    case "com.oro.launcher.Native":
                        i = 0;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
                        i = 10;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
                        i = 11;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
                        i = 12;
                        break;
                    case "com.oro.launcher.o.teardrop":
                        i = 4;
                        break;
                    case "com.oro.launcher.o.square":
                        i = 5;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_samsung":
                        i = 9;
                        break;
                    case "com.oro.launcher.o.s8_no_unity":
                        i = 7;
                        break;
                    case "com.oro.launcher.o.emui":
                        i = 2;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_ios":
                        i = 13;
                        break;
                    case "com.oro.launcher.o.ios":
                        i = 8;
                        break;
                    case "com.oro.launcher.o.s8":
                        i = 6;
                        break;
                    case "com.welrovan.theme.parallax_theme":
                        i = 15;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_circle":
                        i = 14;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_native":
                        i = 16;
                        break;
                    default:
                        i = -1;
                        break;
                }
                // Each case loads a bundled drawable from this app, looked up by name, through
                // Glide with the placeholder shown until it is ready.
                switch (i) {
                    case 0:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 1:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 2:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_emui", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 3:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 4:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 5:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 6:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 7:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 8:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 9:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 10:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_1_large", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 11:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_2_large", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 12:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_3_large", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 13:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_ios", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 14:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_circle", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 15:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_parallax", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                    case 16:
                        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(this.context).load(this.context.getResources().getIdentifier("theme_preview_android_wp_native", "drawable", this.context.getPackageName())).placeholder(defaultDrawable).into(preview);
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure in lookup, casting or loading leaves the card showing the placeholder
            // instead of a stale or broken image.
            preview.setImageDrawable(defaultDrawable);
        } catch (OutOfMemoryError error) {
            // After running out of memory while decoding, it asks for a garbage collection and
            // falls back to the placeholder.
            System.gc();
            preview.setImageDrawable(defaultDrawable);
        }
    }

    /**
     * Shows the cached or freshly decoded file preview for the card at position.
     */
    public final void bindFileImage(ImageView preview, ThemeDataBean theme, int position) {
        PlaceholderDrawable defaultDrawable = this.defaultDrawable;
        try {
            Bitmap bitmap = loadThemeBitmap(position, theme.imgFilePath);
            if (bitmap != null) {
                preview.setImageDrawable(new BitmapDrawable(bitmap));
            } else {
                preview.setImageDrawable(defaultDrawable);
                // When decoding fails, LauncherHelper removes the file as well, after the delete
                // already attempted in loadThemeBitmap.
                LauncherHelper.deleteFile(theme.imgFilePath);
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from decoding a large file is handled like a decode failure but
            // keeps the file on disk.
            System.gc();
            preview.setImageDrawable(defaultDrawable);
        }
    }
}
