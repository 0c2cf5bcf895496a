/*
 * Moves one resource node through a Parcel and out to JSON. writeToParcel and the Parcel
 * constructor handle tag, data and previewUrl in the same order, and toJson writes them under the
 * names Gson reads.
 */
package com.android.customization.model.decorator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.freestyle.support.ModelParcelCreator;

/**
 * The resources of one "themed_icon" node (parsed by Gson): its tag ("back" for icon backs, "dec"
 * for decorations) and the image URLs of its tiles. previewUrl is copied from the node's preview.
 */
@Keep
public class IconMarkBean implements Parcelable {
    public static final Parcelable.Creator<IconMarkBean> CREATOR = new ModelParcelCreator(3);
    public String tag;
    /**
     * Starts empty, so a bean built by the constructor that takes no arguments has no tiles.
     */
    public String[] data = new String[0];
    public String previewUrl;

    public IconMarkBean() {
    }

    public IconMarkBean(Parcel parcel) {
        tag = parcel.readString();
        // The read order must stay in step with writeToParcel.
        data = parcel.createStringArray();
        previewUrl = parcel.readString();
    }

    /** The same field names Gson reads, so a saved option parses back. */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("tag", tag);
        JSONArray array = new JSONArray();
        // A null data is written as an empty array.
        if (data != null) {
            for (String url : data) {
                array.put(url);
            }
        }
        object.put("data", array);
        object.put("previewUrl", previewUrl);
        return object;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeStringArray(data);
        dest.writeString(previewUrl);
    }
}
