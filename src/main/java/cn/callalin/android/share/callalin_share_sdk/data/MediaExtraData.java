/*
 * Carries one media URL as share extra data and flattens it to and from an Android Parcel, so it
 * can travel inside a share request between components.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.share.callalin_share_sdk.datacreator.MediaExtraDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

public class MediaExtraData implements ShareExtraData {

    public String mediaUrl;

    public MediaExtraData(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public MediaExtraData setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the URL is written, and the Parcel constructor below reads that single string back,
        // so both must change together.
        parcel.writeString(this.mediaUrl);
    }

    public static Parcelable.Creator<MediaExtraData> CREATOR = new MediaExtraDataCreator();

    public MediaExtraData(Parcel parcel) {
        this.mediaUrl = parcel.readString();
    }
}
