/*
 * Long-press handler that finds the Launcher owning the view's context and opens the wallpaper
 * picker from that view. It always returns true, so the press counts as consumed.
 */
package app.launcher.longpress;

import android.view.View;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.view.OptionsPopupView;

public final class WallpaperLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        // reading the static field triggers OptionsPopupView's class initialisation
        int popupFlags = OptionsPopupView.sPopupFlags;
        final Launcher launcher = Launcher.getLauncher(view.getContext());
        launcher.onClickWallpaperPicker(view);
        return true;
    }
}
