/*
 * Implements a single Parcelable.Creator for five types, chosen by the int given at construction:
 * 0 is stroke options, 1 is wallpaper info, 2 is mask options, 3 is processes, and any other value
 * is Stat. newArray uses the same mapping, so arrays always match the element type
 * createFromParcel builds.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Stat;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and used by both methods to choose the type, so one instance only ever
     * produces one kind of object.
     */
    public final int type;
    public ParcelCreator(int t) {
        type = t;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return new IconStrokeOption(parcel);
            case 1:
                CurrentWallpaperInfoVN wallpaperInfo = new CurrentWallpaperInfoVN(parcel);
                // After the constructor has read its part of the parcel, the remaining fields are
                // read in this exact order; the writer must write them in the same order, or later
                // fields get misaligned values.
                parcel.readStringList(wallpaperInfo.colorNames = new ArrayList<>());
                wallpaperInfo.colorCount = parcel.readInt();
                wallpaperInfo.title = parcel.readString();
                wallpaperInfo.subtitle = parcel.readString();
                wallpaperInfo.positionX = parcel.readInt();
                wallpaperInfo.positionY = parcel.readInt();
                return wallpaperInfo;
            case 2:
                return new IconMaskOption(parcel);
            case 3:
                return AndroidProcess.CREATOR.createFromParcel(parcel);
            default:
                // Any type value outside 0 to 3 lands here, so an unexpected value silently
                // produces a Stat.
                return Stat.CREATOR.createFromParcel(parcel);
        }
    }

    @Override
    public final Object[] newArray(int n) {
        Object[] v = null;
        switch (type) {
            case 0:
                v = new IconStrokeOption[n];
                return v;
            case 1:
                v = new CurrentWallpaperInfoVN[n];
                return v;
            case 2:
                v = new IconMaskOption[n];
                return v;
            case 3:
                v = new AndroidProcess[n];
                return v;
            default:
                v = new Stat[n];
                return v;
        }
    }
}
