/*
 * Runs 3001 ms after the tab becomes visible and logs a long-stay event if the tab was not hidden
 * in the meantime.
 */
package cn.callalin.bitauto;

import cn.callalin.bitauto.utils.StatisticsUtil;

class StayVisibleRunnable implements Runnable {
	final HotCarFragment fragment;

	StayVisibleRunnable(HotCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.oldIsVisibleToUser && !fragment.clearIsVisibleToUser) {
			StatisticsUtil.onEvent(fragment.getActivity(), "易车首页-热销（大于3秒）");
		}
		// Reset so the next showing of the tab posts a new check.
		fragment.oldIsVisibleToUser = false;
	}
}
