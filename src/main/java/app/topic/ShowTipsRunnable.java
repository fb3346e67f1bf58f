/*
 * Shows a message in the tips view, or hides the view when the controller has tips turned off.
 */
package app.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class ShowTipsRunnable
        implements Runnable {
    public final CommonFetchMoreController controller;
    public final String message;

    public ShowTipsRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        // The visibility flag wins over the message: with tips off, the message is dropped.
        if (!CommonFetchMoreController.tipVisibleOf(controller)) {
            controller.loadingDataTipsView.hide();
        } else {
            controller.loadingDataTipsView.showTips(message);
        }
    }
}
