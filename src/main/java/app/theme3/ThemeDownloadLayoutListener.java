/*
 * Sizes the download preview items once the RecyclerView has been measured. On the first pre-draw
 * it fits an item of a fixed height-to-width ratio into the list, writes that size into the
 * DownloadPreviewAdapter and refreshes it, then unregisters itself so the sizing runs only once.
 */
package app.theme3;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadPreviewAdapter;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.util.ArrayList;

public final class ThemeDownloadLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final ThemeDownloadActivity activity;
    public final RecyclerView recyclerView;
    public final DownloadPreviewAdapter adapter;

    @Override
    public final boolean onPreDraw() {
        RecyclerView recyclerView = this.recyclerView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Usable width is the measured width less 12 dp on each side at system density, e.g. 1080
        // px at density 3 gives 1080 - 72 = 1008.
        int window = recyclerView.getMeasuredWidth() - (int) (12 * density) * 2;
        int i = recyclerView.getMeasuredHeight();
        ThemeDownloadActivity activityView = this.activity;

        Boolean test;
        {
            ArrayList data = activityView.themeData.subCategories;
            if (data != null) {
                test = !data.isEmpty();
            } else {
                test = false;
            }
        }

        float itemRatio;
        // Themes with subcategories get a taller item (about 2.17 times the width) than the others
        // (1.77 times).
        if (test) {
            itemRatio = 2.1666667f;
        } else {
            itemRatio = 1.77f;
        }

        // Fit the preview into the list, keeping the height to width ratio
        float itemHeight = window * itemRatio;
        // Example: width 1008 and ratio 1.77 give 1784 px; with only 1500 px of height, the width
        // becomes (int) (1500 / 1.77) = 847 and the height stays 1500.
        if (itemHeight > (float) i) {
            window = (int) (((float) i) / itemRatio);
        } else {
            i = (int) itemHeight;
        }

        DownloadPreviewAdapter f2 = adapter;
        f2.itemWidth = window;
        f2.itemHeight = i;
        f2.notifyDataSetChanged();
        this.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this frame's draw, so the list is first drawn with the new item
        // size.
        return false;
    }

    public ThemeDownloadLayoutListener(ThemeDownloadActivity activity, RecyclerView recyclerView, DownloadPreviewAdapter downloadPreview) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = downloadPreview;
    }
}
