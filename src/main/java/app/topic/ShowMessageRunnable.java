/*
 * Ends the refresh and then shows a message where the user can see it. The message goes to the
 * load-more area when the list already has data. Otherwise it goes to the tips view, unless tips
 * are turned off.
 */
package app.topic;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class ShowMessageRunnable
        implements Runnable {

    public final CommonFetchMoreController controller;
    public final String message;

    public ShowMessageRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.finishRefresh();
        // With data on screen the tips view is left alone, so the existing list is not covered.
        if (CollectionUtils.isNotEmpty(controller.adapter.getDataList())) {
            controller.postLoadMessage(message);
        } else if (!CommonFetchMoreController.tipVisibleOf(controller)) {
            controller.loadingDataTipsView.hide();
        } else {
            controller.loadingDataTipsView.showTips(message);
        }
    }

}
