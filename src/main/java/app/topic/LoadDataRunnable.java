/*
 * Performs one load cycle for a CommonFetchMoreController: it builds a request, fetches, and posts
 * the result. A successful page goes to DispatchResultRunnable and then to postDataList. A failure
 * posts a refresh error and binds the retry listener. Every path clears the loading flag and posts
 * a CompleteRefreshRunnable.
 */
package app.topic;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import app.util.Logger2;
import app.util.ThreadUtils;

import java.util.List;

public class LoadDataRunnable
        implements Runnable {

    public final CommonFetchMoreController controller;

    public LoadDataRunnable(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            FetchMoreRequest request = controller.createRequest();
            FetchMoreResponse response = controller.fetchData(request);
            List list = response.getList();
            // The dispatch task is posted before postDataList runs and before the
            // CompleteRefreshRunnable in the finally block is posted.
            ThreadUtils.post(new DispatchResultRunnable(this, list, request, response));
            controller.postDataList(list);
        } catch (ApiException e) {
            Logger2.e(e);
            controller.postRefreshError(e);
            CommonFetchMoreController.bindRetryListenerOf(controller);
        } catch (Exception e) {
            Logger2.e(e);
            controller.postRefreshError(new RuntimeException("加载失败，点此重试吧"));
            CommonFetchMoreController.bindRetryListenerOf(controller);
        } finally {
            CommonFetchMoreController.setLoading(controller, false);
            ThreadUtils.post(new CompleteRefreshRunnable(this));
        }
    }
}
