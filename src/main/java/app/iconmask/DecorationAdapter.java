/*
 * Gives every cell the same gap on all four sides. The gap is worked out from the screen width and
 * the section's padding rather than the RecyclerView's own size.
 */
package app.iconmask;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of one icon-mask page: each cell is IconMaskAdapter's square of 0.73 of a quarter of the
 * section's padded width, and the rest of that quarter is split evenly around it, so the four cells
 * of a row sit centred in their columns.
 */
public final class DecorationAdapter extends RecyclerView.ItemDecoration {
    public final IconMaskPagerAdapter adapter;
    public final DisplayMetrics metrics;

    public DecorationAdapter(IconMaskPagerAdapter adapter, DisplayMetrics metrics) {
        this.adapter = adapter;
        this.metrics = metrics;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        View sectionView = this.adapter.section.sectionView;
        int quarter = (this.metrics.widthPixels - sectionView.getPaddingLeft() - sectionView.getPaddingRight()) / 4;
        // With a 1080 px screen and 40 px padding on each side, quarter is 250, the cell is
        // (int)(250 × 0.73) = 182, and the gap is (250 − 182) / 2 = 34.
        int gap = (quarter - (int) (quarter * 0.73f)) / 2;
        outRect.set(gap, gap, gap, gap);
    }
}
