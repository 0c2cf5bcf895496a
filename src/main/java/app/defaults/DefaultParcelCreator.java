/*
 * Serves several kinds chosen by the int passed in. Only kind 2 reads a parcel; any other kind
 * throws IllegalStateException naming the kind. newArray ignores kind and returns an array of the
 * requested size with every slot null.
 */
package app.defaults;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.wallpaper.model.DefaultWallpaperInfo;

/**
 * Parcelable.Creator of the default-wallpaper model, selected by kind as the callers name it
 * (DefaultWallpaperInfo.CREATOR passes 2). Kind 2 rebuilds a DefaultWallpaperInfo from its
 * parcel (the base colour info only); any other kind is not one of this creator's.
 */
public final class DefaultParcelCreator implements Parcelable.Creator<DefaultWallpaperInfo> {
    public final int kind;

    public DefaultParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public DefaultWallpaperInfo createFromParcel(Parcel parcel) {
        // Checked on each call, so a wrong kind fails when a parcel is read, not when the creator
        // is built.
        if (kind != 2) {
            throw new IllegalStateException("DefaultParcelCreator: unknown kind " + kind);
        }
        return new DefaultWallpaperInfo(parcel);
    }

    @Override
    public DefaultWallpaperInfo[] newArray(int size) {
        return new DefaultWallpaperInfo[size];
    }
}
