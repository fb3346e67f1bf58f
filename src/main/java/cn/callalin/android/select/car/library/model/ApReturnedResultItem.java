/*
 * A value object for the chosen car, passed between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order; CREATOR is the hook Android
 * uses to rebuild the object. There are no setters, so the constructor fixes every value.
 */
package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The car a car chooser hands back (extra "returnResult"): brand, serial with its picture, and
 * model.
 */
public class ApReturnedResultItem implements Parcelable {
    private int brandId;
    private String brandName;
    private int serialId;
    private String serialName;
    private String serialImageUrl;
    private String modelName;

    public ApReturnedResultItem(int brandId, String brandName, int serialId, String serialName, String serialImageUrl,
                                String modelName) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.serialId = serialId;
        this.serialName = serialName;
        this.serialImageUrl = serialImageUrl;
        this.modelName = modelName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same place in both.
     */
    protected ApReturnedResultItem(Parcel in) {
        brandId = in.readInt();
        brandName = in.readString();
        serialId = in.readInt();
        serialName = in.readString();
        serialImageUrl = in.readString();
        modelName = in.readString();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialImageUrl() {
        return serialImageUrl;
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(brandName);
        dest.writeInt(serialId);
        dest.writeString(serialName);
        dest.writeString(serialImageUrl);
        dest.writeString(modelName);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android needs a public static field named exactly CREATOR to unparcel this class.
     */
    public static final Creator<ApReturnedResultItem> CREATOR = new Creator<ApReturnedResultItem>() {
        @Override
        public ApReturnedResultItem createFromParcel(Parcel in) {
            return new ApReturnedResultItem(in);
        }

        @Override
        public ApReturnedResultItem[] newArray(int size) {
            return new ApReturnedResultItem[size];
        }
    };
}
