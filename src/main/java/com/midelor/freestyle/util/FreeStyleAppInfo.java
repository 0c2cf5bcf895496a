/*
 * Plain holder with public fields. The no-argument form starts with position -1 and no component,
 * and writeToParcel nests the ComponentKey through its own Parcelable writing.
 */
package com.midelor.freestyle.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.freestyle.support.ModelParcelCreator;
import com.midelor.compat.ComponentKey;

/**
 * One app placed on a free-style widget: the slot it sits in and the app's component and user.
 * Written to a Parcel as position then componentKey, the order ModelParcelCreator kind 0 reads.
 */
public final class FreeStyleAppInfo implements Parcelable {
    public static final Parcelable.Creator<FreeStyleAppInfo> CREATOR = new ModelParcelCreator(0);

    public int position;
    public ComponentKey componentKey;

    public FreeStyleAppInfo() {
        this.position = -1;
    }

    public FreeStyleAppInfo(int position, ComponentKey componentKey) {
        this.position = position;
        this.componentKey = componentKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        // The key's class name is written before its data, so the reader needs a class loader that
        // can find ComponentKey.
        dest.writeParcelable(this.componentKey, flags);
    }
}
