/*
 * Shows the given failure message on the controller's loading dialog.
 */
package app.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class ShowFailureRunnable
        implements Runnable {

    public final CommonFetchMoreController controller;
    public final String message;

    public ShowFailureRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.getLoadingDialog().showFailure(message);
    }
}
