/*
 * Empty Parcelable: writeToParcel adds no bytes and the Parcel constructor reads none, so the two
 * stay in step.
 */
package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;

/**
 * A cleaner model as ModelParcelCreator kind 7 passes it between screens. No caller shows what it
 * holds, so it carries nothing beyond its type.
 */
public class Status implements Parcelable {
    public static final Parcelable.Creator<Status> CREATOR = new ModelParcelCreator(7);

    public Status() {
    }

    /**
     * Ignoring in holds only while writeToParcel stays empty.
     */
    public Status(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
