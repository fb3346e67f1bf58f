/*
 * Holds one option of a selectable list: a display name plus whichever payload the caller sets,
 * such as an int money amount, a double rate, a string value or a string min/max range, along with
 * default and selected flags. Instances can be shallow-copied with clone and passed between
 * Android components as Parcelables, where the write and read methods must keep the same field
 * order.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.LogUtils;

public class SelectItem implements Parcelable, Cloneable {


    /**
     * Fields a constructor does not set keep Java defaults: null strings, 0 for money and rate,
     * and false for the flags.
     */
    public SelectItem(String name) {
        this.name = name;
    }

    public SelectItem(String name, String value) {
        this.name = name;
        this.value = value;

    }

    /**
     * The literal type picks the overload: SelectItem(name, 5) fills money, while SelectItem(name,
     * 5.0) fills rate.
     */
    public SelectItem(String name, int money) {
        this.name = name;
        this.money = money;
    }

    public SelectItem(String name,double rate)
    {
        this.name = name;
        this.rate = rate;
    }

    public SelectItem(String name, int money, boolean isDefault, boolean isSelected) {
        this.name = name;
        this.money = money;
        this.isDefault = isDefault;
        this.selected = isSelected;
    }

    public SelectItem(String name, double rate, boolean isDefault, boolean isSelected) {
        this.name = name;
        this.rate = rate;
        this.isDefault = isDefault;
        this.selected = isSelected;
    }


    /**
     * 下拉项名称
     */
    private String name;

    /**
     * 判断是否是范围
     */
    private boolean range;

    /**
     * 判断是否默认项
     */
    private boolean isDefault;

    /**
     * 是否选择
     */
    private boolean selected;

    /**
     * 下拉项价格
     */
    private int money;


    /**
     * 下拉项利率
     */
    private double rate;


    /**
     * 最小值
     */
    private String minValue;

    /**
     * 最大值
     */
    private String maxValue;

    /**
     * 下拉项值
     */
    private String value;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRange() {
        return range;
    }

    public void setRange(boolean range) {
        this.range = range;
    }

    @Override
    public SelectItem clone() {
        SelectItem obj = null;
        try {
            // super.clone copies fields shallowly, which copies everything here since each field
            // is a primitive or a String.
            obj = (SelectItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes without Cloneable, so this null-returning
            // branch is not reached for SelectItem.
            LogUtils.d("Exception", e);
        }
        return obj;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, money, rate, isDefault, selected, value, minValue, maxValue, range,
        // and the Parcel constructor reads in exactly this order, so adding a field means changing
        // both methods.
        dest.writeString(this.name);
        dest.writeInt(this.money);
        dest.writeDouble(this.rate);
        // Booleans travel as a byte, 1 for true and 0 for false, and reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
        dest.writeString(this.minValue);
        dest.writeString(this.maxValue);
        dest.writeByte(!this.range ? (byte) 0 : (byte) 1);
    }

    protected SelectItem(Parcel in) {
        this.name = in.readString();
        this.money = in.readInt();
        this.rate = in.readDouble();
        this.isDefault = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.value = in.readString();
        this.minValue = in.readString();
        this.maxValue = in.readString();
        this.range = in.readByte() != 0;
    }

    /**
     * Parcelable requires this for unmarshalling, and newArray only allocates a null-filled array
     * of the given length.
     */
    public static final Parcelable.Creator<SelectItem> CREATOR = new Parcelable.Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel source) {
            return new SelectItem(source);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}
