/*
 * A plain ViewHolder whose imageView stays null until the adapter assigns it.
 */
package app.iconmask;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** One icon-mask tile; imageView is the bound image, set by the adapter. */
public final class ThemeEntry extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ThemeEntry(View view) {
        super(view);
    }
}
