package com.android.customization.model.shape;

import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;

/**
 * One icon shape of the shape section: its label, the drawable of its tile and the name that
 * IconShapeStore writes (";"-joined) to icon_shape_name.
 */
public class IconShapeOption implements Parcelable {
    public final String title;
    public final int drawableId;
    public final String shapeString;

    public IconShapeOption(String title, int drawableId, String shapeString) {
        this.title = title;
        this.drawableId = drawableId;
        this.shapeString = shapeString;
    }

    public static final Creator<IconShapeOption> CREATOR = new ModelParcelCreator(8);

    public IconShapeOption(Parcel parcel) {
        title = parcel.readString();
        drawableId = parcel.readInt();
        shapeString = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableId);
        dest.writeString(shapeString);
    }
}
