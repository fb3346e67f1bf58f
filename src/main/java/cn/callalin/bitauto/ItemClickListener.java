package cn.callalin.bitauto;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.bitauto.utils.StatisticsUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HotCarFragment fragment;

	ItemClickListener(HotCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks on the header itself would give -1 and are ignored here.
		if (position < 1) {
			return;
		}
		StatisticsUtil.onEvent(fragment.getActivity(), "热销列表-点击车系");
		// the advert header takes the first list position
		fragment.jumpToCarSerial(position - 1);
	}
}
