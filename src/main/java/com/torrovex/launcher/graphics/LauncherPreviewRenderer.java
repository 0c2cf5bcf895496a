/*
 * Inflates the launcher layout and fills page 0 of the workspace and the one-row hotseat with
 * views built from a snapshot of the model's shortcuts and widgets. It then measures and lays out
 * the whole tree at the display's real size, so it can be drawn without being attached to a
 * window. The renderer keeps the context, device profile and wallpaper colors it was built with.
 * getRenderedView only reads the data model, copying its lists while holding the model's lock.
 */
package com.torrovex.launcher.graphics;

import android.app.WallpaperColors;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.CellLayout;
import com.torrovex.launcher.InvariantDeviceProfile;
import com.torrovex.launcher.ItemInfo;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.LauncherAppWidgetInfo;
import com.torrovex.launcher.ShortcutInfo;
import com.torrovex.launcher.Utilities;
import com.torrovex.launcher.Workspace;
import com.torrovex.launcher.model.BgDataModel;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a still view of the home screen (the launcher's own layout: page 0 of the workspace and
 * the dock) from a model's items, measured and laid out at the display's size.
 */
public class LauncherPreviewRenderer {

    /**
     * The context a preview is built in: it holds its own LauncherAppState (and icon cache), so a
     * preview's theme does not change the running launcher's icons.
     */
    public static class PreviewContext extends ContextWrapper {
        /**
         * Holds the preview's own app state; onDestroy sets it back to null, so a reader after
         * that point gets null.
         */
        public LauncherAppState appState;

        public PreviewContext(Context base) {
            super(base);
        }

        /**
         * Synchronized on this context object, so the reset happens under the same monitor as any
         * other synchronized access to it.
         */
        public synchronized void onDestroy() {
            appState = null;
        }
    }

    private final Context mContext;
    private final InvariantDeviceProfile mIdp;
    /**
     * May be null, in which case darkText stays false and desktop labels keep their default color.
     */
    private final WallpaperColors mWallpaperColors;

    public LauncherPreviewRenderer(Context context, InvariantDeviceProfile idp, WallpaperColors wallpaperColors) {
        mContext = context;
        mIdp = idp;
        mWallpaperColors = wallpaperColors;
    }

    /** The home screen with the model's items on page 0 and in the dock, at the display's size. */
    public View getRenderedView(BgDataModel dataModel, Map<ComponentName, AppWidgetProviderInfo> widgetProviderInfoMap) {
        // Inflated with no parent, so the root has no layout params from a container; its size is
        // set explicitly by the measure and layout calls at the end.
        View root = LayoutInflater.from(mContext).inflate(R.layout.launcher, null);
        Workspace workspace = root.findViewById(R.id.workspace);
        CellLayout hotseat = root.findViewById(R.id.hotseat);
        // The dock is one row of numHotseatIcons cells, for example a 5x1 grid when the profile
        // has 5 dock icons.
        hotseat.setGridSize(mIdp.numHotseatIcons, 1);
        // The progress bar is taken out of its parent so it does not appear in the still image.
        View progress = root.findViewById(R.id.desktop_progress_bar);
        ((ViewGroup) progress.getParent()).removeView(progress);
        // Only screen 0 is filled; desktop items and widgets on any other screen are skipped
        // below.
        CellLayout page = workspace.getScreen(0);
        // Dark labels need a non-null wallpaper color set, Android S or later, and the
        // HINT_SUPPORTS_DARK_TEXT bit in the color hints.
        boolean darkText = mWallpaperColors != null && Utilities.ATLEAST_S
                && (mWallpaperColors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;

        ArrayList<ItemInfo> items;
        // BgDataModel's mutators are synchronized on the model itself, so copying under the same
        // monitor keeps them from changing the list during the copy; the loop then runs on the
        // copy without holding the lock.
        synchronized (dataModel) {
            items = new ArrayList<>(dataModel.workspaceItems);
        }
        for (ItemInfo item : items) {
            // Folders and any other non-shortcut items are not drawn in the preview.
            if (!(item instanceof ShortcutInfo)) {
                continue;
            }
            BubbleTextView icon = new BubbleTextView(mContext);
            icon.applyFromShortcutInfo((ShortcutInfo) item);
            icon.applyIconLayout(false);
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                // A dock item's place is its rank, kept in screenId.
                icon.setTextVisibility(false);
                icon.setTag(item);
                // A rank outside 0..numHotseatIcons-1 is dropped, and so is a second item with an
                // already taken rank, so the first one in list order wins; with 5 dock icons,
                // screenId 5 is skipped.
                if (item.screenId >= 0 && item.screenId < mIdp.numHotseatIcons
                        && hotseat.getChildAt((int) item.screenId, 0) == null) {
                    hotseat.addView(icon, new CellLayout.LayoutParams((int) item.screenId, 0, 1, 1));
                }
            } else if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId == 0) {
                // Dark gray is used on wallpapers that support dark text; the dock icons above
                // have no labels, so this applies only to desktop items.
                if (darkText) {
                    icon.setTextColor(Color.DKGRAY);
                }
                page.addViewToCellLayout(icon, item);
            }
        }
        // Widgets show their provider's preview image.
        ArrayList<LauncherAppWidgetInfo> widgets;
        synchronized (dataModel) {
            widgets = new ArrayList<>(dataModel.appWidgets);
        }
        for (LauncherAppWidgetInfo widget : widgets) {
            // A widget with no provider name, or with a provider missing from the map, gets a null
            // info and is skipped.
            AppWidgetProviderInfo info = widget.providerName == null ? null : widgetProviderInfoMap.get(widget.providerName);
            if (info == null || widget.container != ItemInfo.CONTAINER_DESKTOP || widget.screenId != 0) {
                continue;
            }
            // A density of 0 asks for the default density; when the provider has no preview image,
            // its icon is shown instead.
            Drawable preview = info.loadPreviewImage(mContext, 0);
            ImageView view = new ImageView(mContext);
            view.setImageDrawable(preview != null ? preview : info.loadIcon(mContext, 0));
            page.addViewToCellLayout(view, widget);
        }

        // The real size is the full display, including areas used by system decorations.
        Point size = new Point();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        // EXACTLY specs force the root to the full display size whatever the layout asks for;
        // layout must follow measure so the children get their positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.x, size.y);
        return root;
    }
}
