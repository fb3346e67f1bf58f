/*
 * Parcelable creator for ShareData that calls its Parcel constructor. That constructor reads the
 * fields in the same order as the writing side.
 */
package cn.callalin.android.share.callalin_share_sdk.datacreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.ShareData;

/**
 * Reads ShareData back from a parcel.
 */
public class ShareDataCreator implements Parcelable.Creator<ShareData> {

    @Override
    public ShareData createFromParcel(Parcel parcel) {
        return new ShareData(parcel);
    }

    @Override
    public ShareData[] newArray(int size) {
        // Returns an empty array of the requested length; the parcel reader fills in the entries.
        return new ShareData[size];
    }
}
