/*
 * Parcelable creator that rebuilds ShareManager.Params through its Parcel constructor. That
 * constructor reads the values in the order the writing side put them.
 */
package cn.callalin.android.share.refactor.sharemanager;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * Reads ShareManager.Params back from a parcel.
 */
public class ParamsCreator implements Parcelable.Creator<ShareManager.Params> {

    @Override
    public ShareManager.Params createFromParcel(Parcel parcel) {
        return new ShareManager.Params(parcel);
    }

    @Override
    public ShareManager.Params[] newArray(int size) {
        // Returns an array of nulls of the requested size, for the parcel reader to fill.
        return new ShareManager.Params[size];
    }
}
