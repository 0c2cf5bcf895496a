/*
 * Rebuilds a wallpaper model from a Parcel, with the kind fixed at construction choosing the
 * model. Any kind other than 1 or 2 is read as a colour wrap. For kinds 1 and 2, the model's own
 * Parcel constructor reads its base fields; kind 1 then reads three more fields here.
 */
package app.parcel;

import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.image.IconShapePrefs;

import com.android.wallpaper.model.AppResourceWallpaperInfo;
import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One Parcelable.Creator for the wallpaper models, selected by kind: 1 AppResourceWallpaperInfo,
 * 2 NetworkWallpaperInfo, 3 WallpaperColorWrap. Each kind reads in the order its writeToParcel
 * writes.
 */
public final class WallpaperParcelCreator implements Parcelable.Creator {
    public final int kind;

    public WallpaperParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 1: {
                // The constructor consumes the shared fields first; the name, id and variant
                // follow in that order, so the writer must append them after its base fields.
                AppResourceWallpaperInfo info = new AppResourceWallpaperInfo(in);
                info.resourceName = in.readString();
                info.resourceId = in.readInt();
                info.resourceVariant = in.readInt();
                return info;
            }
            case 2:
                return new NetworkWallpaperInfo(in);
            default:
                return readColorWrap(in);
        }
    }

    /** From SDK 31 on the writer puts only a null parcelable, so the colours come back empty. */
    private static WallpaperColorWrap readColorWrap(Parcel in) {
        WallpaperColorWrap wrap = new WallpaperColorWrap();
        wrap.colors = new ArrayList();
        wrap.colorInts = new ArrayList();
        wrap.colorCounts = new HashMap();
        // The parcelable is still read, so the parcel's position moves past what the writer put
        // there.
        if (Build.VERSION.SDK_INT >= 31) {
            in.readParcelable(WallpaperColorWrap.class.getClassLoader());
            return wrap;
        }
        // Layout below 31: colour count, the colours, pair count, key/value pairs, then flags. For
        // example, [2, c1, c2, 1, k, v, f] yields two colours, one count entry k→v, and flags f.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            int color = in.readInt();
            // Checked for each colour, so every colour lands in either colors or colorInts.
            if (IconShapePrefs.useColorObjects()) {
                wrap.colors.add(Color.valueOf(color));
            } else {
                wrap.colorInts.add(color);
            }
        }
        int counts = in.readInt();
        for (int i = 0; i < counts; i++) {
            // Java evaluates arguments left to right, so the key is read before the value; a
            // repeated key keeps its last count.
            wrap.colorCounts.put(in.readInt(), in.readInt());
        }
        wrap.flags = in.readInt();
        return wrap;
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same mapping as createFromParcel, so an unknown kind gives a WallpaperColorWrap
        // array.
        switch (kind) {
            case 1:
                return new AppResourceWallpaperInfo[size];
            case 2:
                return new NetworkWallpaperInfo[size];
            default:
                return new WallpaperColorWrap[size];
        }
    }
}
