/*
 * Recreates parceled model objects of one type, chosen by the constructor's `type`: values 0 to 7
 * map to specific classes and any other value to `IconShapeOption`. `createFromParcel` either
 * reads the fields here in a fixed order or hands the parcel to the class's own constructor.
 * `newArray` returns an array of the same type.
 */
package app.freestyle.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.shape.IconShapeOption;
import com.android.wallpaper.model.ImageWallpaperInfo;
import com.example.search.model.HotWordInfo;
import com.midelor.clean.model.ControlGroup;
import com.midelor.clean.model.Status;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.liveeffectlib.wallpaper.WallpaperItem;

public final class ModelParcelCreator implements Parcelable.Creator {
    /**
     * One instance serves a single model class for its whole life.
     */
    public final int type;

    public ModelParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return switch (type) {
            case 0 -> {
                FreeStyleAppInfo obj = new FreeStyleAppInfo();
                // The -1 is replaced at once by the parceled position.
                obj.position = -1;
                obj.position = parcel.readInt();
                // `ComponentKey`'s class loader is given so the nested `Parcelable` can be
                // resolved.
                obj.componentKey = (ComponentKey) parcel.readParcelable(ComponentKey.class.getClassLoader());
                yield obj;
            }
            case 1 -> {
                WallpaperItem obj = new WallpaperItem();
                obj.name = parcel.readString();
                obj.previewUrl = parcel.readString();
                obj.downloadUrl = parcel.readString();
                // Booleans are read as bytes, with any nonzero byte meaning true; `premium` and
                // `liked` follow the same rule.
                obj.downloaded = parcel.readByte() != 0;
                // Each read consumes the next value in sequence, so the order here must match the
                // writer's field for field, or every later field shifts.
                obj.tags = parcel.createStringArray();
                obj.images = parcel.createStringArray();
                obj.category = parcel.readString();
                obj.size = parcel.readLong();
                obj.width = parcel.readInt();
                obj.height = parcel.readInt();
                obj.type = parcel.readInt();
                obj.downloadCount = parcel.readInt();
                obj.description = parcel.readString();
                obj.thumbnailUrl = parcel.readString();
                obj.savePath = parcel.readString();
                obj.updateTime = parcel.readLong();
                obj.premium = parcel.readByte() != 0;
                obj.likeCount = parcel.readLong();
                obj.liked = parcel.readByte() != 0;
                yield obj;
            }
            // Types 2, 3, 4, 6, 7 and the default read their own fields through a `Parcel`
            // constructor.
            case 2 -> new ImageWallpaperInfo(parcel);
            case 3 -> new IconMarkBean(parcel);
            case 4 -> new IconBackOption(parcel);
            case 5 -> {
                // Reads nine strings in a fixed order that must match how they were written.
                HotWordInfo item = new HotWordInfo();
                item.word = parcel.readString();
                item.title = parcel.readString();
                item.url = parcel.readString();
                item.iconUrl = parcel.readString();
                item.type = parcel.readString();
                item.source = parcel.readString();
                item.description = parcel.readString();
                item.tag = parcel.readString();
                item.extra = parcel.readString();
                yield item;
            }
            case 6 -> new ControlGroup(parcel);
            case 7 -> new Status(parcel);
            default -> new IconShapeOption(parcel);
        };
    }

    @Override
    public final Object[] newArray(int size) {
        return switch (type) {
            case 0 -> new FreeStyleAppInfo[size];
            case 1 -> new WallpaperItem[size];
            case 2 -> new ImageWallpaperInfo[size];
            case 3 -> new IconMarkBean[size];
            case 4 -> new IconBackOption[size];
            case 5 -> new HotWordInfo[size];
            case 6 -> new ControlGroup[size];
            case 7 -> new Status[size];
            default -> new IconShapeOption[size];
        };
    }
}
