/*
 * Image wallpaper model for a picture at a URI, which hands out a bitmap-backed image source built
 * from that URI.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.WallpaperParcelCreator;

import java.util.PriorityQueue;

import app.image.BitmapBackedSource;
import app.image.ImageDecoder;

import ui.wallpaper.picker.ColorInfo;

public class NetworkWallpaperInfo extends ImageWallpaperInfo {
    public static final Parcelable.Creator<NetworkWallpaperInfo> CREATOR = new WallpaperParcelCreator(2);

    public NetworkWallpaperInfo(Uri uri) {
        this.colorInfo = new ColorInfo();
        new PriorityQueue<>();
        this.uri = uri;
    }

    @Override
    public final ImageDecoder getImageDecoder(Context context) {
        // The source is created on the first call and cached, so later calls return the same
        // instance even if a different context is passed.
        if (this.imageSource == null) {
            this.imageSource = new BitmapBackedSource(context, this.uri);
        }
        return this.imageSource;
    }

    public NetworkWallpaperInfo(Parcel in) {
        super(in);
    }
}
