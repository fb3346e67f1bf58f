/*
 * Applies one fetched page to the controller that LoadDataRunnable posted it for. A non-empty page
 * replaces the controller's data and moves its cursor forward. The response's hasMore flag then
 * reaches the load-more helper unless the controller's interceptLoad claims the response. Empty or
 * null lists leave data and cursor as they were.
 */
package app.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

public class DispatchResultRunnable
        implements Runnable {

    public final LoadDataRunnable loadDataRunnable;
    public final List list;
    public final FetchMoreRequest request;
    public final FetchMoreResponse response;

    public DispatchResultRunnable(LoadDataRunnable loadDataRunnable, List list, FetchMoreRequest request, FetchMoreResponse response) {
        this.loadDataRunnable = loadDataRunnable;
        this.list = list;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // An empty page skips both the data replacement and the cursor update, so the previous
        // cursor is kept for the next request.
        if (CollectionUtils.isNotEmpty(list)) {
            loadDataRunnable.controller.replaceData(request, list);
            CommonFetchMoreController controller = loadDataRunnable.controller;
            // The new cursor comes from getNextCursor, given the request, the page and the
            // server's cursor; subclasses such as FollowListController simply return the server
            // cursor unchanged.
            controller.cursor = controller.getNextCursor(request, list, response.getCursor());
            LogUtils.e("loadData get cursor", String.valueOf(loadDataRunnable.controller.cursor));
        }
        // When interceptLoad returns true, hasMore on the helper is left untouched and the
        // controller handles it instead.
        if (!loadDataRunnable.controller.interceptLoad(request, loadDataRunnable.controller.loadMoreHelper, response)) {
            loadDataRunnable.controller.loadMoreHelper.setHasMore(response.isHasMore());
        }
    }
}
