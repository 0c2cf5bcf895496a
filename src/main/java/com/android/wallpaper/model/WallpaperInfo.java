/*
 * Base wallpaper model that carries color info and writes it to a parcel. Subclasses call super
 * first and then append their own fields, and the parcel constructor reads the base part back.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.wallpaper.picker.ColorInfo;

public abstract class WallpaperInfo implements Parcelable {
    public ColorInfo colorInfo;
    /**
     * One cached thread pool shared by all wallpaper models.
     */
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();

    public WallpaperInfo(Parcel in) {
        this.colorInfo = new ColorInfo();
        new PriorityQueue<>();
        // Reads the color wrap and then the color id, in the same order writeToParcel writes them.
        this.colorInfo = new ColorInfo((WallpaperColorWrap) in.readParcelable(WallpaperColorWrap.class.getClassLoader()), Integer.valueOf(in.readInt()));
    }

    public WallpaperInfo() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ColorInfo info = this.colorInfo;
        dest.writeParcelable(info.colorWrap, flags);
        dest.writeInt(info.colorId);
    }
}
