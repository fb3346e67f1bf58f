/*
 * Holds a program share's web URL, page path and id as share extra data, with setters that return
 * the instance for chaining. The three strings are written to and read from a Parcel in the fixed
 * order webUrl, path, id.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.share.callalin_share_sdk.datacreator.WXProgramDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

public class WXProgramData implements ShareExtraData {

    public String webUrl;
    public String path;
    public String id;

    public WXProgramData() {
    }

    public WXProgramData setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public WXProgramData setId(String id) {
        this.id = id;
        return this;
    }

    public WXProgramData setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The three strings go out in this order and the Parcel constructor must read them in the
        // same order. Any of them may be null, since writeString and readString carry null.
        parcel.writeString(this.webUrl);
        parcel.writeString(this.path);
        parcel.writeString(this.id);
    }

    public static final Parcelable.Creator<WXProgramData> CREATOR = new WXProgramDataCreator();

    public WXProgramData(Parcel parcel) {
        this.webUrl = parcel.readString();
        this.path = parcel.readString();
        this.id = parcel.readString();
    }
}
