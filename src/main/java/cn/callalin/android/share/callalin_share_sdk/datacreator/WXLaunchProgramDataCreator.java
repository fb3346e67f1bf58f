/*
 * Recreates WXLaunchProgramData from a parcel by calling its Parcel constructor. The constructor
 * must read values in the order they were written.
 */
package cn.callalin.android.share.callalin_share_sdk.datacreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;

/**
 * Reads WXLaunchProgramData back from a parcel.
 */
public class WXLaunchProgramDataCreator implements Parcelable.Creator<WXLaunchProgramData> {

    @Override
    public WXLaunchProgramData createFromParcel(Parcel parcel) {
        return new WXLaunchProgramData(parcel);
    }

    @Override
    public WXLaunchProgramData[] newArray(int size) {
        // Returns an array of nulls with the given size, as Parcelable.Creator requires for array
        // reading.
        return new WXLaunchProgramData[size];
    }
}
