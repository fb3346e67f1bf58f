/*
 * Rebuilds a WeiZhang from a Parcel by assigning its fields directly, which works because both
 * classes share the package.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a WeiZhang back in the order writeToParcel wrote it.
 */
final class WeiZhangCreator implements Parcelable.Creator<WeiZhang> {

    @Override
    public WeiZhang createFromParcel(Parcel source) {
        WeiZhang weiZhang = new WeiZhang();
        // Five strings, then seven ints, then two doubles; this must follow writeToParcel step for
        // step, since a Parcel has no field names and one misplaced read shifts every later value.
        weiZhang.address = source.readString();
        weiZhang.cityCode = source.readString();
        weiZhang.cityName = source.readString();
        weiZhang.token = source.readString();
        weiZhang.frequency = source.readString();
        weiZhang.danger = source.readInt();
        weiZhang.fine = source.readInt();
        weiZhang.rank = source.readInt();
        weiZhang.score = source.readInt();
        weiZhang.vehicleCount = source.readInt();
        weiZhang.weizhangCount = source.readInt();
        weiZhang.distance = source.readInt();
        weiZhang.latitude = source.readDouble();
        weiZhang.longitude = source.readDouble();
        return weiZhang;
    }

    @Override
    public WeiZhang[] newArray(int size) {
        return new WeiZhang[size];
    }
}
