/*
 * Carries a label and a list of city strings across Android parcels. writeToParcel writes the
 * label, then a count, then each city in order, and the package-private Parcel constructor reads
 * them back in that same order.
 */
package cn.callalin.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CitySet implements Parcelable, Serializable {

	private String label;
	
	private List cities;

	public CitySet(){}
	
	CitySet(Parcel parcel) {
		label = parcel.readString();
		
		// A count of zero leaves cities null rather than an empty list, so a set written with no
		// cities reads back as null and toString then shows "label:null".
		int cc = parcel.readInt();
		if (cc > 0) {
			cities = new ArrayList();
			for (int i = 0; i < cc; i++) {
				cities.add(parcel.readString());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);

		// Both a null and an empty list are written as count 0, which keeps the reader's loop from
		// running and keeps the two sides in step.
		if (CollectionUtils.isEmpty(cities)) {
			dest.writeInt(0);
		} else {
			dest.writeInt(cities.size());
			for (Iterator iterator = cities.iterator(); iterator.hasNext();) {
				String s = (String) iterator.next();
				dest.writeString(s);
			}
		}
	}

	@Override
	public String toString() {
		return label + ":" + cities;
	}

	public static final Parcelable.Creator CREATOR = new CitySetCreator();
	
}
