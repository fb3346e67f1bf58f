/*
 * Describes which mini program to open (its id, its page path and a type number) as share extra
 * data, and serializes those three values to a Parcel. Unlike the other data classes, its setters
 * return void, so it cannot be built in a chain.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.share.callalin_share_sdk.datacreator.WXLaunchProgramDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

public class WXLaunchProgramData implements ShareExtraData {

    public String path;
    public String id;
    /**
     * Stays 0 unless setMiniprogramType is called.
     */
    public int miniprogramType;

    public WXLaunchProgramData() {
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is path, id, type. The Parcel constructor reads them back in the same order,
        // so a new field must be added at the same position in both.
        parcel.writeString(this.path);
        parcel.writeString(this.id);
        parcel.writeInt(this.miniprogramType);
    }

    public static final Parcelable.Creator<WXLaunchProgramData> CREATOR = new WXLaunchProgramDataCreator();

    public WXLaunchProgramData(Parcel parcel) {
        this.path = parcel.readString();
        this.id = parcel.readString();
        this.miniprogramType = parcel.readInt();
    }
}
