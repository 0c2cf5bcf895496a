/*
 * Holds the settings for an icon outline as a customization option that can be passed through a
 * Parcel: whether the shape is stroked, three auto-fit color flags, a stroke color and a stroke
 * type. The option has an empty title, no layout and no thumbnail work, and isActive returns true
 * for any manager. The Parcel constructor reads the six fields as ints in the same order
 * writeToParcel writes them, so a new field must go in the same place in both.
 */
package com.android.customization.model.stroke;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import customization.CustomizationOption;
import customization.OptionManager;
import app.launcher.ParcelCreator;

@Keep
public class IconStrokeOption implements CustomizationOption, Parcelable {

    public static final int STROKE_TYPE_NO_MONO_AUTO_FIT_SOURCE_COLOR = 1;
    public static final int STROKE_TYPE_NO_MONO_AUTO_FIT_COLOR_OPTION = 2;

    public boolean strokeShape = false;

    public boolean autoFitColor = false;

    public boolean autoFitColorOption = false;

    public boolean autoFitSourceColor = false;

    public int strokeColor = Color.WHITE;
    /**
     * -1 matches neither of the two STROKE_TYPE constants above.
     */
    public int strokeType = -1;

    public static final Creator<IconStrokeOption> CREATOR = new ParcelCreator(0);

    public IconStrokeOption(Parcel p) {
        strokeShape = p.readInt() != 0;
        autoFitColor = p.readInt() != 0;
        strokeColor = p.readInt();
        autoFitColorOption = p.readInt() != 0;
        autoFitSourceColor = p.readInt() != 0;
        strokeType = p.readInt();
    }

    public IconStrokeOption(){}

    public boolean isPrimeOption() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindThumbnailTile(View view) {

    }

    @Override
    public boolean isActive(OptionManager manager) {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Each boolean is written as 1 or 0, and the Parcel constructor reads any nonzero int back
        // as true.
        dest.writeInt(strokeShape ? 1 : 0);
        dest.writeInt(autoFitColor ? 1 : 0);
        dest.writeInt(strokeColor);
        dest.writeInt(autoFitColorOption ? 1 : 0);
        dest.writeInt(autoFitSourceColor ? 1 : 0);
        dest.writeInt(strokeType);
    }
}
