/*
 * Describes one entrance tile or tab and travels between Android components as a Parcelable. The
 * protected constructor reads the six strings back in exactly the order writeToParcel writes them,
 * and CREATOR hands that constructor to the Parcel machinery, with newArray for arrays.
 */
package com.solvino.qichebaojia.lib.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入口：a tile or tab of the home, quotation, favourite and history pages. type and value say
 * what it opens; the icon is a remote url, or a file under assets/image/ when iconUrl is empty.
 */
public class EntranceInfo implements Parcelable {
    private String id;
    private String title;
    private String type;
    private String value;
    private String iconUrl;
    private String localIconUrl;

    public EntranceInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or reordering a
     * field in one place without the other shifts every later value.
     */
    protected EntranceInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        value = in.readString();
        iconUrl = in.readString();
        localIconUrl = in.readString();
    }

    /**
     * Parcelable requires this public static field; Android looks it up by name to rebuild
     * instances and arrays.
     */
    public static final Creator<EntranceInfo> CREATOR = new Creator<EntranceInfo>() {
        @Override
        public EntranceInfo createFromParcel(Parcel in) {
            return new EntranceInfo(in);
        }

        @Override
        public EntranceInfo[] newArray(int size) {
            return new EntranceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(iconUrl);
        dest.writeString(localIconUrl);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLocalIconUrl() {
        return localIconUrl;
    }

    public void setLocalIconUrl(String localIconUrl) {
        this.localIconUrl = localIconUrl;
    }
}
