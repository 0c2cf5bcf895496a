/*
 * Public, unchecked data fields of one wallpaper; writeToParcel is its only logic and flattens
 * them one by one into a Parcel.
 */
package com.liveeffectlib.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;

/**
 * One live-effect wallpaper of the online list. ModelParcelCreator kind 1 reads it back in the
 * order writeToParcel writes it.
 */
public class WallpaperItem implements Parcelable {
    public static final Parcelable.Creator<WallpaperItem> CREATOR = new ModelParcelCreator(1);

    public String name;
    public String previewUrl;
    public String downloadUrl;
    public boolean downloaded;
    public String[] tags;
    public String[] images;
    public String category;
    public long size;
    public int width;
    public int height;
    public int type;
    public int downloadCount;
    public String description;
    public String thumbnailUrl;
    public String savePath;
    public long updateTime;
    public boolean premium;
    public long likeCount;
    public boolean liked;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or the type of any write here shifts every later field for the
        // reader, which then gets them wrong.
        dest.writeString(name);
        dest.writeString(previewUrl);
        dest.writeString(downloadUrl);
        // Booleans go as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (downloaded ? 1 : 0));
        // writeStringArray also accepts a null array.
        dest.writeStringArray(tags);
        dest.writeStringArray(images);
        dest.writeString(category);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(type);
        dest.writeInt(downloadCount);
        dest.writeString(description);
        dest.writeString(thumbnailUrl);
        dest.writeString(savePath);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeLong(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
    }
}
