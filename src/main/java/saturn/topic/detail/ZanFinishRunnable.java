/*
 * Runs when the zan animation ends: it clears the controller's animating flag, then runs the
 * controller's finish callback if one is set.
 */
package saturn.topic.detail;

public class ZanFinishRunnable implements Runnable {

    public final ZanController controller;

    public ZanFinishRunnable(ZanController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The flag is cleared first, so the callback itself could start a new animation.
        ZanController.setAnimating(controller, false);
        if (ZanController.getZanFinishCallback(controller) != null) {
            ZanController.getZanFinishCallback(controller).run();
        }
    }
}
