/*
 * Forwards the list view's load-more request to HotCarFragment.searchCarMore, which starts the
 * next-page fetch.
 */
package cn.callalin.bitauto;

import cn.callalin.android.wuhan.widget.LoadMoreListView;

class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	final HotCarFragment fragment;

	LoadMoreListener(HotCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.searchCarMore();
	}
}
