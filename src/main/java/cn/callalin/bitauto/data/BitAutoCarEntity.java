/*
 * Holds one car record as plain strings plus two boxed Float prices, exposed through getters and
 * setters, and makes records sortable. Ordering uses only the Engine_ExhaustForFloat text, so
 * sorting a list arranges cars by that string and no other field affects the order. equals is not
 * overridden, so two cars whose exhaust values compare as 0 still stay unequal objects.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class BitAutoCarEntity implements Serializable,
		Comparable<BitAutoCarEntity> {

	/**
	 * Fixed version id; changing it stops instances serialized under the old value from being read
	 * back into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String AveragePrice;
	private String CarImg;
	private String Car_ID;
	private String Car_Name;
	private String Car_SaleState;
	private String Car_YearType;
	private String CarReferPrice;
	private String UnderPan_ForwardGearNum;
	private String UnderPan_TransmissionType;

	private String Engine_MaxPower;

	public String getEngine_ExhaustForFloat() {
		return Engine_ExhaustForFloat;
	}

	public void setEngine_ExhaustForFloat(String engine_ExhaustForFloat) {
		Engine_ExhaustForFloat = engine_ExhaustForFloat;
	}

	/**
	 * Declared after its accessors but an ordinary field; compareTo reads it through the getter,
	 * so it must be set on both objects before they are sorted.
	 */
	private String Engine_ExhaustForFloat;

	/**
	 * MinPrice and MaxPrice are boxed Floats, so an absent price stays null, and unboxing a null
	 * into a float throws NullPointerException.
	 */
	private Float MinPrice;

	private Float MaxPrice;

	public String getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(String value) {
		this.AveragePrice = value;
	}

	public String getCar_ID() {
		return Car_ID;
	}

	public void setCar_ID(String value) {
		this.Car_ID = value;
	}

	public String getCar_Name() {
		return Car_Name;
	}

	public void setCar_Name(String value) {
		this.Car_Name = value;
	}

	public String getCar_YearType() {
		return Car_YearType;
	}

	public void setCar_YearType(String value) {
		this.Car_YearType = value;
	}

	public String getCarReferPrice() {
		return CarReferPrice;
	}

	public void setCarReferPrice(String value) {
		this.CarReferPrice = value;
	}

	public String getUnderPan_ForwardGearNum() {
		return UnderPan_ForwardGearNum;
	}

	public void setUnderPan_ForwardGearNum(String value) {
		this.UnderPan_ForwardGearNum = value;
	}

	public String getUnderPan_TransmissionType() {
		return UnderPan_TransmissionType;
	}

	public void setUnderPan_TransmissionType(String value) {
		this.UnderPan_TransmissionType = value;
	}

	public String getEngine_MaxPower() {
		return Engine_MaxPower;
	}

	public void setEngine_MaxPower(String value) {
		this.Engine_MaxPower = value;
	}

	public Float getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(Float value) {
		this.MinPrice = value;
	}

	public Float getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(Float value) {
		this.MaxPrice = value;
	}

	public String getCar_SaleState() {
		return Car_SaleState;
	}

	public void setCar_SaleState(String value) {
		this.Car_SaleState = value;
	}

	public String getCarImg() {
		return CarImg;
	}

	public void setCarImg(String value) {
		this.CarImg = value;
	}

	/**
	 * Uses String.compareTo on the exhaust text, character by character: "1.5" against "2.0" gives
	 * a negative result because '1' precedes '2'. A null value on this object throws
	 * NullPointerException directly, and a null on the other object throws inside
	 * String.compareTo.
	 */
	@Override
	public int compareTo(BitAutoCarEntity another) {
		return this.getEngine_ExhaustForFloat().compareTo(
				another.getEngine_ExhaustForFloat());
	}

}
