/*
 * Carries one image of a draft, its local path and its uploaded url, both as a stored row and as
 * an Android Parcelable. DraftManager uploads only images that have a path and no url, then sends
 * every non-null url; draftId ties the image to its DraftEntity.
 */
package cn.callalin.android.saturn.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image of a draft: the local file and, once uploaded, its url. It travels between the
 * publish pages in intents.
 */
public class DraftImageEntity implements Serializable, Parcelable {

    /**
     * Boxed so an image not yet stored can have no id; the parcel marks that case with a flag
     * byte.
     */
    private Long id;
    private long draftId;
    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;

    public DraftImageEntity() {
    }

    protected DraftImageEntity(Parcel in) {
        // Reads in exactly the order writeToParcel writes: flag and id, draft id, path, url,
        // width, height; changing one side without the other shifts every later field.
        id = in.readByte() == 0 ? null : in.readLong();
        draftId = in.readLong();
        imagePath = in.readString();
        imageUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte means a null id and no long follows; otherwise 1 is written and then the id,
        // e.g. id 42 writes 1 then 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(draftId);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<DraftImageEntity> CREATOR = new Creator<DraftImageEntity>() {
        @Override
        public DraftImageEntity createFromParcel(Parcel in) {
            return new DraftImageEntity(in);
        }

        @Override
        public DraftImageEntity[] newArray(int size) {
            return new DraftImageEntity[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
