/*
 * A TextView that shows an item's icon as its top compound drawable and its title as the label,
 * and draws a filled badge circle at the icon's top-right corner while the item's package has a
 * badge count. applyFromShortcutInfo and applyFromApplicationInfo bind an item: they tag the view,
 * shape the bitmap through shaped(), wrap it for install progress when needed, size it with
 * setIcon and read the badge count. The scale stored by updateIconScale is reused by every later
 * setIcon. reapplyItemInfo rebinds only while the view still holds the same item.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrovex.launcher.graphics.LauncherPreviewRenderer;
import com.torrovex.launcher.graphics.PreloadIconDrawable;
import com.torrovex.launcher.setting.LauncherPrefs;
import com.torrovex.launcher.util.PackageUserKey;
import com.welrovan.oreo.R;

import app.image.IconShapePrefs;
import app.util.IconShape;
import app.util.IconShapeCache;
import app.util.IconShapeHelper;

/**
 * An app icon with its label, on the workspace, in the dock or in the drawer. Shows the
 * notification badge count of its package.
 */
public class BubbleTextView extends TextView implements IconCache$ItemInfoUpdateReceiver {
    /**
     * getWindowLocation returns this array itself, so callers write the window position straight
     * into it.
     */
    private final int[] mWindowLocation = new int[2];
    private boolean mBounced;
    private Drawable mIcon;
    private int mBadgeCount;
    /**
     * Multiplier on the launcher icon size, applied at every setIcon; 1 means the base size.
     */
    private float mIconScale = 1f;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The dock's icon shapes by place: the guide's first set (0) and second set (1). */
    private static final IconShape[][] DOCK_SHAPES = {
            {IconShape.TEARDROP, IconShape.HEART, IconShape.SHAPE12, IconShape.SHAPE8},
            {IconShape.SHAPE15, IconShape.HEART, IconShape.CIRCLE, IconShape.FLOWER_6}};

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setShadowLayer(4, 0, 1, 0x99000000);
        mBadgePaint.setColor(0xFFE53935);
    }

    public static int[] getWindowLocation(BubbleTextView tv) {
        return tv.mWindowLocation;
    }

    public static boolean hasBounced(BubbleTextView tv) {
        return tv.mBounced;
    }

    public static void setBounced(BubbleTextView tv, boolean bounced) {
        tv.mBounced = bounced;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        // The size is truncated to whole pixels: a 48 px base gives 60 px at scale 1.25, and 52 px
        // at 1.1 (52.8 cut).
        int size = (int) (Utilities.getIconSize(getContext()) * mIconScale);
        icon.setBounds(0, 0, size, size);
        // The icon goes in the top slot, so it sits above the label and is centred by the
        // horizontal gravity.
        setCompoundDrawables(null, icon, null, null);
    }

    /** Draws the icon at scale times the launcher's icon size (the icon-size setting). */
    public void updateIconScale(float scale) {
        // The scale is stored even when there is no icon, so the next bind uses it.
        mIconScale = scale;
        if (mIcon != null) {
            setIcon(mIcon);
        }
    }

    /** Turns the label's drop shadow on or off. */
    public void setShadow(boolean shadow) {
        setShadowLayer(shadow ? 4 : 0, 0, 1, 0x99000000);
    }

    /** Shows or hides the label (dock icons have none). */
    public void setTextVisibility(boolean visible) {
        setTextColor(visible ? Color.WHITE : Color.TRANSPARENT);
        setShadowLayer(visible ? 4 : 0, 0, 1, 0x99000000);
    }

    /**
     * The icon-layout settings (setting.IconLayoutActivity) of the desktop, which the dock shares,
     * or of the drawer: icon scale, label size, colour, shadow, single line and visibility. Dock
     * icons keep no label.
     */
    public void applyIconLayout(boolean drawer) {
        Context c = getContext();
        // Every preference key below is this prefix plus a suffix, so the desktop and the drawer
        // keep separate settings; dock icons read the desktop ones.
        String p = drawer ? "ui_drawer_" : "ui_desktop_";
        updateIconScale(LauncherPrefs.getFloatCustomDefault(c, p + "icon_scale"));
        DeviceProfile dp = LauncherAppState.getInstance(c).getInvariantDeviceProfile().getDeviceProfile(c);
        // The setting is a factor on the profile's base size: 36 px times 1.2 gives 43.2 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (drawer ? dp.allAppsIconTextSizePx : dp.iconTextSizePx)
                * LauncherPrefs.getFloatCustomDefault(c, p + "text_size"));
        // A dock item (container hotseat) never shows its label, whatever the setting says.
        boolean visible = LauncherPrefs.getBooleanCustomDefault(c, p + "text_visible", true)
                && !(getTag() instanceof ItemInfo && ((ItemInfo) getTag()).container == ItemInfo.CONTAINER_HOTSEAT);
        setTextVisibility(visible);
        // Colour and shadow are set only for a visible label, because setTextColor would undo the
        // transparent colour that hides the label.
        if (visible) {
            setTextColor(LauncherPrefs.getIntCustomDefault(c, ContextCompat.getColor(c, drawer
                    ? R.color.allapps_icon_text_color : R.color.workspace_icon_text_color),
                    drawer ? "ui_drawer_color" : "ui_desktop_text_color_dark"));
            // Replaces the shadow that setTextVisibility just turned on; the setting's default is
            // off.
            setShadow(LauncherPrefs.getBooleanCustomDefault(c, p + "text_shadow", false));
        }
        setMaxLines(LauncherPrefs.getBooleanCustomDefault(c, p + "text_single_lines", true) ? 1 : 2);
    }

    /**
     * The icon in the chosen shape: a dock icon in its place's shape of the set the guide or a
     * theme chose (LauncherPrefs.setDockShape), else a circle while an applied theme overrides the
     * shape (pref_override_icon_shape), else the shape of the icon-layout settings
     * (IconShapePrefs, with the custom corner radius and the stroke) while the icon-shape switch
     * is on; then the style picker's choices (IconCache.applyPickerStyle).
     */
    private Bitmap shaped(Bitmap icon, CharSequence title) {
        Context c = getContext();
        // The default of -1 skips the dock shapes. Values 0 and 1 index the two rows of
        // DOCK_SHAPES, and a larger value would be outside the table.
        int dockSet = LauncherPrefs.getIntCustomDefault(c, -1, "ui_dock_icon_shape");
        if (dockSet >= 0 && getTag() instanceof ItemInfo && ((ItemInfo) getTag()).container == ItemInfo.CONTAINER_HOTSEAT) {
            // The column is cellX modulo 4, so the shapes repeat every four cells: in set 0, cellX
            // 5 gives index 1, which is HEART.
            icon = new IconShapeHelper(c, icon.getWidth()).createShapedIcon(icon,
                    DOCK_SHAPES[dockSet][((ItemInfo) getTag()).cellX % 4], 0);
        } else if ("Circle".equals(LauncherPrefs.getStringCustomDefault(c, "pref_override_icon_shape", ""))) {
            icon = new IconShapeHelper(c, icon.getWidth()).createShapedIcon(icon, IconShape.CIRCLE, 0);
        } else if (IconShapePrefs.isShapeEnabled(c)) {
            IconShapeCache.prepare(c);
            // render gets the custom corner radius and the stroke colour, which is 0 when none is
            // stored.
            icon = new IconShapeHelper(c, icon.getWidth()).render(icon, IconShapePrefs.getShapeRadius(c),
                    LauncherPrefs.getIntCustomDefault(c, 0, "icon_stroke_color"));
        }
        // Every branch, including the one where no shape applies, ends in the picker styling; a
        // preview context reads the picker's preview values.
        return IconCache.applyPickerStyle(c, icon, String.valueOf(title), c instanceof LauncherPreviewRenderer.PreviewContext);
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyFromShortcutInfo(info, false);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        // A missing bitmap falls back to the icon that createIconBitmap makes from a null
        // drawable.
        Bitmap bitmap = info.iconBitmap;
        if (bitmap == null) {
            bitmap = Utilities.createIconBitmap(null, getContext());
        }
        Drawable icon = new BitmapDrawable(getResources(), shaped(bitmap, info.title));
        // An item that is still installing is wrapped, so the wrapper can show progress over the
        // shaped icon.
        if (info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)) {
            icon = new PreloadIconDrawable(icon);
        }
        setIcon(icon);
        // Runs while the item is installing, or when the caller reports a state change, so a
        // finished install can drop the wrapper.
        if (promiseStateChanged || info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)) {
            applyPromiseState(promiseStateChanged);
        }
        applyBadgeState(info, false);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        setIcon(new BitmapDrawable(getResources(), shaped(info.iconBitmap != null ? info.iconBitmap
                : Utilities.createIconBitmap(null, getContext()), info.title)));
        applyBadgeState(info, false);
    }

    /** Shows the install progress of a shortcut whose app is still being installed. */
    public void applyPromiseState(boolean promiseStateChanged) {
        // Nothing to do unless the view shows a shortcut wrapped in a PreloadIconDrawable.
        if (!(getTag() instanceof ShortcutInfo) || !(mIcon instanceof PreloadIconDrawable)) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) getTag();
        // A cleared install flag counts as finished, so progress is 100.
        int progress = info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)
                ? info.getInstallProgress() : 100;
        ((PreloadIconDrawable) mIcon).setLevel(progress);
        // At 100 or more the wrapper is removed and the plain icon is put back; from here on mIcon
        // holds the inner drawable.
        if (progress >= 100) {
            mIcon = ((PreloadIconDrawable) mIcon).getWrappedDrawable();
            setCompoundDrawables(null, mIcon, null, null);
        }
    }

    /** Reads the badge count of the item's package from the Launcher. */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        Launcher launcher = Launcher.getLauncher(getContext());
        int count = 0;
        if (launcher != null) {
            // The key is filled from the item; an item the key cannot describe keeps a count of 0.
            PackageUserKey key = new PackageUserKey(null);
            if (key.updateFromItemInfo(info)) {
                count = launcher.getBadgeCount(key);
            }
        }
        // Redraws only when the count changes, because onDraw reads mBadgeCount.
        if (count != mBadgeCount) {
            mBadgeCount = count;
            invalidate();
        }
    }

    @Override
    public void reapplyItemInfo(ItemInfo info) {
        // Identity check: if the view was rebound to another item while the icon loaded, the stale
        // result is ignored.
        if (getTag() != info) {
            return;
        }
        if (info instanceof ShortcutInfo) {
            applyFromShortcutInfo((ShortcutInfo) info);
        } else if (info instanceof AppInfo) {
            applyFromApplicationInfo((AppInfo) info);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount > 0 && mIcon != null) {
            // The radius is a sixth of the icon width, and the circle touches the icon's right and
            // top edges: an icon 96 px wide in a 200 px view gives r = 16 and cx = 148 - 16 = 132.
            float r = mIcon.getBounds().width() / 6f;
            float cx = (getWidth() + mIcon.getBounds().width()) / 2f - r;
            canvas.drawCircle(cx, getPaddingTop() + r, r, mBadgePaint);
        }
    }
}
