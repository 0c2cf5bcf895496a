/*
 * Accessibility delegate for the options RecyclerView. When accessibility focus moves onto a tile
 * at either edge of the fully visible range of a horizontally scrolling list, it scrolls the list
 * by one tile step so the neighbouring tile comes into view. It then lets the default delegate
 * handle the event.
 */
package options;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import com.welrovan.oreo.R;

public final class OptionAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final OptionsSection section;

    public OptionAccessibilityDelegate(OptionsSection section, RecyclerView recyclerView) {
        super(recyclerView);
        this.section = section;
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        OptionsSection section = this.section;
        // 32768 is AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED. The layout manager must be
        // a LinearLayoutManager, or the casts below throw ClassCastException.
        if (section.recyclerView.getLayoutManager() != null && section.recyclerView.getLayoutManager().canScrollHorizontally() && accessibilityEvent.getEventType() == 32768) {
            int childLayoutPosition = section.recyclerView.getChildLayoutPosition(view);
            int tileWidth = section.recyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.option_tile_width);
            // One step is a tile plus both side margins, e.g. a 100 px tile with 8 px margins
            // scrolls by 116 px.
            int horizontalMargins = section.recyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.option_tile_margin_horizontal) * 2;
            if (childLayoutPosition >= ((LinearLayoutManager) section.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()) {
                section.recyclerView.scrollBy(tileWidth + horizontalMargins, 0);
            } else if (childLayoutPosition <= ((LinearLayoutManager) section.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() && childLayoutPosition != 0) {
                // Position 0 is never scrolled back, since there is nothing before the first tile
                // to bring into view.
                section.recyclerView.scrollBy((tileWidth + horizontalMargins) * -1, 0);
            }
        }
        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
