/*
 * Writes nothing and reads nothing, so an instance crosses a Parcel as zero bytes and comes back
 * as an empty object.
 */
package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;

/**
 * A cleaner model as ModelParcelCreator kind 6 passes it between screens. No caller shows what it
 * holds, so it carries nothing beyond its type.
 */
public class ControlGroup implements Parcelable {
    public static final Parcelable.Creator<ControlGroup> CREATOR = new ModelParcelCreator(6);

    public ControlGroup() {
    }

    /**
     * in is ignored, matching the empty output of writeToParcel.
     */
    public ControlGroup(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
