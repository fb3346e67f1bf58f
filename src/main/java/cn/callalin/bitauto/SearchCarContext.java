/*
 * Fetches the first page of the car-series list for HotCarFragment and hands the paging and rows
 * to searchCarUi. On failure it calls netErrorUi after the base-class handling.
 */
package cn.callalin.bitauto;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.SerialEntity;

class SearchCarContext extends BitAutoFragmentBaseApiContext<HotCarFragment, PageModel<SerialEntity>> {
	final HotCarFragment fragment;

	SearchCarContext(HotCarFragment fragment, HotCarFragment finalFragment) {
		super(finalFragment);
		this.fragment = fragment;
	}

	@Override
	public PageModel<SerialEntity> request() throws Exception {
		// Page 0 is requested here; searchCarUi then sets the list's page counter to 1.
		return new BitautoHttpGetApi().getHotCarList(0, fragment.urlParamMap, new CarSearchResultParser());
	}

	@Override
	public void onApiSuccess(PageModel<SerialEntity> result) {
		fragment.searchCarUi(result.getPaging(), result.getData());
	}

	@Override
	public void onApiFailure(Exception exception) {
		super.onApiFailure(exception);
		fragment.netErrorUi();
	}
}
