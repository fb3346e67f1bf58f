/*
 * Holds one series record as ten string fields behind getters and setters, serializable and
 * sortable by brand name alone. Sorting a list of these places series with the same BrandName next
 * to each other in String order, with no tie-break on any other field.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class BitAutoSeriaEntity implements Serializable,
		Comparable<BitAutoSeriaEntity> {
	/**
	 * Fixed version id keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String AliasName;
	private String BrandName;
	private String CoverPhoto;
	private String DealerPrice;
	private String Spelling;
	private String Picture;
	private String Country;
	private String Displacement;
	private String Level;
	private String SerialID;

	public String getAliasName() {
		return AliasName;
	}

	public void setAliasName(String value) {
		this.AliasName = value;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String value) {
		this.BrandName = value;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String value) {
		this.CoverPhoto = value;
	}

	public String getDealerPrice() {
		return DealerPrice;
	}

	public void setDealerPrice(String value) {
		this.DealerPrice = value;
	}

	public String getSpelling() {
		return Spelling;
	}

	public void setSpelling(String value) {
		this.Spelling = value;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String value) {
		this.Picture = value;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String value) {
		this.Country = value;
	}

	public String getDisplacement() {
		return Displacement;
	}

	public void setDisplacement(String value) {
		this.Displacement = value;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String value) {
		this.Level = value;
	}

	public String getSerialID() {
		return SerialID;
	}

	public void setSerialID(String value) {
		this.SerialID = value;
	}

	/**
	 * Orders by String.compareTo on BrandName, so "Audi" sorts before "BMW" since 'A' precedes
	 * 'B'. Equal brand names give 0, and a null BrandName on either object throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(BitAutoSeriaEntity another) {
		return this.getBrandName().compareTo(another.getBrandName());
	}
}
