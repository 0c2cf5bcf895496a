/*
 * Wallpaper model for an image named by a resource name, id and variant. Equality and hashing use
 * exactly those three fields, and parcel writing appends them after the base class's color data.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.constraintlayout.core.MiscUtils;

import app.parcel.WallpaperParcelCreator;

public class AppResourceWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<AppResourceWallpaperInfo> CREATOR = new WallpaperParcelCreator(1);
    public int resourceId;
    public int resourceVariant;
    public String resourceName;

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof AppResourceWallpaperInfo)) {
            return false;
        }

        AppResourceWallpaperInfo that = (AppResourceWallpaperInfo) other;
        // Two infos are equal only when name, id and variant all match; the name is compared by
        // content, so it must be non-null here.
        return this.resourceName.equals(that.resourceName)
                && this.resourceId == that.resourceId
                && this.resourceVariant == that.resourceVariant;
    }

    @Override
    public final int hashCode() {
        return (MiscUtils.hashStep(527, 31, resourceName) + resourceId) * 31 + resourceVariant;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields in the order name, id, variant.
        dest.writeString(resourceName);
        dest.writeInt(resourceId);
        dest.writeInt(resourceVariant);
    }

    public AppResourceWallpaperInfo(Parcel in) {
        super(in);
    }
}
