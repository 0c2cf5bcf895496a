/*
 * Shows string rows in the platform's one-line list item. One public flag reports every row as
 * enabled or disabled together.
 */
package sidebar;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the sidebar settings screen. While the sidebar is switched off (enabled false, set by
 * CheckedChangeListener) its rows can't be picked.
 */
public class SidebarAdapter extends ArrayAdapter<String> {
    public boolean enabled = true;

    public SidebarAdapter(Context context, List<String> rows) {
        super(context, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    public boolean isEnabled(int position) {
        // The position is not consulted; the one flag governs all rows.
        return enabled;
    }
}
