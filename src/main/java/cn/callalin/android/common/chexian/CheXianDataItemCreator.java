/*
 * Rebuilds CheXianDataItem objects from a Parcel by passing the parcel to the item's parcel
 * constructor, and makes typed arrays of the requested size.
 */
package cn.callalin.android.common.chexian;

import android.os.Parcel;
import android.os.Parcelable;

class CheXianDataItemCreator implements Parcelable.Creator<CheXianDataItem> {

    @Override
    public CheXianDataItem createFromParcel(Parcel source) {
        return new CheXianDataItem(source);
    }

    @Override
    public CheXianDataItem[] newArray(int size) {
        return new CheXianDataItem[size];
    }
}
