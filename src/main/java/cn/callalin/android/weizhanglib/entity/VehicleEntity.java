/*
 * A persisted vehicle record built on IdEntity, holding the plate number, model and brand
 * identifiers, purchase data, display order and timestamps, plus flags for syncing and insurance.
 * Apart from plain accessors, getCarTypeCategory maps the stored carType string to a numeric
 * category by scanning the CarCategory values.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class VehicleEntity extends IdEntity {
	private String brandId;
	private float buyPrice;
	private String buyYear;
	private String carLogo;
	private String carName;
	private String carType;
	private String carno;
	/**
	 * Timestamps are kept as plain strings; this class does no parsing or format checking on them.
	 */
	private String createTime;
	/**
	 * displayOrder and expiredMonth default to 0, and buyPrice to 0.0, when never set.
	 */
	private int displayOrder;
	private int expiredMonth;
	private String nickName;
	private String serialId;
	private String updateTime;

	public String getBrandId() {
		return brandId;
	}

	public float getBuyPrice() {
		return buyPrice;
	}

	public String getBuyYear() {
		return buyYear;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public String getCarName() {
		return carName;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarno() {
		return carno;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public int getExpiredMonth() {
		return this.expiredMonth;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBuyPrice(float buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setBuyYear(String buyYear) {
		this.buyYear = buyYear;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setExpiredMonth(int expiredMonth) {
         this.expiredMonth = expiredMonth;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The owner's name as typed on an order; false sync marks a local change the server has not
	 * seen yet.
	 */
	private String carUserName;
	/**
	 * sync starts true, so a freshly constructed entity counts as matching the server until
	 * setSync(false) is called.
	 */
	private boolean sync = true;

	public String getCarUserName() {
		return carUserName;
	}

	public void setCarUserName(String carUserName) {
		this.carUserName = carUserName;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	/**
	 * The category number of the car's plate type (CarCategory); 0 for a type outside them.
	 */
	public int getCarTypeCategory() {
		// Scans the CarCategory values in declaration order and returns the first one whose
		// carType equals this one; for example, if carType matches an entry whose category is 2,
		// the result is 2.
		for (cn.callalin.calmetec.constant.CarCategory category : cn.callalin.calmetec.constant.CarCategory.values()) {
			// carType is the argument rather than the receiver, so a null carType does not throw
			// here; it just fails every comparison.
			if (category.getCarType().equals(carType)) {
				return category.getCarTypeCategory();
			}
		}
		// No entry matched, which includes the case where carType was never set.
		return 0;
	}

	/**
	 * The insurance expiry month as "yyyy-MM", kept by the insurance card.
	 */
	private String chexianDate;

	public String getChexianDate() {
		return chexianDate;
	}

	public void setChexianDate(String chexianDate) {
		this.chexianDate = chexianDate;
	}

}
