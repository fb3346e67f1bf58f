/*
 * A Parcelable picture record, so that lists of pictures can travel in a Bundle. The two fields
 * are written and read back in the same order, url first and then description.
 */
package cn.callalin.android.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the photo viewer: its address and its caption.
 */
public class ImageEntity implements Parcelable {
    private String url;
    private String description;

    /**
     * Leaves both fields null.
     */
    public ImageEntity() {
    }

    public ImageEntity(String url, String description) {
        this.url = url;
        this.description = description;
    }

    /**
     * The reading order must match writeToParcel; swapping the two reads would swap the url and
     * the caption.
     */
    protected ImageEntity(Parcel in) {
        url = in.readString();
        description = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
