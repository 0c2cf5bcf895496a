/*
 * Holds the edit sheet's views, found once in the constructor from an already inflated root:
 * stroke and shadow each have a label, a value text and a seek bar, and offset only a seek bar.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

/** Binding of icon_dec_location_bottom_layout: the stroke, shadow and offset sliders of the edit sheet. */
public final class IconDecLocationBottomLayoutBinding extends ViewDataBinding {
    /**
     * The layout to inflate for root; the constructor only searches root and inflates nothing.
     */
    public static final int LAYOUT_ID = R.layout.icon_dec_location_bottom_layout;

    public final TextView strokeLabel;
    public final TextView strokeValueText;
    public final AppCompatSeekBar strokeSeekBar;
    public final TextView shadowLabel;
    public final TextView shadowValueText;
    public final AppCompatSeekBar shadowSeekBar;
    public final AppCompatSeekBar offsetSeekBar;

    public IconDecLocationBottomLayoutBinding(View root) {
        super(root);
        // findViewById gives null for an id the layout lacks.
        strokeLabel = root.findViewById(R.id.stroke_label);
        strokeValueText = root.findViewById(R.id.stroke_value_text);
        strokeSeekBar = root.findViewById(R.id.stroke_seek_bar);
        shadowLabel = root.findViewById(R.id.shadow_label);
        shadowValueText = root.findViewById(R.id.shadow_value_text);
        shadowSeekBar = root.findViewById(R.id.shadow_seek_bar);
        offsetSeekBar = root.findViewById(R.id.offset_seek_bar);
    }
}
