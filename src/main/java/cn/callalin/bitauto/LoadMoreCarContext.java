/*
 * Fetches the next page of the car-series list for HotCarFragment and passes the result to
 * searchCarMoreUi. On failure it calls moreNetErrorUi after the base class has handled the
 * exception.
 */
package cn.callalin.bitauto;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.SerialEntity;

class LoadMoreCarContext extends BitAutoFragmentBaseApiContext<HotCarFragment, PageModel<SerialEntity>> {
	final HotCarFragment fragment;

	LoadMoreCarContext(HotCarFragment fragment, HotCarFragment finalFragment) {
		super(finalFragment);
		this.fragment = fragment;
	}

	@Override
	public PageModel<SerialEntity> request() throws Exception {
		// Asks for the page after the list's current one, e.g. current page 1 requests page 2.
		return new BitautoHttpGetApi().getHotCarList(fragment.lvResult.getCurrPage() + 1, fragment.urlParamMap, new CarSearchResultParser());
	}

	@Override
	public void onApiSuccess(PageModel<SerialEntity> result) {
		fragment.searchCarMoreUi(result.getPaging(), result.getData());
	}

	@Override
	public void onApiFailure(Exception exception) {
		// Base-class failure handling runs before the footer shows the network error.
		super.onApiFailure(exception);
		fragment.moreNetErrorUi();
	}
}
