package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;
import app.image.ImageDecoder;
import app.image.UriImageSource;

/**
 * Wallpaper shown from an image at a uri. The uri follows the base colour info in a Parcel; the
 * image source is built on the first getImageDecoder call and reused after.
 */
public class ImageWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<ImageWallpaperInfo> CREATOR = new ModelParcelCreator(2);
    public Uri uri;
    public UriImageSource imageSource;

    public ImageWallpaperInfo() {
    }

    public ImageWallpaperInfo(Parcel in) {
        super(in);
        this.uri = (Uri) in.readParcelable(Uri.class.getClassLoader());
    }

    public ImageDecoder getImageDecoder(Context context) {
        if (this.imageSource == null) {
            this.imageSource = new UriImageSource(context, this.uri);
        }
        return this.imageSource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.uri, flags);
    }
}
