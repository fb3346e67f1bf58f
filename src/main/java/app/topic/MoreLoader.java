/*
 * Runnable that loads one more page for a CommonFetchMoreController. It posts a
 * ShowMoreLoadingRunnable to the main thread, then fetches synchronously on whichever thread runs
 * it. It then posts the merging of the result back to the main thread. A failure is logged and
 * reported through postLoadError.
 */
package app.topic;

import app.util.ThreadUtils;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

/**
 * Loads the next page from the controller's cursor away from the posting thread and appends it to
 * the list there.
 */
public class MoreLoader implements Runnable {

    public final CommonFetchMoreController controller;

    public MoreLoader(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Posted before the fetch, so it is queued on the main thread ahead of the result
        // runnable.
        ThreadUtils.post(new ShowMoreLoadingRunnable(this));
        try {
            final FetchMoreRequest request = controller.createRequest();
            final FetchMoreResponse response = controller.fetchData(request);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    List list = response.getList();
                    if (CollectionUtils.isNotEmpty(list)) {
                        // An empty page appends nothing and keeps the old cursor.
                        controller.appendData(request, list);
                        controller.cursor = controller.getNextCursor(request, list, response.getCursor());
                    }
                    // interceptLoad gets the first say over the has-more state, and the response's
                    // hasMore flag is applied only when it returns false.
                    if (!controller.interceptLoad(request, controller.loadMoreHelper, response)) {
                        controller.loadMoreHelper.setHasMore(response.isHasMore());
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.error(e);
            controller.postLoadError(e);
        } finally {
            // Runs as soon as the fetch returns or fails, which is before the posted result
            // runnable runs on the main thread.
            CommonFetchMoreController.setLoading(controller, false);
        }
    }
}
