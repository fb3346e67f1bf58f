/*
 * Holds four integer counts for a violation summary and flattens them into an Android Parcel;
 * values arrive through the setters and are written out in a fixed order by writeToParcel.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraWeizhangInfo implements Parcelable {
	private int fine;
	private int score;
	private int type;
	private int weizhangCount;

	public static final Creator CREATOR = new ExtraWeizhangInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public int getFine() {
		return fine;
	}

	public int getScore() {
		return score;
	}

	public int getType() {
		return type;
	}

	public int getWeizhangCount() {
		return weizhangCount;
	}

	public void setFine(int fine) {
		this.fine = fine;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWeizhangCount(int weizhangCount) {
		this.weizhangCount = weizhangCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out as fine, score, type, weizhangCount; a Parcel is read back sequentially,
		// so whatever rebuilds the object must read the four ints in this same order.
		dest.writeInt(fine);
		dest.writeInt(score);
		dest.writeInt(type);
		dest.writeInt(weizhangCount);
	}
}
