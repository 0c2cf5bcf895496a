/*
 * Binds a fixed list of tool keys to icon cells in a RecyclerView, and each bind chooses the
 * label, icon and click action from the key. The eye-protection state lives in isProtectionActive
 * and in the default preference pref_eye_protection. Clicks go through setProtectionActive, which
 * writes both and shows or removes whichever overlay the constructor picked. Exactly one of
 * colorOverlay and dialogOverlay is created, so every overlay call first checks useDialogOverlay.
 */
package sidebartools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.application.usetime.UsageTimeActivity;
import com.example.feedback_client.MainActivity;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.view.ColorOverlay;
import com.welrovan.sidebar.view.DialogOverlay;

import java.util.Arrays;
import java.util.List;

/**
 * The sidebar's tools grid: eye protection (an on/off screen filter; a long press opens its
 * settings), camera, ringer, and the storage, cleaner, feedback and usage-time screens. It owns
 * the eye-protection overlay: the toast-window one on Xiaomi below Android 7.1, the app overlay
 * elsewhere (useDialogOverlay says which is set).
 */
public class SidebarItem extends RecyclerView.Adapter<SidebarItem.ToolHolder> {
    /**
     * Keys of the tools, which onBindViewHolder switches on. Any key other than the listed cases
     * falls through to the ringer branch.
     */
    public static final String TOOL_EYE_PROTECTION = "eye_protection";
    public static final String TOOL_CAMERA = "camera";
    public static final String TOOL_RING = "ring";
    public static final String TOOL_STORAGE = "storage";
    public static final String TOOL_CLEANER = "cleaner";
    public static final String TOOL_FEEDBACK = "feedback";
    public static final String TOOL_USAGE = "usage";

    public final Context context;
    /**
     * The list order is the grid order: position n binds toolItems.get(n), and getItemCount
     * returns the list's size of seven.
     */
    public final List<String> toolItems = Arrays.asList(TOOL_EYE_PROTECTION, TOOL_CAMERA, TOOL_RING,
            TOOL_STORAGE, TOOL_CLEANER, TOOL_FEEDBACK, TOOL_USAGE);
    /**
     * A cache of pref_eye_protection that is re-read from preferences on every bind and written by
     * setProtectionActive.
     */
    public boolean isProtectionActive;
    public boolean useDialogOverlay;
    public ColorOverlay colorOverlay;
    public DialogOverlay dialogOverlay;

    public SidebarItem(Context context) {
        this.context = context;
        // SDK_INT below 25 means below Android 7.1. The dialog overlay is used only when both the
        // brand and the level match; otherwise the colour overlay is used.
        if (TextUtils.equals(Build.BRAND, "Xiaomi") && Build.VERSION.SDK_INT < 25) {
            dialogOverlay = DialogOverlay.getInstance(context);
            useDialogOverlay = true;
        } else {
            colorOverlay = ColorOverlay.getInstance(context);
        }
        isProtectionActive = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_eye_protection", false);
        // A schedule set on the eye-care screen keeps switching the filter after a restart.
        if (!useDialogOverlay && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_protection_timing", false)) {
            // colorOverlay is non-null here, because this branch requires useDialogOverlay to be
            // false.
            colorOverlay.scheduledMode = true;
            colorOverlay.start();
        }
    }

    /** Turns the screen filter on or off and stores the choice as pref_eye_protection. */
    public void setProtectionActive(boolean active) {
        // The field is set and the choice stored before the overlay changes. apply updates the
        // in-memory preferences at once and the disk later, so the bind that notifyDataSetChanged
        // triggers already reads the new value.
        isProtectionActive = active;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_eye_protection", active).apply();
        if (active) {
            if (useDialogOverlay) {
                dialogOverlay.show();
            } else {
                colorOverlay.show();
            }
        } else if (useDialogOverlay) {
            dialogOverlay.hide();
        } else {
            colorOverlay.remove();
        }
        // Rebinds every row so the eye tool's opacity reflects the new state.
        notifyDataSetChanged();
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is built in code, with no layout inflation, and the holder keeps the view for
        // binding.
        BubbleTextView view = new BubbleTextView(parent.getContext());
        // The sidebar is dark, so its labels are white.
        view.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels. For example, a density of 2.75 gives round(33.0) = 33 px above
        // and below the label.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ToolHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        BubbleTextView view = holder.view;
        String tool = toolItems.get(position);
        // The eye-protection screen may have changed the state since the last bind.
        isProtectionActive = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_eye_protection", isProtectionActive);
        int label;
        int icon;
        // Holders are recycled, so any long-click listener set by an earlier eye-tool bind is
        // cleared first. Only the eye branch sets a new one.
        view.setOnLongClickListener(null);
        switch (tool) {
            case TOOL_EYE_PROTECTION:
                label = R.string.sidebar_tool_eye_protection;
                icon = R.drawable.sidebar_tool_eye_protection;
                // The toggle reads isProtectionActive at click time, not bind time, so it flips
                // the current state.
                view.setOnClickListener(v -> setProtectionActive(!isProtectionActive));
                // A long press opens the filter's settings (colour, dimming, schedule).
                view.setOnLongClickListener(v -> open(EyeProtectionActivity.class));
                break;
            case TOOL_STORAGE:
                label = R.string.sidebar_tool_storage;
                icon = R.drawable.sidebar_tool_storage;
                view.setOnClickListener(v -> open(StorageManageActivity.class));
                break;
            case TOOL_CLEANER:
                label = R.string.sidebar_tool_cleaner;
                icon = R.drawable.sidebar_tool_cleaner;
                view.setOnClickListener(v -> open(CleanerActivity.class));
                break;
            case TOOL_FEEDBACK:
                label = R.string.sidebar_tool_feedback;
                icon = R.drawable.sidebar_tool_feedback;
                view.setOnClickListener(v -> open(MainActivity.class));
                break;
            case TOOL_USAGE:
                label = R.string.sidebar_tool_usage;
                icon = R.drawable.sidebar_tool_usage;
                view.setOnClickListener(v -> open(UsageTimeActivity.class));
                break;
            case TOOL_CAMERA:
                label = R.string.sidebar_tool_camera;
                icon = R.drawable.sidebar_tool_camera;
                // The camera and ringer actions go to static helpers of BubbleTextView, which are
                // given the adapter's context.
                view.setOnClickListener(v -> BubbleTextView.openCamera(context));
                break;
            default:
                label = R.string.sidebar_tool_ring;
                icon = R.drawable.sidebar_tool_ring;
                view.setOnClickListener(v -> BubbleTextView.handleToolsClick(context));
                break;
        }
        view.setText(label);
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // The eye tool reads as on by full opacity.
        view.setAlpha(!TOOL_EYE_PROTECTION.equals(tool) || isProtectionActive ? 1f : 0.5f);
    }

    private boolean open(Class<?> screen) {
        // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the screen even when that
        // context is not an activity. Returning true lets this method serve as a long-click
        // handler that consumes the press.
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public int getItemCount() {
        return toolItems.size();
    }

    /**
     * Holds the single BubbleTextView that each bind configures.
     */
    public static final class ToolHolder extends RecyclerView.ViewHolder {
        final BubbleTextView view;

        ToolHolder(BubbleTextView view) {
            super(view);
            this.view = view;
        }
    }
}
