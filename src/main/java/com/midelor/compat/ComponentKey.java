/*
 * Pairs a component name with a profile and uses the pair as a value, building equality, hash and
 * text from both parts. A Parcel carries the component name followed by the platform UserHandle.
 * CREATOR reads them back in that order and wraps the handle anew.
 */
package com.midelor.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

/**
 * An app's activity in one user profile: what the app pickers select and the free-style widget
 * stores. Equal keys name the same component in the same profile.
 */
public final class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // Both fields must be non-null; each is compared by its own equals.
        return componentName.equals(other.componentName) && user.equals(other.user);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes so that equal keys hash alike, as HashMap and HashSet need.
        return 31 * componentName.hashCode() + user.hashCode();
    }

    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        componentName.writeToParcel(dest, flags);
        dest.writeParcelable(user.handle, flags);
    }

    public static final Creator<ComponentKey> CREATOR = new Creator<ComponentKey>() {
        @Override
        public ComponentKey createFromParcel(Parcel source) {
            ComponentName name = ComponentName.readFromParcel(source);
            UserHandle handle = source.readParcelable(UserHandle.class.getClassLoader());
            // The fresh UserHandleCompat equals the original because equality goes by handle, so a
            // round trip gives an equal key.
            return new ComponentKey(name, new UserHandleCompat(handle));
        }

        @Override
        public ComponentKey[] newArray(int size) {
            return new ComponentKey[size];
        }
    };
}
