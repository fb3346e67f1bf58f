/*
 * Hosts a RightBrandContentFragment in its layout container and swaps in a new instance whenever a
 * brand with a different id is shown. The brand from its own arguments is passed to showBrand
 * after a delay set when the view is created.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.data.BrandEntity;

public class RightFragment extends Fragment{
	
	RightBrandContentFragment rightBrandFragment;
	private BrandEntity currBrandEntity;
	private CxkFragment masterFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bitauto__cxk_right_index, container,false);
		create(view);
		return view;
	}
	
	private void create(final View view) {
		// The arguments are read and shown 700 ms after the view is created, not at once.
		AppConfig.postDelayed(new Runnable() {

			@Override
			public void run() {
				Bundle bundle = getArguments();
				if (bundle != null) {
					BrandEntity brand = (BrandEntity) bundle.getSerializable("brand");
					showBrand(brand);
				}
			}
		}, 700);
		
		
	}

	public void showBrand(BrandEntity entity) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Same id as the current brand means the existing child fragment is kept; otherwise a new
		// one gets the brand in its arguments and replaces the old one.
		if (this.currBrandEntity == null || !(this.currBrandEntity.getBsID() == entity.getBsID())) {
			rightBrandFragment = new RightBrandContentFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("brand", entity);
			rightBrandFragment.setArguments(bundle);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.layoutCxkRight, rightBrandFragment)
					.commitAllowingStateLoss();
			currBrandEntity = entity;
		}
	}

	public void setMasterFragment(CxkFragment master) {
		this.masterFragment = master;
	}
	
}
