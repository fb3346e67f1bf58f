/*
 * Parcelable creator that rebuilds the tab strip's saved state from a parcel through its parcel
 * constructor, and makes typed arrays of that state for the parcel framework.
 */
package tabstrip;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
