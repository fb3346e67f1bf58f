/*
 * Decides, after a load, whether the tips view is hidden or shows the empty state.
 */
package app.topic;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import java.util.List;

public class ShowEmptyRunnable
        implements Runnable {
    public final CommonFetchMoreController controller;
    public final List list;

    public ShowEmptyRunnable(CommonFetchMoreController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void run() {
        // A controller with tips turned off always hides the view; otherwise data hides it and an
        // empty or null list shows the empty state.
        if (!CommonFetchMoreController.tipVisibleOf(controller)) {
            controller.loadingDataTipsView.hide();
        } else if (CollectionUtils.isNotEmpty(list)) {
            controller.loadingDataTipsView.hide();
        } else {
            controller.showEmpty();
        }
    }
}
