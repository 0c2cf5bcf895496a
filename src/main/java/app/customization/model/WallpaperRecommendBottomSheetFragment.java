/*
 * Builds a three-column RecyclerView in code and reuses the adapter of the recommend section's
 * inner list, so both views show the same data through one adapter. The opener must set
 * recommendView before the view is created.
 */
package app.customization.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.oreo.R;

/**
 * All the recommended wallpapers of the icon customization screen in a bottom sheet, three to a
 * row: the same wallpapers and picking as the recommend section's row (its adapter).
 */
public final class WallpaperRecommendBottomSheetFragment extends BottomSheetDialogFragment {
    public WallpaperRecommendSectionView recommendView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // Without the section (the sheet re-created on its own) the sheet stays empty.
        if (recommendView != null) {
            RecyclerView row = recommendView.findViewById(R.id.internal_wallpaper_rv);
            // With one shared adapter, a data change shows in both the row and this grid; the row
            // keeps its own layout manager.
            grid.setAdapter(row.getAdapter());
        }
        return grid;
    }
}
