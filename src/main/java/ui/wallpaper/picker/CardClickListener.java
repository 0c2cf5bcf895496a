/*
 * Handles a tap on a wallpaper card from WallpaperAdapter. The last card, the trailing null
 * placeholder in RecommendSection.uris, removes the recommend bottom-sheet fragment when the
 * resource flag allows it. Any other card builds a NetworkWallpaperInfo from its URI, stores it as
 * the section's selected wallpaper and asks the section to load its preview.
 */
package ui.wallpaper.picker;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.welrovan.oreo.R;

/**
 * Click on a wallpaper card. The branch follows the holder's current position, and the URI is
 * looked up by that same position.
 */
public final class CardClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final CardViewHolder holder;
    public final int boundPosition;

    public CardClickListener(WallpaperAdapter adapter, CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.boundPosition = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // No position while the list's change is not laid out yet.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // uris ends with a null placeholder, so with three built-in URIs last is 3 and positions 0
        // to 2 are real wallpapers.
        int last = adapter.section.uris.size() - 1;
        RecommendSection section = adapter.section;
        if (position == last) {
            Context ctx = section.appContext;
            if (ctx.getResources().getBoolean(R.bool.wallpaper_recommend_section_bottom_show)) {
                AppCompatActivity act = (AppCompatActivity) section.activity;
                FragmentManager fm = act.getSupportFragmentManager();
                Fragment existing = fm.findFragmentByTag("WallpaperRecommendBottomSheetFragment");
                if (existing != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(existing);
                    // commitAllowingStateLoss does not throw if the activity's state has already
                    // been saved.
                    ft.commitAllowingStateLoss();
                }
            }
        } else {
            Uri uri = (Uri) section.uris.get(position);
            section.selectedWallpaper = new NetworkWallpaperInfo(uri);
            // The pick is stored before loadPreview, so the section holds it while the image
            // loads.
            section.loadPreview(section.selectedWallpaper);
        }
    }
}
