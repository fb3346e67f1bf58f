/*
 * Handles a tap on retry in the network-error message: it shows the loading message again, then
 * restarts the first-page search.
 */
package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.bitauto.utils.Utils;

class RetryClickListener implements View.OnClickListener {
	final HotCarFragment fragment;

	RetryClickListener(HotCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Utils.loadingState(fragment.llMsgLoading, fragment.llMsgNetError, fragment.llMsgNoData);
		fragment.searchCar();
	}
}
