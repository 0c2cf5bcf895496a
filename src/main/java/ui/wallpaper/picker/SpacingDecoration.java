/*
 * Adds a right gap the size of the entry padding dimension after every card except the last in the
 * wallpaper row.
 */
package ui.wallpaper.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final RecommendSection section;

    public SpacingDecoration(RecommendSection section) {
        this.section = section;
    }

    @Override
    public final void getItemOffsets(Rect outR, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outR, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecommendSection section = this.section;
        // getChildAdapterPosition returns -1 for a view that is no longer in the adapter, and that
        // view also gets the gap; with a count of 4, positions 0 to 2 get it.
        if (position < section.adapter.getItemCount() - 1) {
            float padding = section.appContext.getResources().getDimension(R.dimen.wallpaper_picker_entry_drawable_padding);
            outR.right = (int) padding;
        }
    }
}
