/*
 * Supplies a pager with one CarImageDetailFragment per CarImageEntity, each built from that
 * entity's URL; pages are created on demand by getItem.
 */
package cn.callalin.bitauto;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.bitauto.data.CarImageEntity;

import java.util.List;

public class CarImageDetailPagerAdapter extends
		FragmentStatePagerAdapter {
	List<CarImageEntity> mImages;

	public CarImageDetailPagerAdapter(FragmentManager fm, List<CarImageEntity> images) {
		super(fm);
		mImages = images;
	}

	@Override
	public CarImageDetailFragment getItem(int index) {
		// The index is a position in the list, so the list must not shrink while the pager uses
		// it.
		return CarImageDetailFragment.newInstance(mImages.get(index).getUrl());
	}

	@Override
	public int getCount() {
		return mImages.size();
	}
}
