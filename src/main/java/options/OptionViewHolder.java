/*
 * Holds the label and tile views of one option item and writes its accessibility text.
 */
package options;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import customization.CustomizationOption;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public final View tile;

    /**
     * Name last used by announce: the option's title, or the tile's content description when the
     * title is empty.
     */
    public CharSequence description = null;

    public OptionViewHolder(View view) {
        super(view);
        this.label = view.findViewById(R.id.option_label);
        this.tile = view.findViewById(R.id.option_tile);
    }

    public final void announce(Context context, CustomizationOption option, int contentIsChange) {
        CharSequence title = option.getTitle();
        this.description = title;
        if (TextUtils.isEmpty(title)) {
            View view = this.tile;
            if (view != null) {
                this.description = view.getContentDescription();
            }
        }
        // contentIsChange is a string resource id, formatted with the name as its argument.
        String string = context.getString(contentIsChange, this.description);
        TextView textView = this.label;
        // The text goes to the label when the label has text, otherwise to the tile; if neither
        // view exists, nothing is set.
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            View tileView = this.tile;
            if (tileView != null) {
                ViewCompat.setAccessibilityPaneTitle(tileView, string);
                tileView.setContentDescription(string);
                return;
            }
            return;
        }
        ViewCompat.setAccessibilityPaneTitle(this.label, string);
        this.label.setContentDescription(string);
    }
}
