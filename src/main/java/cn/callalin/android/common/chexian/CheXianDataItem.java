/*
 * Holds one item's type, content, count and position and carries them across an Android Parcel.
 * writeToParcel writes string, string, int, int in the same order the Parcel constructor reads
 * them back, so any change to one must be matched in the other. CREATOR is the static field
 * Android looks up to rebuild instances from a Parcel.
 */
package cn.callalin.android.common.chexian;

import android.os.Parcel;
import android.os.Parcelable;

public class CheXianDataItem implements Parcelable {
	private String type;
	private String content;
	private int count;
	private int position;

	/**
	 * Reads fields in the exact order writeToParcel writes them; reordering either side would put
	 * the content string into type or swap count and position.
	 */
	public CheXianDataItem(Parcel parcel) {
		setType(parcel.readString());
		setContent(parcel.readString());
		setCount(parcel.readInt());
		setPosition(parcel.readInt());
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}
	public int getCount() {
		return count;
	}
	public int getPosition() {
		return position;
	}
	public CheXianDataItem() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public String getType() {
		return type;
	}
	public void setType(String string) {
		this.type = string;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public static final Creator CREATOR = new CheXianDataItemCreator();
	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(type);
		paramParcel.writeString(content);
		paramParcel.writeInt(count);
		paramParcel.writeInt(position);
	}
}
