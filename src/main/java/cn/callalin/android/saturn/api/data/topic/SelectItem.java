/*
 * Label–value pair that can be passed between Android components as a Parcelable. writeToParcel
 * writes label then value, and the Parcel constructor, called by CREATOR, reads them in that same
 * order. equals and hashCode both use both fields and handle nulls, so two items with the same
 * label and value match in lists and sets.
 */
package cn.callalin.android.saturn.api.data.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of the common select page: the label shown and the value it stands for.
 */
public class SelectItem implements Parcelable {

    private String label;
    private String value;

    public SelectItem() {
    }

    public SelectItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Reads in writeToParcel's order; changing one side without the other swaps label and value.
     */
    protected SelectItem(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectItem)) {
            return false;
        }
        SelectItem other = (SelectItem) o;
        // A null field equals only null; a non-null field is compared with String.equals.
        return (label == null ? other.label == null : label.equals(other.label))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. Example: with label null and value "a", the result is 0 * 31 +
        // "a".hashCode() = 97.
        return (label == null ? 0 : label.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel in) {
            return new SelectItem(in);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}
