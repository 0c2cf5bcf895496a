package com.android.customization.model.mask;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.launcher.ParcelCreator;

/**
 * One icon mask: its label, the drawable of its tile and the mask's name, with the scale and offset
 * the mask is drawn at. The JSON names are the keys the launcher's settings use (mask_name ...).
 */
@Keep
public class IconMaskOption implements Parcelable {
    public transient String title;
    public transient int drawableId;
    @SerializedName("mask_name")
    public String iconMaskName;
    @SerializedName("mask_scale")
    public float scale = 1f;
    @SerializedName("mask_offsetX")
    public float offsetX;
    @SerializedName("mask_offsetY")
    public float offsetY;

    public IconMaskOption(String title, int drawableId, String iconMaskName) {
        this.title = title;
        this.drawableId = drawableId;
        this.iconMaskName = iconMaskName;
    }

    public IconMaskOption(Parcel parcel) {
        title = parcel.readString();
        drawableId = parcel.readInt();
        iconMaskName = parcel.readString();
        scale = parcel.readFloat();
        offsetX = parcel.readFloat();
        offsetY = parcel.readFloat();
    }

    public static final Creator<IconMaskOption> CREATOR = new ParcelCreator(2);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeString(iconMaskName);
        dest.writeFloat(scale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
    }
}
