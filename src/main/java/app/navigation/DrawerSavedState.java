/*
 * Saved view state that carries one extra Bundle after the parent's fields, written and read in
 * that same order.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import savedstate.ViewSavedState;

import widget.ParcelCreator;

public final class DrawerSavedState extends ViewSavedState {
    /**
     * Shared creator that rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<DrawerSavedState> CREATOR = new ParcelCreator(8);
    public Bundle bundle;

    public DrawerSavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads the bundle after the parent reads its part, matching the order writeToParcel uses.
     */
    public DrawerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        this.bundle = in.readBundle(loader);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, so the bundle is the last item in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeBundle(this.bundle);
    }
}
