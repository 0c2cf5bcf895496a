/*
 * Wallpaper model for the current wallpaper that holds its color names, color count, title,
 * subtitle and an x/y position, and writes them to a parcel after the base color data.
 */
package com.android.wallpaper.model;

import app.launcher.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CurrentWallpaperInfoVN extends WallpaperInfo {
    public static final Parcelable.Creator<CurrentWallpaperInfoVN> CREATOR = new ParcelCreator(1);
    public ArrayList colorNames;
    public String title;
    public String subtitle;
    public int colorCount;
    public int positionX;
    public int positionY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These fields follow the base data in this fixed order, and any reader must consume them
        // in the same order.
        dest.writeStringList(colorNames);
        dest.writeInt(colorCount);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(positionX);
        dest.writeInt(positionY);
    }

    public CurrentWallpaperInfoVN(Parcel in) {
        super(in);
    }
}
