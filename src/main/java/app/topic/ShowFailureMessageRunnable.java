package app.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * Posted task that shows a load message in the controller's more view.
 */
public class ShowFailureMessageRunnable
        implements Runnable {

    public final CommonFetchMoreController controller;
    public final String message;

    public ShowFailureMessageRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }


    @Override
    public void run() {
        controller.setMoreText(message);
    }
}
