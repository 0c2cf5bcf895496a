/*
 * A ColorDrawable whose only setup is resolving one colour resource through the given context when
 * it is built.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

/**
 * What theme and wallpaper preview cells show until their image has loaded (Glide placeholder)
 * or when it can't be loaded: the cell filled with a plain neutral colour.
 */
public final class PlaceholderDrawable extends ColorDrawable {
    public PlaceholderDrawable(Context context) {
        // The colour is fixed at construction; a later theme change does not alter an existing
        // drawable.
        super(ContextCompat.getColor(context, R.color.preview_placeholder));
    }
}
