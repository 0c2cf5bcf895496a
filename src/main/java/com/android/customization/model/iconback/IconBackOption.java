/*
 * Holds one icon-back plate's settings (title, scale, offsets, mask scale, decoration bean and
 * tile index) and carries them either through Gson as JSON or through a Parcel. The copy
 * constructor copies every field and shares the same IconMarkBean reference. It is the only path
 * here that keeps primeTag, since that field is transient for Gson and writeToParcel leaves it
 * out.
 */
package com.android.customization.model.iconback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.customization.model.decorator.IconMarkBean;
import com.google.gson.annotations.SerializedName;

import app.freestyle.support.ModelParcelCreator;

/**
 * One icon-back plate. The JSON names are the keys IconBackStore writes to icon_back_name, so a
 * saved list parses back with Gson. Two options are equal when title and tile index match.
 */
@Keep
public class IconBackOption implements Parcelable {
    @SerializedName("iconback_name")
    public String backTitle;
    @SerializedName("iconback_scale")
    public float scale = 1f;
    @SerializedName("iconback_offsetX")
    public float offsetX;
    @SerializedName("iconback_offsetY")
    public float offsetY;
    @SerializedName("iconback_by_mask_scale")
    public float maskScale;
    @SerializedName("icon_back_res")
    public IconMarkBean iconMarkBean;
    @SerializedName("iconback_index")
    public int index;
    /** Marks an option of the remote catalogue as a prime one. */
    public transient boolean primeTag;

    public IconBackOption(String backTitle) {
        this.backTitle = backTitle;
    }

    public IconBackOption(String backTitle, IconMarkBean iconMarkBean) {
        this.backTitle = backTitle;
        this.iconMarkBean = iconMarkBean;
    }

    public IconBackOption(IconBackOption other) {
        backTitle = other.backTitle;
        scale = other.scale;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        maskScale = other.maskScale;
        iconMarkBean = other.iconMarkBean;
        index = other.index;
        primeTag = other.primeTag;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later value. primeTag is not in the parcel and comes back
     * false.
     */
    public IconBackOption(Parcel parcel) {
        backTitle = parcel.readString();
        scale = parcel.readFloat();
        offsetX = parcel.readFloat();
        offsetY = parcel.readFloat();
        maskScale = parcel.readFloat();
        // The int before the bean is a presence flag. A 0 means writeToParcel had no bean and
        // nothing of it follows, so null is kept.
        iconMarkBean = parcel.readInt() != 0 ? new IconMarkBean(parcel) : null;
        index = parcel.readInt();
    }

    public void setPrimeTag(boolean primeTag) {
        this.primeTag = primeTag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconBackOption)) {
            return false;
        }
        IconBackOption other = (IconBackOption) obj;
        // TextUtils.equals treats two null titles as equal. Scale, offsets, mask scale and bean
        // are ignored, so options that differ only in those still match.
        return TextUtils.equals(backTitle, other.backTitle) && index == other.index;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal options hash alike. A null title
        // counts as 0, so a null title with index 3 hashes to 0 * 31 + 3 = 3.
        return (backTitle == null ? 0 : backTitle.hashCode()) * 31 + index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backTitle);
        dest.writeFloat(scale);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(maskScale);
        dest.writeInt(iconMarkBean != null ? 1 : 0);
        if (iconMarkBean != null) {
            iconMarkBean.writeToParcel(dest, flags);
        }
        dest.writeInt(index);
    }

    public static final Parcelable.Creator<IconBackOption> CREATOR = new ModelParcelCreator(4);
}
