/*
 * A used-car entry that can be passed as a Parcelable. writeToParcel flattens the seven fields in
 * a fixed order, and the protected constructor, reached through CREATOR, reads them back in that
 * same order. The public no-argument constructor and the setters serve code that builds entries
 * directly.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选车 DNA 结果页的一辆二手车；Parcelable，分页时一页的几辆放进 Fragment 的参数里
 */
public class DnaErshoucheResultEntity implements Parcelable {
    private long id;
    private String seriesName;
    private String modelName;
    private String image;
    /**
     * ErshoucheGridAdapter divides price by 10000 to show it in 万.
     */
    private long price;
    private String boardTime;
    private long mileage;

    public DnaErshoucheResultEntity() {
    }

    /**
     * Reads must match writeToParcel field for field. Adding, removing or reordering a field on
     * one side only shifts every later value; for example, swapping price and mileage on one side
     * reads each value into the other field.
     */
    protected DnaErshoucheResultEntity(Parcel in) {
        id = in.readLong();
        seriesName = in.readString();
        modelName = in.readString();
        image = in.readString();
        price = in.readLong();
        boardTime = in.readString();
        mileage = in.readLong();
    }

    /**
     * The platform finds this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<DnaErshoucheResultEntity> CREATOR = new Creator<DnaErshoucheResultEntity>() {
        @Override
        public DnaErshoucheResultEntity createFromParcel(Parcel in) {
            return new DnaErshoucheResultEntity(in);
        }

        @Override
        public DnaErshoucheResultEntity[] newArray(int size) {
            return new DnaErshoucheResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(seriesName);
        dest.writeString(modelName);
        dest.writeString(image);
        dest.writeLong(price);
        dest.writeString(boardTime);
        dest.writeLong(mileage);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getBoardTime() {
        return boardTime;
    }

    public void setBoardTime(String boardTime) {
        this.boardTime = boardTime;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }
}
