/*
 * Observer that, on each change, takes the presenter's workspace surface out of its parent and
 * puts it back at the same child index, clearing the workspace renderer's surface in between.
 */
package ui.wallpaper.picker;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.wallpaper.util.WallpaperColorWrap;

import app.customization.model.ThemePreviewController;

public final class ViewReattacher implements Observer {
    public final WallpaperPreviewPresenter presenter;

    public ViewReattacher(WallpaperPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean flag = (Boolean) obj;

        WallpaperPreviewPresenter presenter = this.presenter;

        View v = presenter.workspaceSurface;

        ThemePreviewController preview = presenter.workspaceRenderer;

        WallpaperViewModel state = presenter.stateSource;

        MutableLiveData liveData = (MutableLiveData) state.colorsLazy.getValue();

        Object value = liveData.getValue();

        WallpaperColorWrap wrap = (WallpaperColorWrap) value;

        // The surface must be attached to a ViewGroup parent when this runs.
        ViewParent parent = v.getParent();

        ViewGroup group = (ViewGroup) parent;

        int index = group.indexOfChild(v);

        // Re-adding the view at the same index forces it to be recreated
        group.removeView(v);

        // Cleared between the remove and the add, so the renderer holds no old surface when the
        // view attaches again.
        if (preview != null) preview.surface = null;

        group.addView(v, index);
    }
}
