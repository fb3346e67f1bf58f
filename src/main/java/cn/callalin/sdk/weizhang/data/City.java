/*
 * A Parcelable pair of code and name. The CREATOR reads the two strings in the same order
 * writeToParcel writes them.
 */
package cn.callalin.sdk.weizhang.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the violation service: its code and name. Screens hand it back under the "city" extra.
 */
public class City implements Parcelable {

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            City city = new City();
            // The read order must stay code then name, matching writeToParcel; swapping either
            // side would exchange the two values.
            city.cityCode = in.readString();
            city.name = in.readString();
            return city;
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    private String cityCode;
    private String name;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null code or name is written and read back as null.
        dest.writeString(cityCode);
        dest.writeString(name);
    }

    /**
     * ArrayAdapter shows items by toString, so a City in such a list appears by its name; a City
     * without a name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
