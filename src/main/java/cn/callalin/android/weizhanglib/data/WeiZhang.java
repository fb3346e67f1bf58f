/*
 * A mutable record for one violation location, holding its address, city, coordinates and several
 * integer counts. It is filled through setters and can be handed between components either as a
 * Parcel or through Java serialization. writeToParcel emits fourteen values in the order the
 * fields are declared, five strings, then seven ints, then two doubles, and any reader of the
 * parcel depends on that layout.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiZhang implements Parcelable, java.io.Serializable {

	/**
	 * Fields are package-private, so classes in this package can assign them directly without
	 * going through the setters.
	 */
	String address;
	String cityCode;
	String cityName;
	String token;
	String frequency;
	int danger;
	int fine;
	int rank;
	int score;
	int vehicleCount;
	int weizhangCount;
	int distance;
	double latitude;
	double longitude;

	public static final Creator CREATOR = new WeiZhangCreator();
	private String provider;

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getDanger() {
		return danger;
	}

	public int getDistance() {
		return distance;
	}

	public int getFine() {
		return fine;
	}

	public String getFrequency() {
		return frequency;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getScore() {
		return score;
	}

	public String getToken() {
		return token;
	}

	public int getVehicleCount() {
		return vehicleCount;
	}

	public int getWeizhangCount() {
		return weizhangCount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDanger(int danger) {
		this.danger = danger;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setFine(int fine) {
		this.fine = fine;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVehicleCount(int vehicleCount) {
		this.vehicleCount = vehicleCount;
	}

	public void setWeizhangCount(int weizhangCount) {
		this.weizhangCount = weizhangCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go first; Parcel.writeString accepts null, so unset text fields travel as null
		// rather than failing.
		dest.writeString(address);
		dest.writeString(cityCode);
		dest.writeString(cityName);
		dest.writeString(token);
		dest.writeString(frequency);
		dest.writeInt(danger);
		dest.writeInt(fine);
		// rank has no setter in this class; it is written as it stands, 0 unless package code
		// assigned it.
		dest.writeInt(rank);
		dest.writeInt(score);
		dest.writeInt(vehicleCount);
		dest.writeInt(weizhangCount);
		dest.writeInt(distance);
		// The two doubles close the sequence; inserting a value anywhere earlier shifts every
		// later read on the receiving side.
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}


	public int getRank() {
		return rank;
	}

	public String getCityName() {
		return cityName;
	}
}
