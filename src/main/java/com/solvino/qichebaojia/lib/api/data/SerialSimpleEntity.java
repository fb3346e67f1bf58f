/*
 * Holds a car series summary: id, name, logo, maker, price range, monthly volume, attention,
 * decline, description, level and two energy flags. It can be passed between Android components as
 * a Parcelable or through Java serialization. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, and CREATOR is what Android calls to rebuild instances.
 * Every accessor stores or returns its field with no checks.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Supports both Parcelable and Serializable; both paths carry the same field set, see
 * writeToParcel.
 */
public class SerialSimpleEntity implements Parcelable, Serializable {
    /**
     * A fixed id lets serialized streams stay readable after compatible field changes; changing it
     * breaks reading streams written with the old value.
     */
    private static final long serialVersionUID = 1L;

    private int serialId;
    private String serialName;
    private String serialLogo;
    private String factoryName;
    /**
     * minPrice, maxPrice and decline are boxed Floats so they can be null, which is why the parcel
     * code uses writeValue and readValue for them instead of writeFloat.
     */
    private Float minPrice;
    private Float maxPrice;

    private int monthMalesVolume;
    private int attention;

    private Float decline;

    private String description;

    private String levelName;

    /**
     * hasElectric and hasNewEnergy are written to the parcel as bytes after levelName.
     */
    private boolean hasElectric;
    private boolean hasNewEnergy;

    public boolean isHasElectric() {
        return hasElectric;
    }

    public void setHasElectric(boolean hasElectric) {
        this.hasElectric = hasElectric;
    }

    public boolean isHasNewEnergy() {
        return hasNewEnergy;
    }

    public void setHasNewEnergy(boolean hasNewEnergy) {
        this.hasNewEnergy = hasNewEnergy;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMonthMalesVolume() {
        return monthMalesVolume;
    }

    public void setMonthMalesVolume(int monthMalesVolume) {
        this.monthMalesVolume = monthMalesVolume;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public Float getDecline() {
        return decline;
    }

    public void setDecline(Float decline) {
        this.decline = decline;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so the order here is the format. Swapping two writes, or
        // adding a field on one side only, shifts every later read in the constructor.
        dest.writeInt(this.serialId);
        dest.writeString(this.serialName);
        dest.writeString(this.serialLogo);
        dest.writeString(this.factoryName);
        // writeValue writes a type tag before the value, so a null minPrice is written as a null
        // marker. readValue then returns null, and the cast to Float keeps it null.
        dest.writeValue(this.minPrice);
        dest.writeValue(this.maxPrice);
        dest.writeInt(this.monthMalesVolume);
        dest.writeInt(this.attention);
        dest.writeValue(this.decline);
        dest.writeString(this.description);
        dest.writeString(this.levelName);
        // The constructor reads these bytes back with != 0, so 1 becomes true, 0 becomes false,
        // and any other nonzero byte would also read as true.
        dest.writeByte(this.hasElectric ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNewEnergy ? (byte) 1 : (byte) 0);
    }

    public SerialSimpleEntity() {
    }

    /**
     * Must read in the same order writeToParcel writes: one int, three strings, two values, two
     * ints, one value, two strings, two bytes. Reading one step out of order would put data into
     * the wrong fields.
     */
    protected SerialSimpleEntity(Parcel in) {
        this.serialId = in.readInt();
        this.serialName = in.readString();
        this.serialLogo = in.readString();
        this.factoryName = in.readString();
        // The Float class loader is passed so readValue can resolve the stored type; a null value
        // comes back as null without creating a Float.
        this.minPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.maxPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.monthMalesVolume = in.readInt();
        this.attention = in.readInt();
        this.decline = (Float) in.readValue(Float.class.getClassLoader());
        this.description = in.readString();
        this.levelName = in.readString();
        this.hasElectric = in.readByte() != 0;
        this.hasNewEnergy = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, so renaming it or
     * making it non-public stops instances from being rebuilt.
     */
    public static final Parcelable.Creator<SerialSimpleEntity> CREATOR = new Parcelable.Creator<SerialSimpleEntity>() {
        @Override
        public SerialSimpleEntity createFromParcel(Parcel source) {
            return new SerialSimpleEntity(source);
        }

        @Override
        public SerialSimpleEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; Android fills it
            // when reading Parcelable arrays.
            return new SerialSimpleEntity[size];
        }
    };
}
