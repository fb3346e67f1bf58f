/*
 * Holds everything a single share needs (text, local image path or image URL, click URL, share
 * type, optional extra data, key, event and channel) and moves it between components as a
 * Parcelable. Setters return the instance, so a request can be built in one chain. writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order. copyFrom
 * copies references field by field, so the extra data object ends up shared.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.share.callalin_share_sdk.datacreator.ShareDataCreator;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.refactor.ShareType;

public class ShareData implements Parcelable {

    public String title;
    public String content;
    public String shareImagePath;
    public String shareImageUrl;
    public String clickUrl;

    public ShareType shareType;

    /**
     * Holds any ShareExtraData implementation, such as MediaExtraData or the program data classes.
     * It is written as a nested Parcelable so its concrete class is restored on read.
     */
    public ShareExtraData shareExtraData;

    public String shareKey;

    public String shareEvent;

    public String shareChannel;

    public ShareData() {
        // Starts as a webpage share, so shareType is set before any setter runs and writeToParcel
        // can call getType on it.
        shareType = ShareType.SHARE_WEBPAGE;
    }

    /**
     * 设置分享Key
     *
     * @param shareKey 分享Key
     */
    public ShareData setShareKey(String shareKey) {
        this.shareKey = shareKey;
        return this;
    }

    /**
     * 获取分享Key
     */
    public String getShareKey() {
        return shareKey;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public ShareData setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
        return this;
    }

    public ShareData setShareEvent(String shareEvent) {
        this.shareEvent = shareEvent;
        return this;
    }

    public ShareData setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
        return this;
    }

    public String getShareEvent() {
        return shareEvent;
    }

    public ShareData setShareImageUrl(String imageUrl) {
        shareImageUrl = imageUrl;
        return this;
    }

    public ShareExtraData getShareExtraData() {
        return shareExtraData;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    /**
     * 设置分享类型
     * @param shareType 分享类型
     */
    public ShareData setShareType (ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getContent() {
        return content;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public ShareData setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public ShareData setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.shareImagePath);
        parcel.writeString(this.shareImageUrl);
        parcel.writeString(this.clickUrl);
        // The type travels as its integer code from getType and is turned back through
        // ShareType.parseType in the Parcel constructor.
        parcel.writeInt(this.shareType.getType());
        // writeParcelable records the extra data's class name before its contents, or a null
        // marker, so any implementation, or none, round-trips.
        parcel.writeParcelable(this.shareExtraData,0);
        parcel.writeString(this.shareKey);
        parcel.writeString(this.shareEvent);
        parcel.writeString(this.shareChannel);
    }

    public ShareData setShareExtraData(ShareExtraData extraData) {
        this.shareExtraData = extraData;
        return this;
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new ShareDataCreator();

    public ShareData(Parcel parcel) {
        // Fields are read in exactly the order writeToParcel wrote them. Changing one side without
        // the other shifts every later field.
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.shareImagePath = parcel.readString();
        this.shareImageUrl = parcel.readString();
        this.clickUrl = parcel.readString();
        this.shareType = ShareType.parseType(parcel.readInt());
        // This class's loader is used to find the concrete extra-data class named in the parcel.
        this.shareExtraData = (ShareExtraData) parcel.readParcelable(ShareData.class.getClassLoader());
        this.shareKey = parcel.readString();
        this.shareEvent = parcel.readString();
        this.shareChannel = parcel.readString();
    }

    /**
     * 复制另一个分享数据的每个成员
     * @param shareData 参数值
     */
    public void copyFrom(ShareData shareData) {
        // This is a shallow copy: strings are immutable, but shareExtraData is the same object
        // afterwards, so changes made through either ShareData are seen by both.
        this.title = shareData.title;
        this.content = shareData.content;
        this.shareImagePath = shareData.shareImagePath;
        this.shareImageUrl = shareData.shareImageUrl;
        this.clickUrl = shareData.clickUrl;
        this.shareType = shareData.shareType;
        this.shareExtraData = shareData.shareExtraData;
        this.shareKey = shareData.shareKey;
        this.shareEvent = shareData.shareEvent;
        this.shareChannel = shareData.shareChannel;
    }
}
