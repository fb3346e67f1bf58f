/*
 * Relays advert events to HotCarFragment by showing or hiding its shared advert header layout
 * `ll`: shown when ads load, hidden on dismiss or error, with each event logged.
 */
package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

class AdvertListener implements AdListener {
	final HotCarFragment fragment;

	AdvertListener(HotCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdLoaded(List<AdItemHandler> ads) {
		LogUtils.e("XPF", "addHeaderView");
		fragment.ll.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdDismiss() {
		fragment.ll.setVisibility(View.GONE);
		LogUtils.e("XPF", "onAdDismiss");
	}

	@Override
	public void onReceiveError(Throwable t) {
		// When the error has no message, string concatenation logs the text null.
		LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
		fragment.ll.setVisibility(View.GONE);
	}

	@Override
	public void onLeaveApp() {
		LogUtils.e("XPF", "onLeaveApp");
	}
}
