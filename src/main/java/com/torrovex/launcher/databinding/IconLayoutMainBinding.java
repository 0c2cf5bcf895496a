/*
 * Looks up every control of the icon shape section once, in the constructor, and holds them in
 * final public fields for the screen's code to wire. Ten radio buttons hold the shape choices. Two
 * container views group the corner-rounding and stroke settings, each with a seek bar and a size
 * label; the stroke also has a colour swatch.
 */
package com.torrovex.launcher.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;
import com.welrovan.oreo.R;

/** Binding of icon_layout_main: the icon shape section of the icon appearance screen. */
public final class IconLayoutMainBinding extends ViewDataBinding {
    public final View iconShape;
    public final RadioButton shapeSquare;
    public final RadioButton shapeSquareSmallCorners;
    public final RadioButton shapeCircle;
    public final RadioButton shapeSquircle;
    public final RadioButton shapeRoundedSquare;
    public final RadioButton shapeTeardrop;
    public final RadioButton shapeLemon;
    /**
     * shape3 and shape8 are looked up by shape_3 and shape_8; renaming the fields does not change
     * which views they hold.
     */
    public final RadioButton shape3;
    public final RadioButton shape8;
    public final RadioButton shapeHeart;
    public final View shapeStrokeContainer;
    public final View roundCornerContainer;
    public final TextView roundSize;
    public final AppCompatSeekBar roundSeekbar;
    /**
     * strokeColor is a ColorPickerSwatch from the preference library rather than a platform
     * widget.
     */
    public final ColorPickerSwatch strokeColor;
    public final TextView strokeSize;
    public final AppCompatSeekBar strokeSeekbar;

    /**
     * Every lookup runs against root, so each id must be in icon_layout_main; an id that is
     * missing leaves its field null here instead of failing, and the error shows up only when the
     * field is used.
     */
    public IconLayoutMainBinding(View root) {
        super(root);
        // iconShape is typed as a plain View, so only View methods are reachable through it
        // without a cast.
        iconShape = root.findViewById(R.id.icon_shape);
        shapeSquare = root.findViewById(R.id.shape_square);
        shapeSquareSmallCorners = root.findViewById(R.id.shape_square_small_corners);
        shapeCircle = root.findViewById(R.id.shape_circle);
        shapeSquircle = root.findViewById(R.id.shape_squircle);
        shapeRoundedSquare = root.findViewById(R.id.shape_rounded_square);
        shapeTeardrop = root.findViewById(R.id.shape_teardrop);
        shapeLemon = root.findViewById(R.id.shape_lemon);
        shape3 = root.findViewById(R.id.shape_3);
        shape8 = root.findViewById(R.id.shape_8);
        shapeHeart = root.findViewById(R.id.shape_heart);
        shapeStrokeContainer = root.findViewById(R.id.shape_stroke_container);
        roundCornerContainer = root.findViewById(R.id.round_corner_container);
        roundSize = root.findViewById(R.id.round_size);
        roundSeekbar = root.findViewById(R.id.round_seekbar);
        strokeColor = root.findViewById(R.id.stroke_color);
        strokeSize = root.findViewById(R.id.stroke_size);
        strokeSeekbar = root.findViewById(R.id.stroke_seekbar);
    }
}
