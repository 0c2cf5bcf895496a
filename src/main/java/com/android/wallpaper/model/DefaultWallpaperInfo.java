/*
 * Wallpaper model with no fields of its own; it carries only the base color data and is rebuilt
 * from a parcel through its creator.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.defaults.DefaultParcelCreator;

public class DefaultWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<DefaultWallpaperInfo> CREATOR = new DefaultParcelCreator(2);

    public DefaultWallpaperInfo(Parcel in) {
        super(in);
    }
}
