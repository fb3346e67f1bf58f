/*
 * Rebuilds CitySet objects from a Parcel through CitySet's parcel constructor, and makes typed
 * arrays of the requested size.
 */
package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

class CitySetCreator implements Parcelable.Creator<CitySet> {

    @Override
    public CitySet createFromParcel(Parcel source) {
        return new CitySet(source);
    }

    @Override
    public CitySet[] newArray(int size) {
        return new CitySet[size];
    }
}
