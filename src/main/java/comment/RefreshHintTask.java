/*
 * Runnable, posted once the top comment is loaded, that asks an attached host fragment to refresh
 * its right-hand navigation button.
 */
package comment;

public class RefreshHintTask implements Runnable {

    private final ReplyDataService service;

    public RefreshHintTask(ReplyDataService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.getHost() != null && service.getHost().isAdded()) {
            service.getHost().updateNavRight();
        }
    }
}
