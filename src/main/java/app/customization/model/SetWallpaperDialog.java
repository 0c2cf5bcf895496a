/*
 * Dialog that sends the wallpaper to the home screen, the lock screen or both through a
 * ColorActionHandler the caller sets before show. The caller also sets messageRes and homeVisible,
 * and updateButtonVisibility applies the visibility flags once the buttons exist. When the dialog
 * closes while applied is still false, the orientation saved in the handler's holder is restored.
 */
package app.customization.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.customization.model.color.ColorActionHandler;
import com.welrovan.auto.wallpaper.gallery.ClickDispatcher;
import com.welrovan.oreo.R;
import app.clicks.nav.NavigationClickListener;
import app.network.NetworkStateHolder;
import app.network.OrientationRestorer;

import java.util.Optional;

public class SetWallpaperDialog extends DialogFragment {

    public int messageRes;
    public boolean homeVisible = true;
    /**
     * Final and set true in the constructor, so the lock button is always shown.
     */
    public final boolean lockVisible;
    /**
     * The lock click sets this before acting; onDismiss restores the orientation only while it is
     * false.
     */
    public boolean applied;
    public Button homeButton;
    public Button lockButton;
    public ColorActionHandler wallpaperActions;

    public SetWallpaperDialog() {
        lockVisible = true;
        // The retained instance keeps the caller-set fields, such as wallpaperActions and
        // messageRes, across configuration changes, since they are not stored in arguments.
        setRetainInstance(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is discarded and an AlertDialog is built in its place.
        super.onCreateDialog(savedInstanceState);

        Context context = getContext();

        // Inflate with special DIALOG theme
        View contents = View.inflate(new ContextThemeWrapper(getActivity(),
                        R.style.LightDialogTheme),
                R.layout.dialog_set_wallpaper, null /* root */);

        // Clip the options to their outline.
        View options = contents.findViewById(R.id.dialog_set_wallpaper_options);
        options.setClipToOutline(true);

        View title = View.inflate(context, R.layout.dialog_set_wallpaper_title, null /* root */);
        TextView titleText = title.findViewById(R.id.dialog_set_wallpaper_title);
        titleText.setText(messageRes);

        Dialog dialog = new AlertDialog.Builder(context, R.style.LightDialogTheme)
                .setCustomTitle(title)
                .setView(contents)
                .create();

        homeButton = contents.findViewById(R.id.set_home_wallpaper_button);
        homeButton.setOnClickListener(new NavigationClickListener(this, 8));

        lockButton = contents.findViewById(R.id.set_lock_wallpaper_button);
        // 1 sends the wallpaper to the lock screen, as home (0) and both (2) do for theirs.
        lockButton.setOnClickListener(v -> {
            applied = true;
            wallpaperActions.onActionClick(1);
            // applied is already true here, so onDismiss skips the orientation restore.
            dismiss();
        });

        Button both = contents.findViewById(R.id.set_both_wallpaper_button);
        both.setOnClickListener(new ClickDispatcher(this, 12));
        // Applies the caller's homeVisible now that the buttons exist.
        updateButtonVisibility();
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (wallpaperActions != null) {
            if (!applied) {
                NetworkStateHolder wallpaperSetter = (NetworkStateHolder) wallpaperActions.getMController();
                ((Optional) wallpaperSetter.orientation).ifPresent(new OrientationRestorer(wallpaperSetter,
                        (FragmentActivity) wallpaperActions.getMPending()));
            }
        }
    }

    public final void updateButtonVisibility() {
        // The null checks let callers invoke this before onCreateDialog; the flags are applied
        // again when it runs.
        if (homeButton != null) {
            homeButton.setVisibility(homeVisible ? View.VISIBLE : View.GONE);
        }
        if (lockButton != null) {
            lockButton.setVisibility(lockVisible ? View.VISIBLE : View.GONE);
        }
    }

}
