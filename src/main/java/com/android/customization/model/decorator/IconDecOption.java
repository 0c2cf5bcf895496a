/*
 * Holds one decoration's title, scale, offsets, resources and index, which Gson writes under the
 * annotated names; primeTag is transient, so Gson neither writes nor reads it. Identity is title
 * plus index only, so equals and hashCode both ignore scale, offsets and resources, and agree with
 * each other.
 */
package com.android.customization.model.decorator;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One icon decoration. The JSON names are the keys IconDecorSaver writes to icon_decorator_name,
 * so a saved list parses back with Gson. Two options are equal when title and icon index match.
 */
@Keep
public class IconDecOption {
    @SerializedName("dec_name")
    public String decTitle;
    @SerializedName("dec_scale")
    public float decScale = 1f;
    @SerializedName("dec_offsetX")
    public float offsetX;
    @SerializedName("dec_offsetY")
    public float offsetY;
    @SerializedName("icon_dec_res")
    public IconMarkBean iconMarkBean;
    @SerializedName("icon_dec_index")
    public int index;
    /** Marks an option of the remote catalogue as a prime one. */
    public transient boolean primeTag;

    public IconDecOption(String decTitle, IconMarkBean iconMarkBean) {
        this.decTitle = decTitle;
        this.iconMarkBean = iconMarkBean;
    }

    /**
     * Copies field by field; iconMarkBean is shared with the source, not duplicated.
     */
    public IconDecOption(IconDecOption other) {
        decTitle = other.decTitle;
        decScale = other.decScale;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        iconMarkBean = other.iconMarkBean;
        index = other.index;
        primeTag = other.primeTag;
    }

    public void setPrimeTag(boolean primeTag) {
        this.primeTag = primeTag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconDecOption)) {
            return false;
        }
        IconDecOption other = (IconDecOption) obj;
        // TextUtils.equals treats two null titles as equal, which matches the 0 that hashCode uses
        // for a null title.
        return TextUtils.equals(decTitle, other.decTitle) && index == other.index;
    }

    @Override
    public int hashCode() {
        // Example: a null title with index 2 hashes to 2.
        return (decTitle == null ? 0 : decTitle.hashCode()) * 31 + index;
    }
}
