/*
 * Shows the picked apps one at a time as an icon over a label, moving to the next one every
 * FLIP_INTERVAL_MS. loadApps matches the comma-separated preference against the launcher's app
 * list to fill mApps, goes back to the first app and starts the timer. The mFlip runnable then
 * posts itself again after each flip. Attaching registers a preference listener and loads the
 * apps; detaching unregisters the listener and cancels the pending flip, so the timer runs only
 * while the view is attached.
 */
package com.torrovex.launcher.flip;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.launcher.AppInfo;
import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.LauncherAppState;
import com.torrovex.launcher.model.AllAppsList;
import com.welrovan.oreo.R;

import java.util.ArrayList;

/**
 * The flip widget: shows one of the apps picked in FlipWidgetConfigBottomSheet at a time and flips
 * to the next one every few seconds; a tap starts the app shown. With no app picked, a tap opens
 * the picker.
 */
public class FlipWidgetView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    static final long FLIP_INTERVAL_MS = 3000;

    final ArrayList<AppInfo> mApps = new ArrayList<>();
    /**
     * Index into mApps of the app shown; loadApps resets it to 0, and flipToNext advances it
     * modulo the list size.
     */
    int mCurrent;
    final ImageView mIcon;
    final TextView mLabel;
    private final Runnable mFlip = this::flipToNext;

    public FlipWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        // 48 dp in pixels, e.g. 144 px at density 3.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setTextColor(0xFFFFFFFF);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (mApps.isEmpty()) {
                openFlipWidgetConfig();
            } else {
                // mCurrent is the app on screen, so a tap starts the app the user sees.
                Launcher.getLauncher(getContext()).startActivitySafely(v, mApps.get(mCurrent).getIntent());
            }
        });
    }

    /** Opens the picker of the apps this widget flips through. */
    public void openFlipWidgetConfig() {
        new FlipWidgetConfigBottomSheet().show(Launcher.getLauncher(getContext()).getSupportFragmentManager(), "flip_widget_config");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs().registerOnSharedPreferenceChangeListener(this);
        loadApps();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        prefs().unregisterOnSharedPreferenceChangeListener(this);
        removeCallbacks(mFlip);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (FlipWidgetConfigBottomSheet.PREF_APPS.equals(key)) {
            loadApps();
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /** Takes the picked apps, in the order they were picked, from the launcher's apps. */
    void loadApps() {
        mApps.clear();
        AllAppsList all = LauncherAppState.getInstance(getContext()).getModel().mBgAllAppsList;
        // Stored components are matched in preference order, so the flip order is the pick order;
        // a stored component that is not among the launcher's apps is skipped.
        for (String cn : prefs().getString(FlipWidgetConfigBottomSheet.PREF_APPS, "").split(",")) {
            if (TextUtils.isEmpty(cn)) {
                continue;
            }
            // The lock is taken once for each stored component and is the same lock that bindModel
            // in the picker holds while it copies the list.
            synchronized (all) {
                for (AppInfo app : all.data) {
                    if (cn.equals(app.componentName.flattenToString())) {
                        mApps.add(app);
                        break;
                    }
                }
            }
        }
        mCurrent = 0;
        showCurrent();
        // Any pending flip is cancelled before a new one is posted, so reloads never stack two
        // timers; with one app or none, no timer runs.
        removeCallbacks(mFlip);
        if (mApps.size() > 1) {
            postDelayed(mFlip, FLIP_INTERVAL_MS);
        }
    }

    void showCurrent() {
        if (mApps.isEmpty()) {
            mIcon.setImageDrawable(null);
            mLabel.setText(R.string.widget_flip_empty);
            return;
        }
        AppInfo app = mApps.get(mCurrent);
        mIcon.setImageBitmap(app.iconBitmap);
        mLabel.setText(app.title);
    }

    /** Turns the card edge-on, swaps in the next app and turns it back. */
    void flipToNext() {
        // Stops a flip that was posted before the list shrank to one app or none; nothing is
        // posted again, so the timer ends here.
        if (mApps.size() < 2) {
            return;
        }
        // The swap happens at 90 degrees, when the card is edge-on, and the new face starts at -90
        // so it turns in from the other side; each half takes 150 ms.
        animate().rotationX(90f).setDuration(150).withEndAction(() -> {
            mCurrent = (mCurrent + 1) % mApps.size();
            showCurrent();
            setRotationX(-90f);
            animate().rotationX(0f).setDuration(150).start();
        }).start();
        // The next flip is timed from the start of this one, and the 300 ms animation ends well
        // within the 3000 ms interval.
        postDelayed(mFlip, FLIP_INTERVAL_MS);
    }
}
