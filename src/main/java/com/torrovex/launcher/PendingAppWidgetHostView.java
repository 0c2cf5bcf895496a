/*
 * Placeholder host view for a widget whose provider isn't usable yet. It fills itself with a
 * centred status TextView and sets its text from the item's installProgress. The item is also the
 * view's tag, so walks that match views by tag find this placeholder.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for a widget whose provider is not available yet (its app is being installed or
 * restored) and shows how far that has got.
 */
public class PendingAppWidgetHostView extends LauncherAppWidgetHostView {
    /**
     * The item that this view stands for; its installProgress drives the text.
     */
    final LauncherAppWidgetInfo mInfo;
    private final TextView mStatus;

    public PendingAppWidgetHostView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        mInfo = info;
        setTag(info);
        mStatus = new TextView(context);
        mStatus.setGravity(Gravity.CENTER);
        mStatus.setTextColor(Color.WHITE);
        mStatus.setBackgroundColor(0x66000000);
        addView(mStatus, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Call this again after installProgress changes, so the text is refreshed.
        applyState();
    }

    public void applyState() {
        // Below 100, the progress is passed as the format argument of the installing string, so 40
        // is formatted into that text. At 100 or more, the fixed pending string is shown instead.
        if (mInfo.installProgress < 100) {
            mStatus.setText(getContext().getString(com.welrovan.oreo.R.string.widget_installing,
                    mInfo.installProgress));
        } else {
            mStatus.setText(com.welrovan.oreo.R.string.widget_pending);
        }
    }

    public String getStatusText() {
        return mStatus.getText().toString();
    }
}
