/*
 * Holds one brand as a serializable bean; BrandResultParser fills lists of it from JSON through
 * these setters.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class BrandEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Spell;
	/**
	 * Primitive int, so it reads 0 until set and can never be null, unlike the String fields
	 * beside it.
	 */
	private int BsID;
	private String BsName;
	private String Logo;
	private String ILogo;
	/**
	 * Lower-case name unlike the other fields; its accessors are getCountry and setCountry.
	 */
	private String country;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getSpell() {
		return Spell;
	}

	public void setSpell(String value) {
		this.Spell = value;
	}

	public int getBsID() {
		return BsID;
	}

	public void setBsID(int value) {
		this.BsID = value;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String value) {
		this.Logo = value;
	}

	public String getILogo() {
		return ILogo;
	}

	public void setILogo(String value) {
		this.ILogo = value;
	}

	public String getBsName() {
		return BsName;
	}

	public void setBsName(String value) {
		this.BsName = value;
	}
}
