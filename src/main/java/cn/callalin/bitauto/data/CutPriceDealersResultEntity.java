/*
 * Holds one dealer's price-cut offer for a car: car and series identifiers, dealer contact data,
 * map coordinates, several prices and a remaining-day count, all behind getters and setters.
 * CutPriceDealersResultParser fills lists of it from JSON, and CutPriceResultEntity keeps a list
 * of it in its Dealers field. Besides these data fields it carries a selected flag, which starts
 * false and changes only through setSelected.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.Date;

public class CutPriceDealersResultEntity implements Serializable{
	
	/**
	 * Fixed version id; CutPriceResultEntity serializes its Dealers list, so instances of this
	 * class are written as part of that object too and the class must stay Serializable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Lower-case id unlike the other fields; as a primitive it is 0 until set.
	 */
	private int id;
	private String CarYear;
	private String CsShowName;
	/**
	 * CsMinPrice and CsMaxPrice are boxed Floats; either may be null, and unboxing a null one into
	 * a float throws NullPointerException.
	 */
	private Float CsMinPrice;
	private Float CsMaxPrice;
	private String CsPic;
	/**
	 * Boxed coordinates that can be null; check them before passing them where a primitive float
	 * or double is needed.
	 */
	private Float BaiduMapLat;
	private Float BaiduMapLng;
	/**
	 * CarId, DealerId, RemainDay and SerialId are primitives that default to 0, so a 0 cannot be
	 * told apart from a value that was never set.
	 */
	private int CarId;
	private String CarImage;
	private String CarName;
	private String CityId;
	private String CityName;
	private String DealerAddress;
	private String DealerFullName;
	private int DealerId;
	private String DealerName;
	private String DealerTel;
	private String DealerType;
	/**
	 * DepreciatePrice, ReferPrice and SalePrice are boxed and may be null; arithmetic on them
	 * unboxes and throws NullPointerException when one is null.
	 */
	private Float DepreciatePrice;
	private Float ReferPrice;
	private int RemainDay;
	private Float SalePrice;
	private String SaleRegion;
	private int SerialId;
	private String StoreState;
	/**
	 * java.util.Date is mutable and getUpdateTime returns the stored reference, so changing the
	 * returned Date changes this entity as well.
	 */
	private Date UpdateTime;
	/**
	 * Primitive boolean, false on a new instance; its getter is isSelected rather than
	 * getSelected, following the JavaBeans rule for boolean properties.
	 */
	private boolean selected;

	public String getCsPic() {
		return CsPic;
	}

	public void setCsPic(String value) {
		this.CsPic = value;
	}

	public Float getBaiduMapLat() {
		return BaiduMapLat;
	}

	public void setBaiduMapLat(Float value) {
		this.BaiduMapLat = value;
	}

	public Float getBaiduMapLng() {
		return BaiduMapLng;
	}

	public void setBaiduMapLng(Float value) {
		this.BaiduMapLng = value;
	}

	public int getCarId() {
		return CarId;
	}

	public void setCarId(int value) {
		this.CarId = value;
	}

	public String getCarImage() {
		return CarImage;
	}

	public void setCarImage(String value) {
		this.CarImage = value;
	}

	public String getCarName() {
		return CarName;
	}

	public void setCarName(String value) {
		this.CarName = value;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String value) {
		this.CityId = value;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String value) {
		this.CityName = value;
	}

	public String getDealerAddress() {
		return DealerAddress;
	}

	public void setDealerAddress(String value) {
		this.DealerAddress = value;
	}

	public String getDealerFullName() {
		return DealerFullName;
	}

	public void setDealerFullName(String value) {
		this.DealerFullName = value;
	}

	public int getDealerId() {
		return DealerId;
	}

	public void setDealerId(int value) {
		this.DealerId = value;
	}

	public String getDealerName() {
		return DealerName;
	}

	public void setDealerName(String value) {
		this.DealerName = value;
	}

	public String getDealerTel() {
		return DealerTel;
	}

	public void setDealerTel(String value) {
		this.DealerTel = value;
	}

	public Float getDepreciatePrice() {
		return DepreciatePrice;
	}

	public void setDepreciatePrice(Float value) {
		this.DepreciatePrice = value;
	}

	public Float getReferPrice() {
		return ReferPrice;
	}

	public void setReferPrice(Float value) {
		this.ReferPrice = value;
	}

	public int getRemainDay() {
		return RemainDay;
	}

	public void setRemainDay(int value) {
		this.RemainDay = value;
	}

	public Float getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(Float value) {
		this.SalePrice = value;
	}

	public String getSaleRegion() {
		return SaleRegion;
	}

	public void setSaleRegion(String value) {
		this.SaleRegion = value;
	}

	public int getSerialId() {
		return SerialId;
	}

	public void setSerialId(int value) {
		this.SerialId = value;
	}

	public String getStoreState() {
		return StoreState;
	}

	public void setStoreState(String value) {
		this.StoreState = value;
	}

	public Date getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(Date value) {
		this.UpdateTime = value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDealerType() {
		return DealerType;
	}

	public void setDealerType(String dealerType) {
		DealerType = dealerType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCarYear() {
		return CarYear;
	}

	public void setCarYear(String CarYear) {
		this.CarYear = CarYear;
	}

	public String getCsShowName() {
		return CsShowName;
	}

	public void setCsShowName(String CsShowName) {
		this.CsShowName = CsShowName;
	}

	public Float getCsMinPrice() {
		return CsMinPrice;
	}

	public void setCsMinPrice(Float CsMinPrice) {
		this.CsMinPrice = CsMinPrice;
	}

	public Float getCsMaxPrice() {
		return CsMaxPrice;
	}

	public void setCsMaxPrice(Float CsMaxPrice) {
		this.CsMaxPrice = CsMaxPrice;
	}
}
