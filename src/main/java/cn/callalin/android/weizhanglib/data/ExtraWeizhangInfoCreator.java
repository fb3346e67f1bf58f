/*
 * Rebuilds an ExtraWeizhangInfo from a Parcel through its setters.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ExtraWeizhangInfo back in the order writeToParcel wrote it.
 */
final class ExtraWeizhangInfoCreator implements Parcelable.Creator<ExtraWeizhangInfo> {

    @Override
    public ExtraWeizhangInfo createFromParcel(Parcel source) {
        ExtraWeizhangInfo info = new ExtraWeizhangInfo();
        // The order fine, score, type, weizhangCount must match the write order exactly; a Parcel
        // carries no field names, so a swap silently puts one value into another field.
        info.setFine(source.readInt());
        info.setScore(source.readInt());
        info.setType(source.readInt());
        info.setWeizhangCount(source.readInt());
        return info;
    }

    @Override
    public ExtraWeizhangInfo[] newArray(int size) {
        return new ExtraWeizhangInfo[size];
    }
}
