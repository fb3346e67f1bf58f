/*
 * Creator used when a parcel holds WXProgramData; it calls that class's Parcel constructor. That
 * constructor reads the values back in the order they were written.
 */
package cn.callalin.android.share.callalin_share_sdk.datacreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;

/**
 * Reads WXProgramData back from a parcel.
 */
public class WXProgramDataCreator implements Parcelable.Creator<WXProgramData> {

    @Override
    public WXProgramData createFromParcel(Parcel parcel) {
        return new WXProgramData(parcel);
    }

    @Override
    public WXProgramData[] newArray(int size) {
        // The array's slots start as null; the parcel reader fills each one.
        return new WXProgramData[size];
    }
}
