/*
 * Rebuilds MediaExtraData through its Parcel constructor. That constructor must read the values in
 * the same order the writer put them into the parcel.
 */
package cn.callalin.android.share.callalin_share_sdk.datacreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.MediaExtraData;

/**
 * Reads MediaExtraData back from a parcel.
 */
public class MediaExtraDataCreator implements Parcelable.Creator<MediaExtraData> {

    @Override
    public MediaExtraData createFromParcel(Parcel parcel) {
        return new MediaExtraData(parcel);
    }

    @Override
    public MediaExtraData[] newArray(int size) {
        // Returns an array of nulls of the requested size, which is what Parcelable array reading
        // expects to fill.
        return new MediaExtraData[size];
    }
}
