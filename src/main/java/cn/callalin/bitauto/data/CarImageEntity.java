/*
 * Carries one car image record that can travel both through Java serialization and as an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the five fields in the same order
 * and types, because a Parcel stores values without names.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CarImageEntity implements Parcelable,Serializable{

	private static final long serialVersionUID = 1L;
	
	private int ImgId;
	private String Link;
	private String Name;
	private int SerialId;
	private String Url;
	
	public int getImgId() {
		return ImgId;
	}
	public void setImgId(int value) {
		this.ImgId = value;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String value) {
		this.Link = value;
	}
	public String getName() {
		return Name;
	}
	public void setName(String value) {
		this.Name = value;
	}

	public int getSerialId() {
		return SerialId;
	}
	public void setSerialId(int value) {
		this.SerialId = value;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String value) {
		this.Url = value;
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ImgId, Link, Name, SerialId and Url in this order; a new field needs its read at
		// the same position in the Parcel constructor, or every later value is read misaligned.
		dest.writeInt(ImgId);
		dest.writeString(Link);
		dest.writeString(Name);
		dest.writeInt(SerialId);
		dest.writeString(Url);
	}
	
	/**
	 * Keeps new CarImageEntity() available, which the implicit default constructor would not
	 * provide once the Parcel constructor exists.
	 */
	public CarImageEntity() {
		
	}
	
	protected CarImageEntity(Parcel in) {
		ImgId=in.readInt();
		Link=in.readString();
		Name=in.readString();
		SerialId=in.readInt();
		Url=in.readString();
	}
    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<CarImageEntity> CREATOR=new Creator<CarImageEntity>() {
		
		@Override
		public CarImageEntity[] newArray(int size) {
			return new CarImageEntity[size];
		}
		
		@Override
		public CarImageEntity createFromParcel(Parcel source) {
			return new CarImageEntity(source);
		}
	};
	
}
