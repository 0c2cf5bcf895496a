/*
 * Builds a horizontal row of tappable icon-and-label items inside a focusable PopupWindow and
 * places it against a copy of the anchor rectangle. Callers add items with addAction and then call
 * show, which measures the row to decide where it goes. Each tap dismisses the popup before
 * reporting the action id, so the listener runs with the popup already closing.
 */
package popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.search.ActionClickListener;

/**
 * A row of icon-and-label actions shown over a long-pressed item. Picking one closes the popup
 * and hands its id to the listener.
 */
public final class QuickActionPopup {
    public final Activity activity;
    public final Rect anchorRect;
    public final View anchor;
    public final ActionClickListener listener;
    public final LinearLayout actionRow;
    public final PopupWindow mPopupWindow;

    public QuickActionPopup(Activity activity, Rect anchorRect, View anchor, ActionClickListener listener) {
        this.activity = activity;
        // Copied so later changes to the caller's Rect cannot move the popup.
        this.anchorRect = new Rect(anchorRect);
        this.anchor = anchor;
        this.listener = listener;
        this.actionRow = new LinearLayout(activity);
        this.actionRow.setOrientation(LinearLayout.HORIZONTAL);
        this.actionRow.setBackgroundColor(0xF0FFFFFF);
        // The final true makes the window focusable, so it takes touch and key input while shown.
        this.mPopupWindow = new PopupWindow(this.actionRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Colour 0 is fully transparent, so only the row's own background shows.
        this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.mPopupWindow.setOutsideTouchable(true);
    }

    public final void addAction(final int id, int iconRes, int labelRes) {
        TextView item = new TextView(this.activity);
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        int pad = dp(8);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFF212121);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.setText(labelRes);
        // The icon goes in the top slot, so it sits above the label.
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        item.setId(id);
        item.setOnClickListener(v -> {
            this.mPopupWindow.dismiss();
            this.listener.onActionClick(id);
        });
        this.actionRow.addView(item);
    }

    /** Shows the row above the item, or below it when there is no room above. */
    public final void show() {
        // UNSPECIFIED lets the row take its natural size before it is attached to a window.
        this.actionRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = this.actionRow.getMeasuredWidth();
        int height = this.actionRow.getMeasuredHeight();
        // Centres the row on the anchor and clamps at the left edge; e.g. centerX 50 with width
        // 200 gives -50, so x becomes 0. The right edge is not clamped.
        int x = Math.max(0, this.anchorRect.centerX() - width / 2);
        // Tries above the rect first; with top 40 and height 120, y is -80, so the row goes below,
        // at the rect's bottom.
        int y = this.anchorRect.top - height;
        if (y < 0) {
            y = this.anchorRect.bottom;
        }
        this.mPopupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, x, y);
    }

    private int dp(int value) {
        // Scales dp by the display density and rounds to whole pixels.
        return Math.round(value * this.activity.getResources().getDisplayMetrics().density);
    }
}
