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

import com.torrovex.launcher.graphics.PreloadIconDrawable;
import com.torrovex.launcher.util.PackageUserKey;

/**
 * An app icon with its label, on the workspace, in the dock or in the drawer. Shows the
 * notification badge count of its package.
 */
public class BubbleTextView extends TextView implements IconCache$ItemInfoUpdateReceiver {
    private final int[] mWindowLocation = new int[2];
    private boolean mBounced;
    private Drawable mIcon;
    private int mBadgeCount;
    private float mIconScale = 1f;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        int size = (int) (Utilities.getIconSize(getContext()) * mIconScale);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    /** Draws the icon at scale times the launcher's icon size (the icon-size setting). */
    public void updateIconScale(float scale) {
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
        Bitmap bitmap = info.iconBitmap;
        if (bitmap == null) {
            bitmap = Utilities.createIconBitmap(null, getContext());
        }
        Drawable icon = new BitmapDrawable(getResources(), bitmap);
        if (info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)) {
            icon = new PreloadIconDrawable(icon);
        }
        setIcon(icon);
        if (promiseStateChanged || info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)) {
            applyPromiseState(promiseStateChanged);
        }
        applyBadgeState(info, false);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        setIcon(new BitmapDrawable(getResources(), info.iconBitmap != null ? info.iconBitmap
                : Utilities.createIconBitmap(null, getContext())));
        applyBadgeState(info, false);
    }

    /** Shows the install progress of a shortcut whose app is still being installed. */
    public void applyPromiseState(boolean promiseStateChanged) {
        if (!(getTag() instanceof ShortcutInfo) || !(mIcon instanceof PreloadIconDrawable)) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) getTag();
        int progress = info.hasStatusFlag(ShortcutInfo.FLAG_INSTALL_SESSION_ACTIVE)
                ? info.getInstallProgress() : 100;
        ((PreloadIconDrawable) mIcon).setLevel(progress);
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
            PackageUserKey key = new PackageUserKey(null);
            if (key.updateFromItemInfo(info)) {
                count = launcher.getBadgeCount(key);
            }
        }
        if (count != mBadgeCount) {
            mBadgeCount = count;
            invalidate();
        }
    }

    @Override
    public void reapplyItemInfo(ItemInfo info) {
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
            float r = mIcon.getBounds().width() / 6f;
            float cx = (getWidth() + mIcon.getBounds().width()) / 2f - r;
            canvas.drawCircle(cx, getPaddingTop() + r, r, mBadgePaint);
        }
    }
}
